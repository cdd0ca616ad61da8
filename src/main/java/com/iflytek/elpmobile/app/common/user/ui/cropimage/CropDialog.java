package com.iflytek.elpmobile.app.common.user.ui.cropimage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.usermanage.R;
import com.iflytek.elpmobile.app.common.user.view.AvatarCache;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;

import java.io.File;

/**
 * The crop screen: shows the picked picture as the square that will be kept; rotate turns it by
 * 90 degrees, save stores the square in the AvatarCache path and dispatches the event, discard
 * drops it.
 */
class CropDialog extends Dialog implements View.OnClickListener {
	private static final int AVATAR_SIZE = 160;

	private final Activity activity;
	private final int eventId;
	private Bitmap picture;
	private ImageView imageView;

	CropDialog(Activity activity, Bitmap picture, int eventId) {
		super(activity);
		this.activity = activity;
		this.eventId = eventId;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimage);
		imageView = (ImageView) findViewById(R.id.image);
		findViewById(R.id.rotate).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.discard).setOnClickListener(this);
		setPicture(picture);
	}

	/** The centre square of the picture, the part that is kept. */
	private void setPicture(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		picture = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		imageView.setImageBitmap(picture);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rotate) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			setPicture(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true));
		} else if (id == R.id.save) {
			File target = new File(AvatarCache.getInstance().getPath());
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			AvatarCache.getInstance().save(Bitmap.createScaledBitmap(picture, AVATAR_SIZE, AVATAR_SIZE, true));
			dismiss();
			AppModule.getInstance().dispatchEvent(activity, eventId, null);
		} else if (id == R.id.discard) {
			dismiss();
		}
	}
}
