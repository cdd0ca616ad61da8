/*
 * Wraps a speech evaluator that records and scores reading of a word, sentence or chapter, and
 * downloads and decodes recordings kept on the service. startEval builds a parameter string and
 * starts listening with the internal listener. That listener forwards volume, begin, end and
 * cancel events to the IAiETCallback and turns XML results into status events or a score. It also
 * collects every audio buffer in memory and writes it to the PcmFileCache when speech ends.
 * loadEngine must run before startEval, which calls the evaluator without a null check.
 * downloadSpeex logs in if needed, then downloads and decodes on a worker thread.
 */
package com.iflytek.elpmobile.engines.aiet.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.Config;
import com.iflytek.LogLevel;
import com.iflytek.elpmobile.engines.aiet.interfaces.IAiETCallback;
import com.iflytek.elpmobile.engines.aiet.interfaces.IAiETInput;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.engines.spell.impl.WavFile;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.utils.PackageUtils;
import com.iflytek.msc.JniSpeex;
import com.iflytek.msc.JniSpeexOut;
import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;
import com.iflytek.speech.EvaluaterListener;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechEvaluater;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.SpeechUser.Login_State;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 
 * 描述：MCS输入引擎类
 * 
 */
public class McsInputImpl implements IAiETInput {
	public static final String ENT_ENGLISH = "en";
	public static final String SURL = "http://eduevaluate.example:80/index.htm";
	/**
	 * Listener handed to startListening; its callbacks share mRecordOutputStream, mWavFile, mSndId
	 * and mCallback with the outer methods.
	 */
	private EvaluaterListener mEvaluaterListener = new EvaluaterListener() {

		@Override
		public void onBufferReceived(byte[] buffer) {
			// 获取当前录音的音量
			int volume = PackageUtils.jni_getAudioLevel(buffer, buffer.length);
			if (mCallback != null) {
				mCallback.onVolumeChanged(volume);
			}
			// Each buffer goes to the debug wav file and is also kept in memory. The end of speech
			// later writes the in-memory copy to the PCM cache.
			mWavFile.writePcmFile(buffer, buffer.length);
			try {
				// After terminateEval or saveRecording has cleared the stream, this write throws
				// and the catch only prints it, so later buffers are not kept.
				mRecordOutputStream.write(buffer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Results come in two forms: a comma-joined run of XML pieces, each parsed into a status
		// event, or one document whose xml_result root is parsed into a score for mSndId.
		public void onResults(String result, boolean isLast) {
			SEResultParserEn resultParse = new SEResultParserEn();
			// The marker must sit past index 0; for "<Data a/>\n,<Data b/>\n" the split yields two
			// pieces, each sent to onEvent.
			if (result.indexOf(">\n,") > 0) {
				String[] arrResult = result.split(",");
				for (String res : arrResult) {
					if (TextUtils.isEmpty(res)) {
						continue;
					}
					Element element = resultParse.buildElement(res);
					if (null != element) {
						// Pieces that fail to parse or whose root is not Data are skipped, and
						// nothing is reported for them.
						if (!element.getNodeName().equals("Data")) {
							continue;
						}
					} else {
						continue;
					}

					ResultStatus resultStatus = resultParse
							.parserCallbackData(element);
					if (null != resultStatus) {
						onEvent(resultStatus);
					}
				}
			} else {
				Element element = resultParse.buildElement(result);
				if (null == element) {
					return;
				}
				// A single document with any other root gives no score, but the raw string is
				// still forwarded below.
				if (element.getNodeName().equals("xml_result")) {
					ResultScore resultScore = resultParse
							.paresSEE50EvalResult(element);
					if (resultScore != null) {
						onEvalScore(mSndId, resultScore);
					}
				}
			}
			// The raw string goes out after the parsed events, so the callback sees status or
			// score first.
			if (mCallback != null) {
				mCallback.onResults(result, isLast);
			}
		}

		public void onEndOfSpeech() {
			// Every buffer has arrived by now, whether stop, VAD or the timeout ended the speech.
			saveRecording();
			if (mCallback != null) {
				mCallback.onEndOfSpeech();
			}
		}

		@Override
		public void onEnd(SpeechError error) {
			if (mCallback != null) {
				mCallback.onEnd(error);
			}
		}

		public void onBeginOfSpeech() {
			if (mCallback != null) {
				// mSndId was set by startEval before listening began.
				mCallback.onBeginOfSpeech(mSndId);
			}
		}

		public void onCancel() {
			if (mCallback != null) {
				mCallback.onCancel();
			}
		}

	};

	private Context mContext = null;
	private SpeechEvaluater mSpeechEvaluater = null;
	private String mInitParams = "";
	private String mEvalText = "";
	/**
	 * Stays null until setCallback; every forwarding method checks it, so events before then are
	 * dropped.
	 */
	IAiETCallback mCallback = null;
	/**
	 * Not set anywhere in this class, so the constructor's debug branch runs only if it is true.
	 */
	private boolean mMcsLogger = false;
	WavFile mWavFile = null;
	/**
	 * Set by startEval; it names the cache file in saveRecording and is the text id passed with
	 * the score.
	 */
	String mSndId = "";
	private String mApp_id = "";
	private String mUserName = "demo_user";
	private String mPassword = "YOUR_PASSWORD";
	/**
	 * Replaced on every startEval; saveRecording writes into whichever cache the latest evaluation
	 * supplied.
	 */
	private PcmFileCache mPcmFileCache = null;

	public Context getContext() {
		return mContext;
	}

	/**
	 * Only stores the arguments; the evaluator is created later by loadEngine.
	 */
	public McsInputImpl(Context context, String appid) {
		mContext = context;
		mApp_id = appid;
		mWavFile = new WavFile();
		if (mMcsLogger) {
			mWavFile.setPcmPath("/sdcard/test.wav");
			Config.setLogConfig(LogLevel.all, "/sdcard/mcs.log");
		}
	}

	/**
	 * downloadSpeex reports through onEnd: 0 when some data was downloaded, -1 when none was, or
	 * the login error code.
	 */
	public interface IDownloadComplete {
		public void onEnd(int resultStatus, String explain);
	}

	/**
	 * 
	 * 描述：下载语音
	 * 
	 * @param snid
	 *            语音id
	 * @param wavPath
	 *            语音存储地址
	 * @param event
	 *            下载回调
	 */
	public void downloadSpeex(String snid, String wavPath,
			IDownloadComplete event) {
		// Creates the evaluator if absent before any login or download takes place.
		loadEngine();
		SpeechUser user = SpeechUser.getUser();
		DownloadSpeechListener downloadListener = new DownloadSpeechListener(
				snid, wavPath, event);
		String params = "appid=" + mApp_id
				+ ",besturl_search=0,surl=http://eduevaluate.example:80/index.htm";
		// If the user is already logged in, the download thread starts here. Otherwise this
		// logs in with this listener, and a successful login starts the download thread from
		// DownloadSpeechListener.onEnd.
		Login_State state = user.getLoginState();
		if (state == Login_State.Logined) {
			MyRunnable myRunnable = new MyRunnable(downloadListener, event);
			new Thread(myRunnable).start();
		} else {
			user.login(mContext, null, null, params, downloadListener);
		}
	}

	/**
	 * Idempotent; for appid "abc" mInitParams becomes "appid=abc,surl=" + SURL +
	 * ",besturl_search=0".
	 */
	public void loadEngine() {
		if (mSpeechEvaluater == null) {
			mInitParams = "appid=" + mApp_id + "," + "surl=" + SURL
					+ ",besturl_search=0";
			mSpeechEvaluater = SpeechEvaluater.createEvaluater(mContext,
					mInitParams);
		}
	}

	/**
	 * Nulling the field lets a later loadEngine create a new evaluator.
	 */
	public void releaseEngine() {
		if (mSpeechEvaluater != null) {
			mSpeechEvaluater.destory();
			mSpeechEvaluater = null;
		}
	}

	@Override
	public boolean startEval(EvalParamType paramType, String text,
			PcmFileCache pcmFileCache) {

		// Any other EvalType leaves category empty, giving "category=" in the parameters.
		String category = "";
		switch (paramType.EvalType) {
		case Word:
			category = "read_word";
			break;
		case Sentence:
			category = "read_sentence";
			break;
		case Chapter:
			category = "read_chapter";
			break;
		}
		String trackParams = "";
		mPcmFileCache = pcmFileCache;
		// A fresh stream per evaluation means saveRecording writes only this recording.
		mRecordOutputStream = new ByteArrayOutputStream();

		// 跟踪参数
		trackParams += " track_type=" + paramType.TraceType;

		if (paramType.AutoTrack) {
			trackParams += ", auto_tracking=enable";
		}

		// 普通部分
		String params = "sst=0,ssm=1,parsed=0,vad_speech_timeout=5000000,speech_timeout=100000,rst="
				+ paramType.ResultType;

		if (paramType.VadEnable != 0)
			params += ",vad_eos=" + paramType.VadSpeechTail;

		if (!TextUtils.isEmpty(paramType.SndId))
			params += ", snd_id=" + paramType.SndId;

		params += ", category=" + category;
		// Set before startListening so onBeginOfSpeech already reports this id.
		mSndId = paramType.SndId;
		mEvalText = text;
		// Opened before listening starts so the first buffer lands in the debug file.
		mWavFile.openPcmFile();
		mSpeechEvaluater.startListening(mEvaluaterListener, paramType.Ent,
				params, trackParams, "", text.toString());
		return true;
	}

	@Override
	public boolean terminateEval() {
		// Cancelling writes nothing to the PCM cache and drops the recorded stream.
		if (mSpeechEvaluater != null) {
			mSpeechEvaluater.cancel();
		}
		// Clearing the stream makes a later onEndOfSpeech skip saveRecording's write.
		mWavFile.closePcmFile();
		mRecordOutputStream = null;
		return true;
	}

	@Override
	public boolean stopEval() {
		if (mSpeechEvaluater != null) {
			mSpeechEvaluater.stopListening();
		}
		mWavFile.closePcmFile();
		return true;
	}

	/**
	 * Saves the recording when the speech has ended, after its last buffer.
	 */
	private void saveRecording() {
		if (mRecordOutputStream != null) {
			// Writes the whole recording to the cache file named by the current SndId. The stream
			// is then cleared, so a second end does not write it again.
			WavFile mWavFile1 = new WavFile();
			// The cache file is chosen by the current mSndId, so a new startEval before this runs
			// changes the target.
			mWavFile1.setPcmPath(mPcmFileCache.getPcmFile("", mSndId));
			mWavFile1.openPcmFile();
			mWavFile1.writePcmFile(mRecordOutputStream.toByteArray(),
					mRecordOutputStream.toByteArray().length);
			mWavFile1.closePcmFile();
			mPcmFileCache.savePcmCache(1, "");
			mRecordOutputStream = null;
		}
	}

	@Override
	public void onEvent(ResultStatus resultStatus) {
		if (mCallback != null) {
			mCallback.onEvent(resultStatus);
		}
	}

	/**
	 * Holds the current recording's bytes; created by startEval, cleared by terminateEval and
	 * saveRecording.
	 */
	ByteArrayOutputStream mRecordOutputStream;

	@Override
	public void onEvalScore(String textId, ResultScore resultScore) {
		if (mCallback != null) {
			mCallback.onResultScore(textId, resultScore);
		}
	}

	public void setCallback(IAiETCallback callback) {
		mCallback = callback;
	}

	/**
	 * Returns false when no evaluator exists; unlike stopEval it leaves the debug wav file open.
	 */
	@Override
	public boolean stopAudioRecord() {
		// Ends the recording; the evaluation of what was recorded goes on to its result.
		if (mSpeechEvaluater != null) {
			mSpeechEvaluater.stopListening();
			return true;
		}
		return false;
	}

	@Override
	public String getETText() {
		return mEvalText;
	}

	/**
	 * Does nothing with str, so tips from the download path are neither shown nor logged.
	 */
	final void showTip(final String str) {
	}

	public void setUser(String userName, String password) {
		mUserName = userName;
		mPassword = password;
	}

	/**
	 * Body of the download worker thread; it reports the outcome on the main looper.
	 */
	public class MyRunnable implements Runnable {
		private DownloadSpeechListener mDownloadListener = null;
		private IDownloadComplete mComplete = null;

		public MyRunnable(DownloadSpeechListener listener,
				IDownloadComplete event) {
			mDownloadListener = listener;
			mComplete = event;
		}

		public void run() {
			ByteArrayOutputStream downloadDataStream = new ByteArrayOutputStream();

			mDownloadListener.asyncDownload(downloadDataStream);

			// Status rests only on whether bytes arrived, not on asyncDownload's return value:
			// chunks received before a null chunk still count as success.
			final int status = downloadDataStream.size() > 0 ? 0 : -1;
			if (status == 0) {
				mDownloadListener.writeWavFile(downloadDataStream);
			}
			// The listener plays the file, so it hears of the end on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					mComplete.onEnd(status, "");
				}
			});
		}
	}

