/*
 * Handles the end of an audio download. On success it marks the cached PCM file and has the
 * learning page play the path from getWavPath; on failure it clears the cache.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.player;

import com.iflytek.elpmobile.app.talkcarefree.learning.BaseLearningPage;
import com.iflytek.elpmobile.engines.aiet.impl.McsInputImpl.IDownloadComplete;
import com.iflytek.elpmobile.engines.aiet.impl.PcmFileCache;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.utils.audio.AudioPlayer;

public class SpeexPlayerListener implements IDownloadComplete {
	private String mWavFile = "";
	private String mSndId = "";
	private AudioPlayer mAudioPlayer = null;
	private PcmFileCache mPcmFileCache = null;
	private BaseLearningPage mTalk = null;

	public SpeexPlayerListener(BaseLearningPage talk, String sndId) {
		mSndId = sndId;
		mPcmFileCache = Diector.getInstance().getPcmFileCache();
		mTalk = talk;
	}

	/**
	 * 取本地缓存文件 一般wav问存放在本地
	 */
	public String getExistWavPath() {
		return mPcmFileCache.getExistWavPath("", mSndId);
	}

	/**
	 * Also stores the path that onEnd plays, so call this before the download ends.
	 */
	public String getWavPath() { // 获取文件存储位置
		mWavFile = mPcmFileCache.getPcmFile("", mSndId);
		return mWavFile;
	}

	@Override
	public void onEnd(int errortype, String savePath) {
		// errortype 0 means success; any other value clears the cache and plays nothing.
		if (errortype == 0) {
			mPcmFileCache.savePcmCache(1, "");
			mTalk.playWav(mWavFile);
		} else {
			mPcmFileCache.cleanPcmCache();
		}
	}
}
