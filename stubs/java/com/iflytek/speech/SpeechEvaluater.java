/*
 * Stand-in for the speech SDK's SpeechEvaluater, the client of the vendor's cloud evaluation of
 * spoken English, which can't be had. It records the microphone (android.media.AudioRecord,
 * 16 kHz mono 16-bit), reports begin of speech, each buffer, end of speech (on stopListening, on
 * vad_eos milliseconds of silence or after speech_timeout milliseconds), then a result XML of the
 * read_chapter kind and the end; cancel reports cancel only. It scores plainly from the audio and
 * the text it was given: each word of the text is given its expected reading time, and a word
 * scores by the share of that time that carried voice and by how loud that voice was. The
 * recording is kept Speex-encoded in SpeechStore under its snd_id, as the cloud keeps it.
 * Callbacks come on the main looper.
 * As the SDK's base of its evaluater (speech.session.EvaluaterSession) it also keeps the context,
 * the app id (the init parameters), a lock and the current SDK session, initializes the engine
 * when made and releases it in destory; evaluateAudio scores given audio the same way, and
 * evaluateStream the audio written to it until stopListening.
 */
package com.iflytek.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.msc.SpeechStore;
import com.iflytek.msc.session2.SpeechSession;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpeechEvaluater {

	private static final String TAG = "SpeechEvaluater";

	private static final int SAMPLE_RATE = 16000;

	/** Bytes of one 10 ms frame, the unit of the result's positions. */
	private static final int FRAME_BYTES = SAMPLE_RATE / 100 * 2;

	/** Bytes of one buffer handed to onBufferReceived (100 ms). */
	private static final int BUFFER_BYTES = FRAME_BYTES * 10;

	/** RMS of a frame from which on it counts as voice. */
	private static final double VOICE_LEVEL = 400;

	/** RMS of voice that counts as fully loud. */
	private static final double FULL_LEVEL = 2000;

	/** Expected reading time of a word: a base plus a share per letter, in 10 ms frames. */
	private static final int WORD_BASE_FRAMES = 15;

	private static final int LETTER_FRAMES = 6;

	private static final int DEFAULT_SPEECH_TIMEOUT = 60000;

	private static SpeechEvaluater sInstance;

	private final String mInitParam;

	private Session mSession;

	public Context context;

	protected String appId;

	protected final Object syncLock = new Object();

	public SpeechSession currentSession;

	private boolean mAvailable;

	/** The audio written to the stream evaluation under way, with its listener and text. */
	private ByteArrayOutputStream mStream;

	private EvaluaterListener mStreamListener;

	private String mStreamText;

	protected SpeechEvaluater(Context context, String initParam) {
		mInitParam = initParam;
		this.context = context;
		this.appId = initParam;
		try {
			initEngine();
			mAvailable = true;
		} catch (SpeechError e) {
			Log.w(TAG, "engine init failed", e);
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, "engine init failed", e);
		}
	}

	protected void initEngine() throws SpeechError, UnsupportedEncodingException {
	}

	protected boolean releaseEngine() {
		return true;
	}

	public boolean isAvaible() {
		return mAvailable;
	}

	public static synchronized SpeechEvaluater createEvaluater(Context context, String initParam) {
		if (sInstance == null) {
			sInstance = new SpeechEvaluater(context, initParam);
		}
		return sInstance;
	}

	/** The evaluater made by createEvaluater, else the SDK's own made by EvaluaterSession.create. */
	public static synchronized SpeechEvaluater getEvaluater() {
		return sInstance != null ? sInstance : com.iflytek.speech.session.EvaluaterSession.getInstance();
	}

	public String getInitParam() {
		return mInitParam;
	}

	public synchronized void startListening(EvaluaterListener listener, String language,
			String params, String textParams, String sessionParams, String text) {
		if (mSession != null) {
			mSession.finish(true);
		}
		mSession = new Session(listener, parseParams(params), text);
		new Thread(mSession, "SpeechEvaluater").start();
	}

	public synchronized void stopListening() {
		if (mSession != null) {
			mSession.finish(false);
		}
		if (mStream != null) {
			evaluate(mStreamListener, mStream.toByteArray(), mStreamText);
			mStream = null;
		}
	}

	public synchronized void cancel() {
		if (mSession != null) {
			mSession.finish(true);
			mSession = null;
		}
		if (mStream != null) {
			final EvaluaterListener listener = mStreamListener;
			mStream = null;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onCancel();
				}
			});
		}
		synchronized (syncLock) {
			if (currentSession != null) {
				currentSession.stop();
			}
		}
	}

	public boolean destory() {
		cancel();
		synchronized (SpeechEvaluater.class) {
			if (sInstance == this) {
				sInstance = null;
			}
		}
		boolean released = releaseEngine();
		mAvailable &= !released;
		return released;
	}

	/** Scores the given 16 kHz 16-bit mono audio against the words. */
	public void evaluateAudio(EvaluaterListener listener, byte[] audio, String language,
			String params, String textParams, String sessionParams, String words) {
		evaluate(listener, audio, words);
	}

	/** Scores the queued buffers of 16 kHz 16-bit mono audio, in order, against the words. */
	public void evaluateAudio(EvaluaterListener listener, ConcurrentLinkedQueue buffers,
			String language, String params, String textParams, String sessionParams, String words) {
		ByteArrayOutputStream audio = new ByteArrayOutputStream();
		for (Object buffer : buffers) {
			audio.write((byte[]) buffer, 0, ((byte[]) buffer).length);
		}
		evaluate(listener, audio.toByteArray(), words);
	}

	/** Takes the audio given to writeAudio until stopListening, then scores it against the words. */
	public synchronized void evaluateStream(EvaluaterListener listener, String language,
			String params, String textParams, String sessionParams, String words) {
		mStream = new ByteArrayOutputStream();
		mStreamListener = listener;
		mStreamText = words;
	}

	public synchronized boolean writeAudio(byte[] buffer, int offset, int length) {
		if (mStream == null || buffer == null || offset + length > buffer.length) {
			return false;
		}
		mStream.write(buffer, offset, length);
		return true;
	}

	private void evaluate(final EvaluaterListener listener, byte[] audio, String words) {
		final String result = buildResult(audio, words == null ? "" : words);
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				listener.onResults(result, true);
				listener.onEnd(null);
			}
		});
	}

	/** The stand-in sends nothing over a network. */
	public int getUpflowBytes(boolean isReset) {
		return 0;
	}

	/** The stand-in receives nothing over a network. */
	public int getDownflowBytes(boolean isReset) {
		return 0;
	}

	public int getSampleRate() {
		return SAMPLE_RATE;
	}

	/** The stand-in records at 16 kHz only; another rate is not taken. */
	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	/** The stand-in hands on buffers of 100 ms; another interval is not taken. */
	public void setRecordInterval(int interval) {
	}

	private static Map<String, String> parseParams(String params) {
		Map<String, String> map = new HashMap<String, String>();
		if (params != null) {
			for (String pair : params.split(",")) {
				int pos = pair.indexOf('=');
				if (pos > 0) {
					map.put(pair.substring(0, pos).trim(), pair.substring(pos + 1).trim());
				}
			}
		}
		return map;
	}

	private static int intParam(Map<String, String> params, String key, int defValue) {
		try {
			return params.containsKey(key) ? Integer.parseInt(params.get(key)) : defValue;
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/** One evaluation: records on its own thread until it is stopped, cancelled or times out. */
	private class Session implements Runnable {
		private final EvaluaterListener mListener;
		private final String mSndId;
		private final String mText;
		private final int mSpeechTimeoutFrames;
		/** Frames of silence that end the speech, 0 when VAD is off. */
		private final int mVadEosFrames;
		private volatile boolean mStopped;
		private volatile boolean mCancelled;
		private final Handler mMainHandler = new Handler(Looper.getMainLooper());

		Session(EvaluaterListener listener, Map<String, String> params, String text) {
			mListener = listener;
			mSndId = params.get("snd_id");
			mText = text == null ? "" : text;
			mSpeechTimeoutFrames = intParam(params, "speech_timeout", DEFAULT_SPEECH_TIMEOUT) / 10;
			mVadEosFrames = intParam(params, "vad_eos", 0) / 10;
		}

		void finish(boolean cancel) {
			mCancelled |= cancel;
			mStopped = true;
		}

		private void post(Runnable runnable) {
			mMainHandler.post(runnable);
		}

		@Override
		public void run() {
			ByteArrayOutputStream pcm = new ByteArrayOutputStream();
			AudioRecord record = null;
			SpeechError error = null;
			try {
				int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
						Math.max(minSize, BUFFER_BYTES * 2));
				record.startRecording();
				post(new Runnable() {
					public void run() {
						mListener.onBeginOfSpeech();
					}
				});
				int silentFrames = 0;
				while (!mStopped) {
					final byte[] buffer = new byte[BUFFER_BYTES];
					int read = record.read(buffer, 0, buffer.length);
					if (read <= 0) {
						error = read < 0 ? new SpeechError(20006, read) : null;
						break;
					}
					final byte[] data = read == buffer.length ? buffer : java.util.Arrays.copyOf(buffer, read);
					pcm.write(data, 0, data.length);
					post(new Runnable() {
						public void run() {
							// nothing more reaches a cancelled session but its cancel
							if (!mCancelled) {
								mListener.onBufferReceived(data);
							}
						}
					});
					for (int off = 0; off + FRAME_BYTES <= read; off += FRAME_BYTES) {
						silentFrames = rms(data, off) >= VOICE_LEVEL ? 0 : silentFrames + 1;
					}
					int frames = pcm.size() / FRAME_BYTES;
					if ((mVadEosFrames > 0 && silentFrames >= mVadEosFrames)
							|| frames >= mSpeechTimeoutFrames) {
						break;
					}
				}
			} catch (RuntimeException e) {
				Log.w(TAG, "recording failed", e);
				error = new SpeechError(20006, 0);
			} finally {
				if (record != null) {
					record.release();
				}
			}
			if (mCancelled) {
				post(new Runnable() {
					public void run() {
						mListener.onCancel();
					}
				});
				return;
			}
			post(new Runnable() {
				public void run() {
					mListener.onEndOfSpeech();
				}
			});
			final SpeechError endError = error;
			if (endError == null) {
				byte[] audio = pcm.toByteArray();
				final String result = buildResult(audio, mText);
				SpeechStore.putPcm(mSndId, audio);
				post(new Runnable() {
					public void run() {
						mListener.onResults(result, true);
					}
				});
			}
			post(new Runnable() {
				public void run() {
					mListener.onEnd(endError);
				}
			});
		}
	}

	private static double rms(byte[] pcm, int offset) {
		double sum = 0;
		for (int i = offset; i + 1 < offset + FRAME_BYTES && i + 1 < pcm.length; i += 2) {
			int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
			sum += (double) sample * sample;
		}
		return Math.sqrt(sum / (FRAME_BYTES / 2));
	}

	/** A word of the text with its place on the time line and its score. */
	private static class Word {
		String content;
		int sentence;
		int begin;
		int end;
		double score;
		boolean voiced;
	}

	/**
	 * Builds the read_chapter result. The words take their expected times one after the other
	 * from the first voiced frame on, stretched when the reading was slower than expected.
	 */
	public static String buildResult(byte[] pcm, String text) {
		int frameCount = pcm.length / FRAME_BYTES;
		double[] levels = new double[frameCount];
		int first = -1;
		int last = -1;
		int voicedCount = 0;
		for (int i = 0; i < frameCount; i++) {
			levels[i] = rms(pcm, i * FRAME_BYTES);
			if (levels[i] >= VOICE_LEVEL) {
				if (first < 0) {
					first = i;
				}
				last = i;
				voicedCount++;
			}
		}
		List<String> sentences = new ArrayList<String>();
		List<Word> words = new ArrayList<Word>();
		int expected = 0;
		for (String line : text.split("\n")) {
			line = line.trim();
			if (line.length() == 0 || (line.startsWith("[") && line.endsWith("]"))) {
				continue;
			}
			for (String sentence : line.split("(?<=[.!?])\\s+")) {
				boolean any = false;
				for (String token : sentence.split("\\s+")) {
					String content = token.replaceAll("[^\\p{L}\\p{N}']", "");
					if (content.length() == 0) {
						continue;
					}
					Word word = new Word();
					word.content = content;
					word.sentence = sentences.size();
					word.end = WORD_BASE_FRAMES + LETTER_FRAMES * content.length();
					expected += word.end;
					words.add(word);
					any = true;
				}
				if (any) {
					sentences.add(sentence.trim());
				}
			}
		}
		int span = first < 0 ? 0 : last - first + 1;
		double stretch = expected > 0 ? Math.max(1.0, (double) span / expected) : 1.0;
		double cumulative = 0;
		for (Word word : words) {
			int begin = Math.max(first, 0) + (int) Math.round(cumulative * stretch);
			cumulative += word.end;
			int end = Math.max(first, 0) + (int) Math.round(cumulative * stretch);
			word.begin = begin;
			word.end = end;
			int voiced = 0;
			double level = 0;
			for (int i = begin; i < end && i < frameCount; i++) {
				if (first >= 0 && levels[i] >= VOICE_LEVEL) {
					voiced++;
					level += levels[i];
				}
			}
			word.voiced = voiced > 0;
			double loud = voiced > 0 ? Math.min(1.0, level / voiced / FULL_LEVEL) : 0;
			word.score = 5.0 * voiced / Math.max(1, end - begin) * loud;
		}
		double accuracy = 0;
		int read = 0;
		for (Word word : words) {
			accuracy += word.score;
			read += word.voiced ? 1 : 0;
		}
		accuracy = words.isEmpty() ? 0 : accuracy / words.size();
		double fluency = span > 0 ? 5.0 * voicedCount / span : 0;
		double integrity = expected > 0 ? 5.0 * Math.min(1.0, (double) voicedCount / expected) : 0;
		double total = (accuracy + fluency + integrity) / 3;

		StringBuilder xml = new StringBuilder();
		xml.append("<xml_result><read_chapter><rec_paper>");
		xml.append("<read_chapter content=\"").append(escape(join(sentences))).append('"');
		xml.append(" beg_pos=\"0\" end_pos=\"").append(frameCount).append('"');
		xml.append(" word_count=\"").append(words.size()).append('"');
		xml.append(" except_info=\"0\"");
		score(xml, "total_score", total);
		score(xml, "accuracy_score", accuracy);
		score(xml, "fluency_score", fluency);
		score(xml, "integrity_score", integrity);
		xml.append('>');
		int global = 0;
		for (int s = 0; s < sentences.size(); s++) {
			double sum = 0;
			int count = 0;
			int voicedFrames = 0;
			int sBegin = Integer.MAX_VALUE;
			int sEnd = 0;
			for (Word word : words) {
				if (word.sentence == s) {
					sum += word.score;
					count++;
					sBegin = Math.min(sBegin, word.begin);
					sEnd = Math.max(sEnd, word.end);
				}
			}
			for (int i = sBegin; i < sEnd && i < frameCount; i++) {
				voicedFrames += first >= 0 && levels[i] >= VOICE_LEVEL ? 1 : 0;
			}
			double sScore = count > 0 ? sum / count : 0;
			xml.append("<sentence content=\"").append(escape(sentences.get(s))).append('"');
			xml.append(" index=\"").append(s).append('"');
			xml.append(" beg_pos=\"").append(sBegin).append("\" end_pos=\"").append(sEnd).append('"');
			score(xml, "total_score", sScore);
			score(xml, "accuracy_score", sScore);
			score(xml, "fluency_score", sEnd > sBegin ? 5.0 * voicedFrames / (sEnd - sBegin) : 0);
			xml.append('>');
			int index = 0;
			for (Word word : words) {
				if (word.sentence != s) {
					continue;
				}
				xml.append("<word content=\"").append(escape(word.content)).append('"');
				xml.append(" index=\"").append(index++).append('"');
				xml.append(" global_index=\"").append(global++).append('"');
				xml.append(" beg_pos=\"").append(word.begin).append("\" end_pos=\"").append(word.end).append('"');
				// 16: the word was left out
				xml.append(" dp_message=\"").append(word.voiced ? 0 : 16).append('"');
				score(xml, "total_score", word.score);
				xml.append("/>");
			}
			xml.append("</sentence>");
		}
		xml.append("</read_chapter></rec_paper></read_chapter></xml_result>");
		Log.d(TAG, "read " + read + " of " + words.size() + " words, total " + total);
		return xml.toString();
	}

	private static void score(StringBuilder xml, String name, double value) {
		xml.append(' ').append(name).append("=\"")
				.append(String.format(Locale.US, "%.2f", value)).append('"');
	}

	private static String join(List<String> parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			text.append(text.length() > 0 ? " " : "").append(part);
		}
		return text.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