	/**
	 * Login listener for downloadSpeex; a successful login starts the download thread, a failed
	 * one reports the error code at once.
	 */
	public class DownloadSpeechListener implements SpeechListener {
		private String mSnid = "";
		private IDownloadComplete mListener = null;
		private String mFilePath = "";

		@Override
		public void onEnd(SpeechError error) {
			if (error == null) {
				new Thread(new MyRunnable(this, mListener)).start();
			} else {
				showTip("登录错误: " + error.getErrorCode());
				mListener.onEnd(error.getErrorCode(), "");
			}
		}

		public DownloadSpeechListener(String snid, String wavFile,
				IDownloadComplete listener) {
			mSnid = snid;
			mFilePath = wavFile;
			mListener = listener;
		}

		/**
		 * Starts a download for mSnid, then pulls chunks until one has a non-zero error code or
		 * null data, appending each chunk to buffer. The loop leaves only by returning: the error
		 * code, -2 on null data, -1 on a write failure, or the start code.
		 */
		public int asyncDownload(ByteArrayOutputStream buffer) {
			String params = "sub=com,dtt=see,udn=" + mSnid + ",";
			int Tinyret = MSC.QMSPDownload(params.getBytes(), mSnid.getBytes());
			if (Tinyret == 0) {
				for (;;) {
					MSCSessionInfo QMSPResultinfo = new MSCSessionInfo();
					byte[] bData = MSC.QMSPGetResult(QMSPResultinfo);
					int resultStatus = QMSPResultinfo.rsltstatus;
					if (QMSPResultinfo.errorcode != 0) {
						showTip("音频下载错误: " + QMSPResultinfo.errorcode);
						return QMSPResultinfo.errorcode;
					}
					if (bData == null) {
						Log.d("download", "resultStatus: " + resultStatus
								+ ", download data:null");
						return -2;
					}
					Log.d("download", "resultStatus: " + resultStatus
							+ ", download data:" + bData.length);
					try {
						buffer.write(bData);
					} catch (IOException e) {
						e.printStackTrace();
						return -1;
					}
				}
			} else {
				showTip("download error" + Tinyret);
				return Tinyret;
			}
		}

