/*
 * Keeps a size-bounded folder of recorded WAV files, each found by a key built from a resource
 * path and a key, and stores their metadata in a text index file in the same folder. The expected
 * order of calls is: setPath, then loadCache, then for each recording getPcmFile to reserve a
 * slot, write the audio to the ".tmp" path, and finally savePcmCache to commit it or cleanPcmCache
 * to drop it. New slots are named pcm_N.wav while the cached total is under 100 MB; after that the
 * oldest entry is reused. While mCurrentFile is set, no other slot can be reserved. When the
 * optional second cache is on and a slot is reused, the slot's previous audio is moved into a
 * "second/" subfolder before it is overwritten.
 */
package com.iflytek.elpmobile.engines.aiet.impl;

import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.IoUtils;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;

//录音文件缓存类
public class PcmFileCache {

	/**
	 * Equals 104,857,600 bytes. It is only checked before a new slot is made, so the total can go
	 * past it by one file.
	 */
	private static final int MAX_FILE_SIZE = 100 * 1024 * 1024; //100M
	/**
	 * Name of the index file. Each line holds file#size#key#lastTime#level#result and ends in
	 * CRLF.
	 */
	private static final String PCM_CACHE_FILE = ".pcmfile"; //检索文件类型
	private static final String LF = "\r\n";
	
	private String mPath; 			//wav文件路径
	private ArrayList<FileInfo> mFileInfos; 	//wav文件
	/**
	 * Maps a file name to its FileInfo. It mirrors mFileInfos so a slot that is reused in place is
	 * not added twice.
	 */
	private TreeMap mMap; 			// map files
	/**
	 * Number for the next new pcm_N.wav. After loading it is one past the last accepted index.
	 */
	private int mCurrentIndex; 		//wav文件当前动态索引值
	private int mTotalFileSize; 	//保存的wav文件总大小
	private FileInfo mCurrentFile; 	//当前录音
	/**
	 * A copy, not a reference, of a reused slot's old metadata, taken before mCurrentFile is
	 * changed in place. If it is non-empty, savePcmCache first moves the old audio to the second
	 * cache.
	 */
	private FileInfo mLastFile; 	//被复用文件的原信息
	private String mKey; 			//存储key值
	private boolean mDebug; 		//调试状态
	private PcmFileCache mSecondCache; //第二次缓存
	private boolean mIsSecond; //是否是第二次缓存
	
	/**
	 * 构造方法，主要完成相关属性的赋值
	 */
	public PcmFileCache() {
		mPath = "";
		mFileInfos = new ArrayList<FileInfo>();
		mMap = new TreeMap();
		mCurrentIndex = 0;
		mTotalFileSize = 0;
		mCurrentFile = null;
		mLastFile = new FileInfo();
		mKey = "";
		mDebug = false;
		
		mSecondCache = null;
		mIsSecond = false;

	}

	/**
	 * 清除相关缓存文件信息
	 */
	public void cleanPcmCache() {
		// Deletes only the pending .tmp file. A committed WAV and its index entry stay as they
		// are.
		if (mCurrentFile != null) {
			deleteFile();
			mCurrentFile = null;
		}
	}

	/**
	 * @param key
	 * @param resPath
	 * @return
	 * 从文件缓存中得到已存在的录音文件路径，不存在时返回null
	 */
	public String getExistWavPath(String key, String resPath) {
		// Matching uses endsWith, so an entry whose stored key is a suffix of the built key also
		// counts. The first such entry whose file exists on disk is returned.
		key = getKey(key, resPath);
		for (FileInfo file : mFileInfos) {
			if (key.endsWith(file.getKey())) {
				String file2 = getPcmPath(file);
				if (new File(file2).exists()) {
					return file2;
				}
			}
		}
		return null;
	}

