/*
 * Drives AppMp3Player from a FileCache download. play starts the player, then asks FileCache for
 * the Uri's bytes with a StreamCallback that writes each chunk, while HelperFrameListener turns
 * played frames into progress and completion callbacks. The counters frameCount, progress,
 * startMark and endMark are shared with those two callbacks and reset on each play. Seeking and
 * pausing are not carried out; they only show a toast.
 */
package TalviVo.main;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.elpmobile.utils.CompletionListener;
import com.iflytek.elpmobile.utils.DownloadListener;
import com.iflytek.elpmobile.utils.FileCache;
import com.iflytek.elpmobile.utils.PlaybackHelper;
import com.iflytek.elpmobile.utils.ProgressListener;

/**
 * Adapts AppMp3Player to the PlaybackHelper interface, feeding it the bytes FileCache delivers for a
 * Uri.
 */
public class Mp3PlayerHelper implements PlaybackHelper {

	private boolean prepared = false;

	private Context context;
	private Uri uri;
	AppMp3Player player;
	CompletionListener completionListener; 
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
	ProgressListener progressListener;
	private FrameListener frameListener = new HelperFrameListener(this);
	private DownloadListener downloadListener = new StreamCallback(this);
	private boolean playing = false;
	/**
	 * Index given to the next chunk written; StreamCallback increments it once per chunk and once
	 * per padding write.
	 */
	int frameCount;
	/**
	 * progress holds the latest onProgress value and startMark the int from the download's
	 * onStart; a chunk arriving while they are equal is treated as the last.
	 */
	int progress;
	int startMark;
	int endMark;
	
	/**
	 * prepare as written always returns true, so the null branch is not taken.
	 */
	public static Mp3PlayerHelper create(Context context, Uri uri) {
    	Mp3PlayerHelper helper = new Mp3PlayerHelper();
    	if (!helper.prepare(context, uri)) {
    		helper = null;
    	}
    	return helper;
	}
	
	private Mp3PlayerHelper() {
    }
	
	@Override
	public void setSeekCompleteListener(final MediaPlayer.OnSeekCompleteListener paramOnSeekCompleteListener) {
		this.seekCompleteListener = paramOnSeekCompleteListener;
	}

	@Override
	public void play() {
		Log.v("Mp3PlayerHelper", "start");
        if (!playing) {
        	playing = true;
        	frameCount = 0;
    	    progress = 0;
    	    startMark = -1;
    	    endMark = -1;
    	    // The player is started before the download is requested because writeData discards
    	    // bytes while the player is not playing.
    	    player.start();
    	    FileCache.getInstance().getOrDownload(context, uri, downloadListener);
        }
	}

	@Override
	public void stop() {
		Log.v("Mp3PlayerHelper", "stop");
		playing = false;
		player.stop();
	}

	@Override
	public int getDuration() {
		return 100000;
	}

	@Override
	public void setProgressListener(ProgressListener paramProgressListener) {
		this.progressListener = paramProgressListener;
	}

	@Override
	public void setCompletionListener(CompletionListener paramCompletionListener) {
		this.completionListener = paramCompletionListener;
	}

	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void release() {
		if (playing) {
			stop();
		}
		// Releases the decoder and the track, so a later play needs prepare first to build a new
		// player.
		player.release();
		prepared = false;
	}

	@Override
	public void resume() {
	}

	@Override
	public void seekTo(int arg1) {
		if (seekCompleteListener != null) {
			seekCompleteListener.onSeekComplete(null);
		}
		if (arg1 != 0) {
			Toast.makeText(context, "音频缓冲中，首次播放不支持进度拖拽", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getPosition() {
		return player.getPosition();
	}

	public boolean prepare(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
		this.player = new AppMp3Player();
		this.player.init();
		this.player.setListener(frameListener);
		this.prepared = true;
	    return true;
	}

	@Override
	public void pause() {
		// Playback is not paused; only a toast is shown.
		Toast.makeText(context, "音频缓冲中，首次播放不支持暂停", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fixed bytes that StreamCallback writes three times after the last chunk.
	 */
	static final byte[] padBytes = new byte[]{
		(byte)0xff, (byte)0xe2, 0x21, (byte)0xc4,
		(byte)0xb9, 0x6d, 0x00, 0x00,
		0x00, 0x02, 0x5c, 0x00,
		0x00, 0x00, 0x00,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff,
		(byte)0xff
	};
	
}