		/**
		 * Decodes the downloaded Speex data into the wav file at mFilePath in slices of at most
		 * 610 bytes; 1500 bytes go in as 610, 610 and 280. The first decode error stops the loop,
		 * and what was decoded so far stays in the file.
		 */
		public int writeWavFile(ByteArrayOutputStream buffer) {
			WavFile wavfile = new WavFile();
			wavfile.setPcmPath(mFilePath);
			wavfile.openPcmFile();
			JniSpeexOut speexObj = new JniSpeexOut();
			int spxDecIni = JniSpeex.DecodeInit(1, speexObj);
			if (spxDecIni != 0 || speexObj.handle == 0) {
				return 0;
			}
			byte[] buf = new byte[610];
			int position = 0;
			byte[] data = buffer.toByteArray();
			while (position < data.length) {
				int size;
				if (data.length - position > buf.length) {
					size = buf.length;
				} else {
					size = data.length - position;
				}
				System.arraycopy(data, position, buf, 0, size);
				int spxDecRet = JniSpeex.Decode(speexObj.handle, buf, size,
						12200, speexObj);

				if (spxDecRet != 0) {
					showTip("音频解码失败： " + spxDecRet);
					break;
				}

				Log.d("download", "download data:legth:" + speexObj.speexdatalen);
				// Slices that yield no decoded output add nothing to the file.
				if (speexObj.speexdata != null)
					wavfile.writePcmFile(speexObj.speexdata,
							speexObj.speexdata.length);
				position += size;
			}
			wavfile.closePcmFile();
			JniSpeex.DecodeFini(speexObj.handle);
			return spxDecIni;
		}

		/**
		 * Login events and data are ignored; only onEnd matters here.
		 */
		@Override
		public void onEvent(int eventId, Bundle params) {

		}

		@Override
		public void onData(byte[] recording) {

		}
	}

}