	/**
	 * @param key
	 * @param resPath
	 * @return
	 * 根据key, resPath 获取录音文件。
	 * 1. 如果是 调试状态， 则文件名称为  "resPath.wav"
	 * 2. 若当前有录音正在使用， 则返回空字符串
	 * 3. 若文件已经存在， 则返回文件的路径
	 * 4. 根据缓存文件总大小判断，是新建文件还是覆盖最古老的文件
	 */
	public String getPcmFile(String key, String resPath) {
		// In debug mode the cache index is skipped: the path is mPath + resPath + ".wav", and it
		// may replace one reserved earlier.
		if (mDebug) {
			mCurrentFile = new FileInfo();
			mCurrentFile.setFile(resPath + ".wav");
			return getPcmPath();
		}

		// Cleared before the busy check so data from a previous reservation cannot cause a move to
		// the second cache.
		mLastFile.reset();

		// A slot is already reserved and not yet saved or cleaned, so "" tells the caller that
		// nothing was reserved.
		if (mCurrentFile != null) {
			return "";
		}

		mKey = getKey(key, resPath);

		return getPcmFile(mKey);
	}

	/**
	 * 得到当前wav文件路径信息
	 * @return
	 * 
	 */
	public String getPcmPath() {
		return getPcmPath(mCurrentFile);
	}


	/**
	 * @return
	 * 得到wav临时文件路径信息
	 */
	public String getPcmTmpPath() {
		return getPcmPath() + ".tmp";
	}

	/**
	 * @return
	 * 得到是否调试状态的boolean型信息
	 */
	public boolean isDebug() {
		return mDebug;
	}

	/**
	 * 加载文件缓存信息
	 */
	public void loadCache() {
		//读取文件，主要完成文件缓存信息的导入。
		parseCache(IoUtils.readText(mPath + PCM_CACHE_FILE, "UTF-8"));
		this.totalFileSize();
		
		// The second cache gets a fresh instance with the default flags, so it never has a cache
		// of its own below it.
		if (mIsSecond) {
			mSecondCache = new PcmFileCache();
			mSecondCache.setPath(mPath + "second/");
			mSecondCache.loadCache();
		}

	}

	/**
	 * @param key
	 * @param resPath
	 * @return
	 * 查找文件所在路径。
	 */
	public String queryPcmFile(String key, String resPath) {
		key = getKey(key, resPath);
		for (FileInfo file : mFileInfos) {
			if (key.endsWith(file.getKey())) {
				return getPcmPath(file);
			}
		}

		return "";
	}

