/*
 * Decodes an MP3 byte stream through a native library into 16-bit mono PCM at 11025 Hz and streams
 * it into an AudioTrack. Each writeData queues a FrameMark holding the cumulative sample count
 * reached so far. On the track's periodic callbacks, PositionListener pops the marks the playback
 * head has passed and reports their frame indices. Calls run init, start, writeData, stop,
 * release; writeData ignores data unless start has run.
 */
package TalviVo.main;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.LinkedList;

public class AppMp3Player {
	boolean playing = false;
	private AudioTrack track;
	private volatile boolean writing = false;
	/**
	 * FrameMarks in increasing sample order, shared between writeData and the AudioTrack callback
	 * thread; every access locks the list itself.
	 */
	LinkedList pending = new LinkedList();
	private AudioTrack.OnPlaybackPositionUpdateListener positionListener = new PositionListener(this);
	FrameListener listener;

	/**
	 * Playback head in sample frames, written by PositionListener and reset to 0 by start.
	 */
	int position;
	private short[] buffer;
	/**
	 * Set by the static block; when false, start never begins playback and the native init and
	 * finish calls are skipped.
	 */
	static boolean nativeLoaded;

	static {
		try {
			System.loadLibrary("lr_mp3decode");
			nativeLoaded = true;
			Log.d("AppMp3Player", "mp3decode jni library success!");
		} catch (UnsatisfiedLinkError e) {
			Log.d("AppMp3Player", "mp3decode jni library not found!");
			nativeLoaded = false;
		}
	}

	public static boolean isNativeLoaded() {

		return nativeLoaded;
	}

	native private int decodeInit();
	native private int decodeFinish();
	native private int decodeBuffer(byte[] b, int len, short[] pcmBuf);

	private float minVolume;
	private float maxVolume;
	private int decodedSamples;
	void init() {
		if (isNativeLoaded()) {
			decodeInit();
		}
		Log.v("AppMp3Player", "init");
        // 11025 * 4 bytes of buffer is 2 s of 16-bit mono audio, and a notification every 2000
        // frames comes about every 181 ms.
        track = new AudioTrack(
				AudioManager.STREAM_MUSIC, 11025,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 11025 * 4, AudioTrack.MODE_STREAM);
        buffer = new short[11025*8];
        minVolume = track.getMinVolume();
        maxVolume = track.getMaxVolume();
        track.setPlaybackPositionUpdateListener(positionListener);
        track.setPositionNotificationPeriod(2000);
	}
    public void setListener(FrameListener listener) {  this.listener = listener;  }

    // decodes in chunks of at most 8000 bytes, shifting the rest to the front of b
    synchronized void writeData(byte[] b, int len, int frameCount_) {
        if (len == 0) return;
        writing = true;
        if (playing) {
            int decodeCount = len;
            while (decodeCount > 0) {
                int cnt = Math.min(decodeCount, 8000);
                int dc = decodeBuffer(b, cnt, buffer);
				// Halves decodeBuffer's result to a count of 16-bit samples; the running total
				// becomes this write's FrameMark position.
				decodedSamples += dc/2;
                int sc = track.write(buffer, 0, dc / 2);
                if (sc != dc / 2) {
                    Log.v("AppMp3Player", "writeData decode count = " + dc/2 + " return " + sc);
                }
                decodeCount -= cnt;
                if (decodeCount > 0) {
                    // Moves unread bytes to the front because decodeBuffer always reads from index
                    // 0, so the caller's array is overwritten; len 20000 decodes as 8000, 8000,
                    // then 4000.
                    System.arraycopy(b, cnt, b, 0, decodeCount);
                }
            }
            FrameMark mark = new FrameMark(this, frameCount_, decodedSamples);
            synchronized (pending) {
                pending.addLast(mark);
            }
        }
        writing = false;
    }
	void start() {
		if (isNativeLoaded()) {
			if (!playing) {
                position=0;
				decodedSamples = 0;
				synchronized (pending) {
					pending.clear();
				}
				track.play();
				playing = true;
				Log.v("AppMp3Player", "start");
			}
		}
	}

	void stop() {
		if (playing) {
			playing = false;
			track.stop();
			Log.v("AppMp3Player", "stop");
		}
	}

	void release() {
		stop();
		// A 100 ms wait gives an in-progress writeData time to leave the decoder; the lock
		// below then makes decodeFinish wait until it has.
		if (writing) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized (this) {
			if (isNativeLoaded()) {
				decodeFinish();
			}
			track.release();
		}
		Log.v("AppMp3Player", "release");
	}

	public int getPosition() {
		// Converts sample frames to milliseconds through long so position * 1000 cannot overflow
		// int; 22050 frames gives 2000.
		return (int) ((long) position*1000/11025);
	}
}
