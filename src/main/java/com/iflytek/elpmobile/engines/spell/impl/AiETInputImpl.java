/*
 * Drives a spoken-evaluation session by feeding PCM audio from a PcmInputStream into an AiET
 * engine that scores the text. A second recognition engine is also fed, but only for Spelling_Word
 * evaluations of live audio. The scoring engine must first be built through setPath, setDataSource
 * or setDataSourceFD, then created. After that, startEval sets the text, starts recording and
 * starts the engine threads. Each audio chunk comes back through hasRecordData and goes to every
 * running engine, and engine callbacks are forwarded to the ISpellCallback. stopEval waits for the
 * engine threads to finish, while terminateEval closes the engines at once.
 */
package com.iflytek.elpmobile.engines.spell.impl;

import android.content.res.AssetFileDescriptor;

import com.iflytek.elpmobile.engines.spell.interfaces.ISpellCallback;
import com.iflytek.elpmobile.engines.spell.interfaces.ISpellInput;
import com.iflytek.elpmobile.engines.spell.model.ErrorInfo;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.engines.spell.model.ScoreInfo;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AiETInputImpl implements AiET.AiETListener, PcmInputStream.IRecorderCallback, ISpellInput {

	private PcmInputStream mPcmInput = null;

	private AiET mAiETP = null;
	private AiET mRecAiET = null;

	private ISpellCallback mCallBack = null;

	/**
	 * Type of the evaluation in progress. startEval sets it only after recording starts, and it is
	 * checked when feeding and stopping the recognition engine.
	 */
	private EvalParamType.SeEvalType mEvalType = EvalParamType.SeEvalType.Word;

	/**
	 * Cached by the private setParam so that startEval can later configure the recognition engine,
	 * which is created after the scoring engine.
	 */
	private int mVad = 0;
	private int mRespTime = 0;
	private int mSpeechTime = 0;

	/**
	 * Running digest of audio fed from a file. appendMd5 creates it lazily and endMd5 clears it,
	 * so each run starts a new digest.
	 */
	private MessageDigest mMd5 = null;

	/**
	 * Registers itself with the PCM source so that recorded or file-read chunks come back through
	 * hasRecordData.
	 */
	public AiETInputImpl() {
		mPcmInput = new PcmInputStream();
		mPcmInput.setRecordListener(this);
	}

	/**
	 * Only file-sourced audio is hashed. If MD5 is unavailable, the exception is printed and the
	 * chunk is not hashed.
	 */
	private void appendMd5(byte[] data, int len) {
		if (mPcmInput.isPcmFromFile()) {
			try {
				if (mMd5 == null) {
					mMd5 = MessageDigest.getInstance("MD5");
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			if (mMd5 != null) {
				mMd5.update(data, 0, len);
			}
		}
	}

	/**
	 * Passes one chunk to the engine. If the status is negative, it waits 500 ms and tries exactly
	 * once more. The last attempt's status is returned, so a caller sees a negative value only
	 * when both attempts failed.
	 */
	private int appendPcmData(AiET aiet, byte[] data, int len, boolean isEnd) {
		int iEnd = isEnd ? 1 : 0;
		int ivStatus = aiet.appendRecordData(data, len, iEnd);
		if (ivStatus < 0) {
			Logger.debug("ProcessPcm", "One appendPcmData ivStatus :"
					+ ivStatus);
			try {
				Thread.sleep(500);

			} catch (Exception e) {
				e.printStackTrace();
			}
			ivStatus = aiet.appendRecordData(data, len, iEnd);
			if (ivStatus < 0) {
				Logger.debug("ProcessPcm", "Two appendPcmData ivStatus :"
						+ ivStatus);
			}
		}
		return ivStatus;
	}

	/**
	 * Builds three recognition commands from the expected word. For "cat" they are "c a t", "c a t
	 * cat" and "cat": the letters, the letters followed by the word, and the word alone.
	 */
	private String[] getRecCommand(String text) {
		String[] ret;
		ret = new String[3];

		ret[0] = getRecText(text);
		ret[1] = ret[0] + " " + text;
		ret[2] = text;

		return ret;
	}

	/**
	 * Separates characters with single spaces, with none before the first; an empty text gives an
	 * empty string.
	 */
	private String getRecText(String text) {
		StringBuilder recText = new StringBuilder();

		for (int i = 0; i < text.length(); i++) {
			if (i == 0) {
				recText.append(text.charAt(i));
			} else {
				recText.append(" " + text.charAt(i));
			}
		}

		return recText.toString();
	}

	/**
	 * Created once and reused. The current callback is attached at creation, and later listener
	 * changes reach it through setListener.
	 */
	private void newAiET() {
		if (null == mAiETP) {
			mAiETP = new AiET("AiET_Spelling");
			mAiETP.setListener(this);
			mAiETP.setCallBack(mCallBack);
		}
	}

	/**
	 * The recognition engine is not created when audio comes from a file, so spelling evaluations
	 * of file audio run on the scoring engine alone.
	 */
	private void newRecAiET() {
		if (null == mRecAiET && false == mPcmInput.isPcmFromFile()) {
			mRecAiET = new AiET("AiET_Rec");
			mRecAiET.setListener(this);
			mRecAiET.setCallBack(mCallBack);
		}
	}

	/**
	 * Releases both engines and nulls them, so a later setPath or setDataSource call builds a new
	 * scoring engine.
	 */
	private void releaseAiET() {
		if (mAiETP != null) {
			mAiETP.releaseAiET();
			mAiETP = null;
		}
		if (mRecAiET != null) {
			mRecAiET.releaseAiET();
			mRecAiET = null;
		}
	}

	private void setComRecWord(String[] recWord) {
		if (mRecAiET != null) {
			mRecAiET.setETCmdRec(recWord);
		}
	}

	/**
	 * Caches values in the fields that startEval reads later. When the scoring engine exists, it
	 * also sends five numbered settings to it; without an engine, only the fields change.
	 */
	private void setParam(int mRespTime, int vad, int speechTime) {
		mVad = vad;
		this.mRespTime = vad;
		mSpeechTime = speechTime;
		if (mAiETP != null) {
			mAiETP.setParam(8, vad);
			mAiETP.setParam(6, 0);
			mAiETP.setParam(12, mRespTime);
			mAiETP.setParam(10, speechTime);
			mAiETP.setParam(1, 1);
		}
	}

	private void setRecParam(int mRespTime, int vad, int speechTime) {
		if (mRecAiET != null) {
			mRecAiET.setParam(8, vad);
			mRecAiET.setParam(6, 0);
			mRecAiET.setParam(12, vad);
			mRecAiET.setParam(10, speechTime);
			mRecAiET.setParam(1, 1);
		}
	}

	/**
	 * Returns false when the engine is null or the type has no matching setter, such as None, and
	 * startEval then starts nothing.
	 */
	private boolean setText(AiET aiET, EvalParamType.SeEvalType type,
			String text) {
		boolean isOk = false;

		if (aiET != null) {
			switch (type) {
			case Word:
				isOk = aiET.setETWord(text);
				break;
			case Chapter:
				isOk = aiET.setETChapter(text);
				break;
			case Sentence:
				isOk = aiET.setETSentence(text);
				break;
			case Spelling_Word:
				isOk = aiET.setETSpellingWord(text);
				break;
			default:
				break;
			}
		}

		return isOk;
	}

	public void UninitService() {
		releaseAiET();
	}

	/**
	 * Precondition: the scoring engine must already exist through setPath, setDataSource or
	 * setDataSourceFD, because this method does not build it.
	 */
	public boolean createAiET() {
		return mAiETP.createAiET();
	}

	/**
	 * Creates the scoring engine first and then applies the three values through the private
	 * setParam, so the settings reach an engine that already exists.
	 */
	public boolean createAiET(int nSop, int nEop, int nMax) {
		boolean isOk = mAiETP.createAiET();
		setParam(nSop, nEop, nMax);

		Logger.debug("AiETSevice", "----------> mAiETP.createAiET(), key: " + mAiETP.getKey());
		return isOk;
	}

	/**
	 * Logs the hex MD5 of all chunks fed from a file since the last reset, then drops the digest.
	 */
	public void endMd5() {
		if (mPcmInput.isPcmFromFile() && mMd5 != null) {
			Logger.debug("ProcessPcm", "Md5: " + CryptoUtils.toHexString(mMd5.digest()));
			mMd5 = null;
		}
	}

	@Override
	public String getETText() {
		// A missing engine or empty engine text becomes an empty string, never null.
		String text = "";

		if (mAiETP != null) {
			text = mAiETP.getETText();
		}

		return StringUtils.isEmpty(text) ? "" : text;
	}

	public EvalParamType.SeEvalType getETType() {
		return mAiETP == null ? EvalParamType.SeEvalType.None : mAiETP.getETType();
	}

	@Override
	public ScoreInfo getEndScore() {
		// Returns null without an engine. When the engine gives no end-score text, it falls back
		// to getScore(-1, -1, -1, -1).
		ScoreInfo scoreInfo = null;
		if (mAiETP == null) {
			return null;
		}

		String result = mAiETP.getEndScore();
		if (result == null || result.length() <= 0) {
			return getScore(-1, -1, -1, -1);
		}

		scoreInfo = ScoreInfo.create(mAiETP.getEndScore());
		return scoreInfo;
	}

	@Override
	public ErrorInfo[] getErrorInfos() {
		// Returns an empty array, never null, when there is no engine or the engine reports zero
		// or a negative error count.
		if (mAiETP == null) {
			return new ErrorInfo[0];
		}
		
		int length = mAiETP.getErrorCount();
		if (length <= 0) {
			return new ErrorInfo[0];
		}
		
		ErrorInfo[] info = new ErrorInfo[length];
		for (int i = 0; i < length; i++) {
			info[i] = ErrorInfo.create(mAiETP.getErrorData(i));
		}
		
		return info;
	}

	public String getOralPaper(int nSop, int nEop, int nMax, int nVad,
			int nTimeout) {
		return mAiETP.getOralPaper(nSop, nEop, nMax, nVad, nTimeout);
	}

	public String getPcmPath() {
		return mPcmInput.getPcmPath();
	}

	public ScoreInfo getScore(int nDot, int nRound, int nDecimal, int nFormat) {
		if (mAiETP == null) {
			return null;
		}

		return ScoreInfo.create(mAiETP.getScore(nDot, nRound, nDecimal, nFormat));
	}

	@Override
	public boolean hasRecordData(byte[] data, int len) {
		// Returning false also tells the PCM source not to save the chunk to its wav file.
		if (false == isRunning()) {
			if (mPcmInput.isPcmFromFile()) {
				Logger.debug("ProcessPcm", "PCM need process.");
			}
			return false;
		}

		// The method returns true only if isOk1 stays 0. For example, a recognition status of 0
		// and a scoring status of 5 give true and report audio level 5, while a scoring status of
		// -2 overwrites isOk1 and gives false.
		int isOk1 = 0;
		if (mEvalType == EvalParamType.SeEvalType.Spelling_Word
				&& mRecAiET != null && mRecAiET.getThreadRunning()) {
			isOk1 = appendPcmData(mRecAiET, data, len, false);
		}

		if (mAiETP.getThreadRunning()) {
			// The scoring engine receives every chunk with the end flag 1, while the recognition
			// engine gets 0. The chunk is hashed even if the append fails.
			int isOk2 = appendPcmData(mAiETP, data, len, true);
			appendMd5(data, len);

			if (isOk2 < 0) {
				isOk1 = isOk2;
			} else if (mCallBack != null) {
				mCallBack.onAudioLevel(isOk2);
			}
		}

		return isOk1 == 0 ? true : false;
	}

	/**
	 * True when the engine reports an error count of zero or below, except -1. False when there is
	 * no engine.
	 */
	public boolean isPassForWord() {
		if (mAiETP != null) {
			int errorCount = mAiETP.getErrorCount();
			if (-1 != errorCount && errorCount <= 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isPcmFromFile() {
		return mPcmInput.isPcmFromFile();
	}

	/**
	 * True while either engine thread runs, so audio keeps flowing to the recognition engine after
	 * the scoring thread ends.
	 */
	public boolean isRunning() {
		return (mAiETP != null && mAiETP.getThreadRunning())
				|| (mRecAiET != null && mRecAiET.getThreadRunning());
	}

	public boolean loadPcmFromWav() {
		return mPcmInput.loadPcmFromWav();
	}

	@Override
	public void onBoundInfo(AiET aiET,
			AiET.AiETBoundInfo aiETBoundInfo) {
		if (mCallBack != null) {
			mCallBack.onBoundInfo(aiET, aiETBoundInfo);
		}
	}

	@Override
	public void onEvent(AiET aiET, int ivMainType,
			int ivSubType1, int ivSubType2) {
		// main type 0 with sub type 34 marks the end of an evaluation
		if (ivMainType == 0
				&& ivSubType1 == 34) {
			Logger.debug("AiETSevice", "onEvent : -----> ivAiETP_DONE <-------" + System.currentTimeMillis());
		}

		if (mCallBack != null) {
			mCallBack.onEvent(aiET, ivMainType, ivSubType1, ivSubType2);
		}
	}

	@Override
	public void onRecResult(AiET aiET,
			AiET.AiETRecResult aiETRecResult) {
		if (mCallBack != null) {
			mCallBack.onRecResult(aiET, aiETRecResult);
		}
	}

	@Override
	public void onStartRecord(long currentPosition) {
		if (mCallBack != null) {
			mCallBack.onStartRecord(currentPosition);
		}
	}

	@Override
	public void onStopRecord() {
		if (mCallBack != null) {
			mCallBack.onStopRecord();
		}
	}

	@Override
	public void onTrackInfo(AiET aiET,
			AiET.AiETTrackInfo[] aiETTrackInfo) {
		// Only track info from the scoring engine is forwarded; the recognition engine's track
		// info is dropped.
		if (mCallBack != null && mAiETP == aiET) {
			mCallBack.onTrackInfo(aiET, aiETTrackInfo);
		}
	}

	public void resizePcmSize(long size) {
		mPcmInput.resizePcmSize(size);
	}

	public void setDataSource(String modelPath, String inTxtPath) {
		newAiET();
		mAiETP.setDataSource(modelPath, inTxtPath);
	}

	public void setDataSourceFD(AssetFileDescriptor modelFd,
			AssetFileDescriptor txtFd) {
		newAiET();
		mAiETP.setDataSourceFD(modelFd, txtFd);
	}

	/**
	 * Pushes the new listener into any engines that already exist, since each engine was given the
	 * callback when it was built.
	 */
	public void setListener(ISpellCallback listener) {
		mCallBack = listener;
		if (mAiETP != null) {
			mAiETP.setCallBack(mCallBack);
		}
		if (mRecAiET != null) {
			mRecAiET.setCallBack(mCallBack);
		}
	}

	@Override
	public void setParam(int nId, int nLen) {
		if (mAiETP != null) {
			mAiETP.setParam(nId, nLen);
		}
	}

	public void setPath(String modelPath) {
		newAiET();
		mAiETP.setPath(modelPath);
	}

	public void setPcmFromFile() {
		mPcmInput.setPcmFromFile();
	}

	public void setPcmPath(String pcmPath) {
		mPcmInput.setPcmPath(pcmPath);
	}

	@Override
	public boolean startEval(EvalParamType.SeEvalType evalType, String evalText) {
		boolean isOk = false;

		// Nothing else happens unless the scoring engine accepts the text; a null engine also ends
		// here with false.
		if (setText(mAiETP, evalType, evalText)) {
			if (evalType == EvalParamType.SeEvalType.Spelling_Word) {
				newRecAiET();
				if (null != mRecAiET) {
					// The recognition engine reuses the scoring engine's model and text sources,
					// in both descriptor and path form, and then gets the spelled-out commands for
					// the word.
					mRecAiET.setDataSourceFD(mAiETP.getModelFD(),
							mAiETP.getTxtFD());
					mRecAiET.setDataSource(mAiETP.getModelPath(),
							mAiETP.getTxtPath());
					mRecAiET.createAiET();

					Logger.debug("AiETSevice", "----------> mRecAiET.createAiET(), key: " + mRecAiET.getKey());
					setRecParam(mVad, mRespTime, mSpeechTime);
					setComRecWord(getRecCommand(evalText));
				}
			}

			isOk = mPcmInput.startRecord();

			// Engine threads start only after recording starts. The recognition thread is started
			// and awaited before the scoring thread, and each wait happens only if its thread
			// start succeeded.
			if (isOk) {
				mEvalType = evalType;

				if (mRecAiET != null
						&& evalType == EvalParamType.SeEvalType.Spelling_Word
						&& mRecAiET.startThread()) {
					mRecAiET.waitRunning();
				}
				if (mAiETP.startThread()) {
					mAiETP.waitRunning();
				}
			}
		}

		return isOk;
	}

	@Override
	public boolean stopAudioRecord() {
		boolean isOk = mPcmInput.stopRecord();

		// Engines are told the audio ended only if the recorder stopped, and onEndAudio fires only
		// when the scoring engine accepts the end marker. The MD5 is finalized either way.
		if (isOk) {
			if (mRecAiET != null) {
				mRecAiET.setEndAudio();
			}

			if (mAiETP != null) {
				if (mAiETP.setEndAudio() && mCallBack != null) {
					mCallBack.onEndAudio();
				}
			}
		}

		endMd5();

		return isOk;
	}

	@Override
	public boolean stopEval(int disTimeout) {
		// Ends audio first, then waits up to disTimeout for each running thread and closes any
		// engine whose thread did not exit in time. Always returns true.
		stopAudioRecord();

		if (mEvalType == EvalParamType.SeEvalType.Spelling_Word
				&& mRecAiET != null && mRecAiET.getThreadRunning()) {
			boolean ret = mRecAiET.waitThreadExit(disTimeout);
			if (!ret) {
				mRecAiET.closeAiET();
			}
			Logger.debug("AiETSevice", "stopEval mRecAiET Tick: " + System.currentTimeMillis());
		}
		if (mAiETP != null && mAiETP.getThreadRunning()) {
			boolean ret = mAiETP.waitThreadExit(disTimeout);
			if (!ret) {
				mAiETP.closeAiET();
			}
			Logger.debug("AiETSevice", "stopEval mAiETP Tick: " + System.currentTimeMillis());
		}

		return true;
	}

	@Override
	public boolean terminateEval() {
		// Unlike stopEval, this closes each engine at once without waiting for its thread, and
		// always returns true.
		stopAudioRecord();

		if (mEvalType == EvalParamType.SeEvalType.Spelling_Word
				&& mRecAiET != null) {
			mRecAiET.closeAiET();
			Logger.debug("AiETSevice", "terminateEval");
		}
		
		if(mAiETP != null) {
			mAiETP.closeAiET();
			Logger.debug("AiETSevice", "terminateEval");
		}

		return true;
	}
}
