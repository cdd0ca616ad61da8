package com.iflytek.elpmobile.app.common.user.ui.cropimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.example.usermanage.R;
import com.iflytek.elpmobile.app.common.user.view.AvatarCache;
import com.iflytek.elpmobile.utils.BitmapUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Picks an avatar from the camera or the album, lets the user crop it (a square, rotated as
 * wished) and saves it to the AvatarCache path; the shell hands its activity results to
 * handleResult, which then dispatches the caller's event.
 */
public class ImageCropper implements View.OnClickListener {
	static final int REQUEST_CAMERA = 3021;
	static final int REQUEST_ALBUM = 3022;

	private Activity activity = null;
	private Dialog choiceDialog = null;

	public ImageCropper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the chooser: take a picture or pick one from the album.
	 */
	public void pickImage() {
		choiceDialog = new Dialog(activity);
		choiceDialog.setTitle(R.string.set_head);
		choiceDialog.setContentView(R.layout.head_set_choice);
		choiceDialog.findViewById(R.id.take_pictures).setOnClickListener(this);
		choiceDialog.findViewById(R.id.select_photo).setOnClickListener(this);
		choiceDialog.show();
	}

	@Override
	public void onClick(View v) {
		choiceDialog.dismiss();
		if (v.getId() == R.id.take_pictures) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} else if (v.getId() == R.id.select_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_ALBUM);
		}
	}

	/**
	 * Takes the picture the camera or the album returned into the crop dialog; other results are
	 * left alone.
	 */
	public void handleResult(Activity activity, int requestCode, int resultCode, Intent data, int eventId) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Bitmap source = null;
		if (requestCode == REQUEST_CAMERA) {
			source = BitmapUtils.decodeFile(cameraFile().getPath());
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			try {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				source = BitmapUtils.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (source != null) {
			new CropDialog(activity, source, eventId).show();
		}
	}

	private static File cameraFile() {
		File dir = new File(AvatarCache.getInstance().getPath()).getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		return new File(dir, "camera.jpg");
	}
}