	/**
	 * @param level
	 * @param sResult
	 * 保存录音文件缓存信息
	 */
	public void savePcmCache(int level, String sResult) {
		if (mDebug) {

			File file = new File(getPcmPath());
			File tmpFile = new File(getPcmTmpPath());
			file.delete();
			tmpFile.renameTo(file);
			mCurrentFile = null;
			return;
		}

		if (mCurrentFile != null) {

			// mLastFile was copied from mCurrentFile when the slot was reused, so the key test
			// holds whenever a slot was reused. The old WAV is moved before the new .tmp is
			// renamed over the same file name.
			if (mSecondCache != null && mCurrentFile != null && !mLastFile.isEmpty() && mLastFile.getKey().endsWith(mCurrentFile.getKey())) {
				
				String secondPath = mSecondCache.getPcmFile(mKey);
				
				File file = new File(getPcmPath(mLastFile));
				File target = new File(secondPath);
				// The new key only reserves the slot. The slot is then stored under the old
				// entry's key, with the old result, level and time.
				mSecondCache.mKey = mLastFile.getKey();
				mSecondCache.mCurrentFile.setResult(mLastFile.getResult());
				mSecondCache.savePcmCache_i(file, target, mLastFile.getLevel(), mLastFile.getLastTime());
			}


			File file = new File(getPcmPath());
			File tmpFile = new File(getPcmTmpPath());
			mCurrentFile.setResult(sResult);
			// The timestamp has a fixed-width, year-first format, so comparing the strings orders
			// them by time, which getLastFile depends on.
			savePcmCache_i(tmpFile, file, level, new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
	}
	
	private void savePcmCache_i(File tmpFile, File targetFile, int level, String lastTime) {
		if (mCurrentFile != null) {
			try {
				// The old target is deleted first so renameTo can take its name. If the rename
				// fails, the length is 0, which is handled below.
				targetFile.delete();
				tmpFile.renameTo(targetFile);
				mCurrentFile.setLevel(level);
				mCurrentFile.setFileSize((int)(targetFile.length()));
				mCurrentFile.setLastTime(lastTime);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			mCurrentFile.setKey(mKey);
			mKey = "";
			// A zero-length file means no audio was committed. The slot is released without
			// rewriting the index.
			if (mCurrentFile.getFileSize() == 0) {
				mCurrentFile = null;
				return;
			}
			// This is false for a reused slot that is already in the map. Its FileInfo was updated
			// in place, so the index counter does not advance.
			if (addFileInfo(mCurrentFile)) {
				mCurrentIndex++;
			}
			saveToFile();
			mCurrentFile = null;
		}
	}

	/**
	 * 开启调试状态，并设置日志文件
	 */
	public void setDebug() {
		mDebug = true;
		Logger.setTag(BaseGlobalVariables.getELPTempPath() + "logger.txt");
	}

	/**
	 * @param path
	 * 设置要进行文件操作的路径，同时创建文件夹
	 */
	public void setPath(String path) {
		mPath = path;
		mIsSecond = false;
		mSecondCache = null;
		File dir = new File(path);
		// Creates the whole folder chain, so later file writes and the index file have a directory
		// to go into.
		dir.mkdirs();
	}
	
	/**
	 * Only sets the flag. The second cache itself is created by loadCache, so this call has to
	 * come before loadCache.
	 */
	public void setPath(String path, boolean secondCache) {
		setPath(path);
		mIsSecond = secondCache;
	}

	
	/**
	 * @param fileInfo
	 * @return
	 * 往文件缓存中添加 对应的wav文件信息， map中key，value的对应如下：fileinfo.getFile()  <-> fileinfo 
	 */
	private boolean addFileInfo(FileInfo fileInfo) {
		if (mMap.containsKey(fileInfo.getFile())) {
			return false;
		}

		mFileInfos.add(fileInfo);
		mMap.put(fileInfo.getFile(), fileInfo);

		return true;
	}

	/**
	 * 删除当前录音的临时文件
	 */
	private void deleteFile() {
		if (mCurrentFile != null) {
			new File(getPcmTmpPath()).delete();
		}
	}

	/**
	 * @param key
	 * @param resPath
	 * @return
	 * 根据key和resPath得到键值信息
	 */
	private String getKey(String key, String resPath) {
		// For example, key "k1" with resPath "res/a" gives "res/a.k1". parseCacheItem depends on
		// the dot.
		return resPath + "." + key;
	}

	/**
	 * @return
	 * 获取最早的文件的缓存信息，用于覆盖
	 */
	private FileInfo getLastFile() {
		if (mFileInfos.size() == 0) {
			return null;
		}
		// old->new
		ArrayList files = new ArrayList();
		files.addAll(mFileInfos);
		// Sorts with FileInfo.compareTo, so index 0 is the entry with the earliest time, the
		// largest size on a tie, then the lowest file name. This becomes the current slot and its
		// stale .tmp is removed.
		Collections.sort(files);
		mCurrentFile = (FileInfo) files.get(0);
		deleteFile();
		return mCurrentFile;
	}

	/**
	 * @param key
	 * @return
	 * 返回录音文件路径信息
	 */
	private String getPcmFile(String key) {

		boolean find = false;
		// If the key is already cached, that slot is reused and will be overwritten, and its old
		// metadata is kept in mLastFile.
		for (FileInfo file : mFileInfos) {
			if (key.endsWith(file.getKey())) {
				find = true;
				mCurrentFile = file;
				mLastFile.assign(mCurrentFile);
				deleteFile();
				break;
			}
		}
		if (!find) {
			if (mTotalFileSize < MAX_FILE_SIZE) {
				mCurrentFile = FileInfo.createFileInfo(key, mCurrentIndex);
			} else {
				mCurrentFile = getLastFile();
				mLastFile.assign(mCurrentFile);
			}
		}
		// Empty when eviction finds no entries, so the caller gets "" as in the busy case.
		if (mCurrentFile == null) {
			return "";
		}
		deleteFile();
		return getPcmPath();
	}

	/**
	 * @param file
	 * @return
	 * 根据文件缓存信息得到文件的全路径信息
	 */
	private String getPcmPath(FileInfo file) {
		return mPath + file.getFile();
	}

	/**
	 * 解析缓存文件中的相关缓存信息
	 */
	private void parseCache(StringBuilder pcmCache) {
		if (pcmCache == null || pcmCache.length() == 0) {
			return;
		}

		String[] items = pcmCache.toString().split(LF);
		for (String item : items) {
			parseCacheItem(item);
		}
	}

	private void parseCacheItem(String item) {
		String[] tags = item.split("#");
		// Lines with fewer than four fields are ignored. Level and result are optional, for
		// shorter lines.
		if (tags.length < 4) {
			return;
		}
		FileInfo file = new FileInfo();
		file.setFile(tags[0]);
		file.setFileSize(Integer.parseInt(tags[1]));
		file.setKey(tags[2]);
		file.setLastTime(tags[3]);
		if (tags.length > 4) {
			file.setLevel(Integer.parseInt(tags[4]));
		}
		if (tags.length > 5) {
			file.setResult(tags[5]);
		}

		if (file.getKey().indexOf(".") < 0) {
			return;
		}

		// An entry is accepted only if its pcm index equals the current list size. Lines must
		// therefore run pcm_0, pcm_1 and so on, and after a gap no further line is accepted.
		if (mFileInfos.size() == file.getIndex() && addFileInfo(file)) {
			mCurrentIndex = file.getIndex() + 1;
		}
	}
	
	private void saveToFile() {
		StringBuilder cache = new StringBuilder();

		for (FileInfo fileInfo : mFileInfos) {
			// Writes the whole list again each time, so the index always matches mFileInfos. It
			// then recomputes the total size used for the limit.
			cache.append(String.format("%s#%d#%s#%s#%d#%s\r\n",
					fileInfo.getFile(), fileInfo.getFileSize(),
					fileInfo.getKey(), fileInfo.getLastTime(),
					fileInfo.getLevel(), fileInfo.getResult()));
		}

		try {
			FileOutputStream foutStream = new FileOutputStream(mPath
					+ PCM_CACHE_FILE);
			foutStream.write(cache.toString().getBytes());
			foutStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		totalFileSize();
	}

	/**
	 * 累加得到总共wav文件大小
	 */
	private void totalFileSize() {
		// Sums the sizes recorded in the index, not the sizes of the files on disk.
		int totalFileSize = 0;
		for (FileInfo file : mFileInfos) {
			totalFileSize += file.getFileSize();
		}
		mTotalFileSize = totalFileSize;
	}

	/**
	 *         录音文件信息类
	 *         
	 */
	public static class FileInfo implements Comparable{
		private String mFile; //=> wav文件名称 pcm_3.wav
		private int mFileSize;  //=>wav文件大小
		private String mKey;  //=> 缓存key值
		private String mLastTime; //= >最后操作时间
		private int mLevel; //=>等级
		private String mResult; //=>录音解析的完整信息
		
		
		public static FileInfo createFileInfo(String key, int index) {
			FileInfo file = new FileInfo();
			file.mKey = key;
			file.mFile = String.format("pcm_%d.wav", index);
			return file;
		}
		
		/**
		 * 构造方法，主要完成相关属性的赋值。
		 */
		public FileInfo() {
			mFile = "";
			mFileSize = 0;
			mKey = "";
			mLastTime = "";
			mLevel = 0;
			mResult = "";
		}

		/**
		 * @param fileInfo
		 * 把参数of FileInfo 赋值到该FileInfo中
		 */
		public void assign(FileInfo fileInfo) {
			mFile = fileInfo.mFile;
			mFileSize = fileInfo.mFileSize;
			mKey = fileInfo.mKey;
			mLastTime = fileInfo.mLastTime;
			mLevel = fileInfo.mLevel;
			mResult = fileInfo.mResult;

		}
		
		/**
		 * 把自己和接收到的参数FileInfo做比较：
		 * 先按最后操作时间升序，相同时按文件大小降序，再相同时按文件名升序
		 */
		public int compareTo(FileInfo f) {
	        // An empty time sorts before any real timestamp, so entries with no time are evicted
	        // first.
	        int c = mLastTime.compareTo(f.getLastTime());
	        if (c == 0) {
		        c = Integer.valueOf(mFileSize).compareTo(Integer.valueOf(f.getFileSize()));
		        if (c != 0) {
		        	return -c;
		        } else {
		        	return mFile.compareTo(f.getFile());
		        }

	        } else {
	        	return c;
	        }
		}

		/**
		 * @return mFile
		 * 返回当前文件名称
		 */
		public String getFile() {
			return mFile;
		}
		/**
		 * @return mFileSize
		 * 返回当前文件大小
		 */

		public int getFileSize() {
			return mFileSize;
		}
		
		/**
		 * @return int
		 * 得到文件名对应的 序号
		 */
		public int getIndex() {
			// "pcm_3.wav" gives 3. A name with no underscore gives 0. A name with non-numeric text
			// between "_" and the last "." throws NumberFormatException.
			int pos1 = mFile.indexOf("_");
			if (pos1 < 0) {
				return 0;
			}
			int pos2 = mFile.lastIndexOf(".");
			if (pos2 < 0) {
				pos2 = mFile.length();
			}
			return Integer.parseInt(mFile.substring(pos1 + 1, pos2));
		}

		/**
		 * @return mKey
		 * 返回当前文件的key值
		 */
		public String getKey() {
			return mKey;
		}
		/**
		 * @return mLastTime
		 * 返回当前文件最后操作时间
		 */
		public String getLastTime() {
			return mLastTime;
		}

		/**
		 * @return mLevel
		 * 返回当前文件解析的等级
		 */
		public int getLevel() {
			return mLevel;
		}

		/**
		 * @return mResult
		 * 返回当前文件对应的解析得分情况
		 */
		public String getResult() {
			return mResult;
		}

		/**
		 * @return boolean
		 * 判断当前文件名是否为空
		 */
		public boolean isEmpty() {
			// Empty after reset or construction. An empty value means the current reservation did
			// not reuse an existing slot.
			return StringUtils.isEmpty((CharSequence) mFile);
		}

		public void reset() {
			mFile = "";
			mFileSize = 0;
			mKey = "";
			mLastTime = "";
			mLevel = 0;
			mResult = "";
		}

		/**
		 * @param mFile
		 * 设置wav的文件名称
		 */
		public void setFile(String mFile) {
			this.mFile = mFile;
		}

		/**
		 * @param mFileSize
		 * 设置wav的文件大小
		 */
		public void setFileSize(int mFileSize) {
			this.mFileSize = mFileSize;
		}

		/**
		 * @param mKey
		 * 设置文件key值
		 */
		public void setKey(String mKey) {
			this.mKey = mKey;
		}

		/**
		 * @param mLastTime
		 * 设置文件操作最后时间
		 */

		public void setLastTime(String mLastTime) {
			this.mLastTime = mLastTime;
		}

		/**
		 * @param level
		 * 设置文件解析等级
		 */	
		public void setLevel(int level) {
			mLevel = level;
		}

		/**
		 * @param mResult
		 * 设置文件的解析情况信息
		 */	
		public void setResult(String mResult) {
			this.mResult = mResult;
		}

		/**
		 * This is the raw Comparable bridge that Collections.sort calls. A non-FileInfo argument
		 * throws ClassCastException.
		 */
		@Override
		public int compareTo(Object o) {
			return compareTo((FileInfo)o);
		}
	}

}
