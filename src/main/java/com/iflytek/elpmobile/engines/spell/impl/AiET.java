/*
 * Wraps a native evaluation engine from the AiTE library, with one Java instance per native engine
 * key. The expected order is: set the data source (paths or descriptors), then createAiET to get a
 * nonzero key that is registered in the static map. Next, one setET method builds the task,
 * startThread runs the blocking native loop on a worker, appendRecordData feeds audio, and
 * setEndAudio marks the end. After that the results are read and releaseAiET frees the engine. The
 * private static on* callbacks, which no Java code here calls, receive an engine key, find its
 * instance in the shared map and pass parsed data to the single static listener, so that listener
 * and the end score are shared by all instances. The worker thread maps the loop's return code
 * onto the per-instance ISpellCallback.
 */
package com.iflytek.elpmobile.engines.spell.impl;

import android.content.res.AssetFileDescriptor;

import com.iflytek.elpmobile.engines.spell.interfaces.ISpellCallback;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType.SeEvalType;
import com.iflytek.elpmobile.engines.spell.model.SpellConstants;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.StringUtils;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class AiET {
    // 返回单词测试结果类型，两种类型
    public static final int TRACE_SENTENCE = 2;
    /**
     * onTrackInfo stamps every track entry with TRACE_WORD.
     */
    public static final int TRACE_WORD = 3;

    // 返回共同语法的唤醒词识别结果的index
    public static final int COMMON_REC_INDEX = 2;

    // 使用哈希表作为AiET缓存，支持多路AiET工作
    private static HashMap sETs = new HashMap();
    String AiET_Tag = "AiET";
    /**
     * 当前AiET key
     */
    private int mKey = 0;

    /**
     * 模型数据缓冲区
     */
    private AssetFileDescriptor mModelFD = null;

    /**
     * 文本数据缓冲区
     */
    private AssetFileDescriptor mTxtFD = null;

    // 设置当前评测类型
    private SeEvalType mETType = SeEvalType.None;

    // 设置当前评测的题目，当题目发生变化时，缓存更改缓存
    private String[] mETTexts = new String[10];
    // 判断线程是否正在运行
    boolean mThreadRunning = false;

    // 数据文件路径
    private String mModelPath;
    private String mTxtFEPath;

    /**
     * 消息回调线程
     */
    private AiETThread mThread = null;

    /**
     * 回调对象
     */
    ISpellCallback mCallBack = null;

    static {
        // Runs once when the class is initialized, so the native methods are bound before any
        // instance uses them.
        try {
            System.loadLibrary("AiTE");
        } catch (Exception e) {
            System.out.print("loadLibrary MIDApp failed!");
        }
    }

    /**
     * The tag only labels log lines; no native engine exists until createAiET returns true.
     */
    public AiET(String tag) {
        AiET_Tag = tag;
    }

    /**
     * 设置回调对象
     */
    public void setCallBack(ISpellCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置运行路径
     *
     * @param aPath 运行路径
     */
    public void setPath(String aPath) {
        // The native return code is discarded, so the caller gets no result from this call.
        JnisetPath(aPath);
    }

    // 关联数据对象
    private native int JnisetDataSource(String aModPath, String aTxtPath);

    /**
     * The descriptor variants take a region of a file given by offset and length, which matches
     * the window an AssetFileDescriptor describes inside a packed resource.
     */
    private native int JnisetModelSourceFD(FileDescriptor aFD, long offset, long length);

    private native int JnisetTextSourceFD(FileDescriptor aFD, long offset, long length);

    private native int JnisetPath(String aPath);

    // 创建、关闭对象
    private native int JniCreateAiET();

    private native void JniClose(int aKey);

    // 构建评测题目
    private native int JniGrmBegin(int aKey, int aType, int aTase);

    /**
     * The Java callers treat 0 or 30 from this call as success; any other value stops the task
     * build before JniGrmEnd.
     */
    private native int JniGrmAppend(int aKey, String aStr);

    private native int JniGrmEnd(int aKey);

    // 设置参数
    private native void JniSetParam(int aKey, int aType, int aValue);

    // 开始评测
    private native int JniETStart(int aKey);

    /**
     * 评测过程
     *
     * @param aKey
     * @return 0,评测成功；-1, 未调用setRecRata；-2,正在识别，未识别完成；
     * -3,未识别出结果。
     */
    private native int JniOnThreadRunning(int aKey);

    // 结束识别评测，Start 调用时才有用
    private native int JniEndAudio(int aKey);

    // 获取结果
    private native String JniGetPaper(int aKey);

    private native String JniGetOralPaper(int aKey, int aPos, int aLen, int aHSX, int aHSY, int aItemCount);

    /**
     * 获取单词的发音标注数据
     *
     * @param aKey     当前Key
     * @param aWordpos 单词位置
     * @param aFormat  格式类型
     * @return 单词的发音标注数据
     */
    private native byte[] JniGetPhone(int aKey, int aWordpos, int aFormat);

    private native String JniGetAllScore(int aKey, int aPos, int aLen, int aHSX, int aHSY);

    private native String JniGetErrorData(int aKey, int aIndex);

    /**
     * Writes the count into aCount[0] and returns a status code; getErrorCount reads both.
     */
    private native int JniGetErrorCount(int aKey, int[] aCount);

    // 事件回调
    private static AiETListener sListener = null;

    // 结束评测后的总分TAG
    private static String sEndScore = "";

    /**
     * 获取key
     *
     * @return key
     */
    public int getKey() {
        return mKey;
    }

    /**
     * 获取配置文件
     *
     * @return 配置文件
     */
    public AssetFileDescriptor getModelFD() {
        return mModelFD;
    }

    /**
     * 获取数据文件
     *
     * @return 数据文件
     */
    public AssetFileDescriptor getTxtFD() {
        return mTxtFD;
    }

    /**
     * 设置数据文件
     *
     * @param aModel 配置文件
     * @param aTxt   数据文件
     */
    public void setDataSourceFD(AssetFileDescriptor aModel, AssetFileDescriptor aTxt) {
        // Both descriptors are stored even when null, so the getters reflect the last call. Only
        // non-null ones reach native code, with text passed before model.
        mModelFD = aModel;
        mTxtFD = aTxt;
        if (aTxt != null) {
            JnisetTextSourceFD(aTxt.getFileDescriptor(), aTxt.getStartOffset(), aTxt.getLength());
        }
        if (aModel != null) {
            JnisetModelSourceFD(aModel.getFileDescriptor(), aModel.getStartOffset(), aModel.getLength());
        }
    }

    /**
     * 设置当前runtime使用的数据文件路径，必须在createAiET之前调用
     *
     * @param aModPath 配置文件，NULL时表示不更新
     * @param aTxtPath 数据文件，NULL时表示不更新
     * @return 设置结果，true成功，false失败
     */
    public boolean setDataSource(String aModPath, String aTxtPath) {
        mModelPath = aModPath;
        mTxtFEPath = aTxtPath;
        // Because ret starts at 0, a null or empty model path skips the native call and the method
        // still returns true; the paths are stored in both cases.
        int ret = 0;
        if (!StringUtils.isEmpty(aModPath) && !StringUtils.isEmpty(aModPath)) {
            ret = JnisetDataSource(aModPath, aTxtPath);
        }
        return (ret == 0);
    }

    /**
     * 获取配置文件
     *
     * @return 配置文件
     */
    public String getModelPath() {
        return mModelPath;
    }

    /**
     * 获取数据文件
     *
     * @return 数据文件
     */
    public String getTxtPath() {
        return mTxtFEPath;
    }

    /**
     * 手机每次录音循环都需要执行
     *
     * @param aData 录音音频数据
     * @param aSize 音频数据大小
     * @param aFlag 音频数据标识
     * @return 操作结果，0是成功，其他是失败
     */
    public int appendRecordData(byte[] aData, int aSize, int aFlag) {
        int ret;
        // Key 0 means no native engine exists yet. The audio is rejected with -1 and is not
        // buffered for later.
        if (mKey == 0) {
            Logger.debug("ProcessPcm", "PCM need process in AiET.");
            ret = -1;
        } else {
            ret = JniAppendData(mKey, aData, aSize, aFlag);
        }
        return ret;
    }

    private native int JniAppendData(int aKey, byte[] aData, int aSize, int aFlag);

    /**
     * 设置结束声音数据（用于非麦克风评测），在调用完 startThread() 之后开始
     *
     * @return true成功，false失败
     */
    public boolean setEndAudio() {
        // Starting from -1 makes the method return false when no engine exists.
        int ret = -1;
        if (mKey != 0) {
            ret = JniEndAudio(mKey);
        }
        return (ret == 0);
    }

    /**
     * 设置AiET回调对象
     *
     * @param aListener AiET回调对象
     */
    public void setListener(AiETListener aListener) {
        // sListener is static, so this replaces the listener for every AiET instance, not just
        // this one.
        sListener = aListener;
    }

    /**
     * 设置AiET参数
     *
     * @param aType  参数类型
     * @param aValue 参数的值
     */
    public void setParam(int aType, int aValue) {
        // Before createAiET the parameter is ignored silently, so parameters must be set after
        // creating the engine.
        if (mKey != 0) {
            JniSetParam(mKey, aType, aValue);
        }
    }

    /**
     * 创建AiET对象，在完成AiET设置之后调用，当多路引擎时，每路引擎独立完成AiET设置后，方可进行AiET的启动。
     *
     * @return 创建结果，true成功，false失败
     */
    public boolean createAiET() {
        boolean bRet = true;
        // A second call with a live key returns true without creating another native engine.
        if (mKey == 0) {
            mKey = JniCreateAiET();
            // Key 0 stays the "no engine" marker checked by the other methods, so after a failed
            // create every call is a no-op or returns its empty default.
            if (mKey == 0) {
                Logger.debug(AiET_Tag, "-------> createAiET AiET == 0");
                bRet = false;
            } else {
                // Registering the key lets the static callbacks map a native key back to this
                // instance; callbacks for keys not in sETs are dropped.
                sETs.put(mKey, this);
            }
        }
        return bRet;
    }

    /**
     * 关闭AiET对象
     */
    public void closeAiET() {
        // Only the native side is closed; mKey and the sETs entry stay in place, so callbacks can
        // still be routed until releaseAiET clears them.
        if (mKey != 0) {
            JniClose(mKey);
        }
    }

    /**
     * 释放AiET对象
     */
    public void releaseAiET() {
        Logger.debug(AiET_Tag, "------->releaseAiET, " + mKey);
        if (mKey != 0) {
            // The native uninit runs only if the key is still registered. Either way the entry is
            // removed and the key zeroed, so later calls do nothing and callbacks for this key no
            // longer reach the listener.
            AiET obj = (AiET) sETs.get(mKey);
            if (obj != null) {
                JniUninitAiETP(mKey);
            }
            sETs.remove(mKey);
            mKey = 0;
        }
    }

    // 释放对象
    private native void JniUninitAiETP(int aKey);

    /**
     * 开始AiET评测，在启动工作线程时被自动调用，单独调用必须在完成数据设置、参数设置之后进行启动。
     *
     * @return 识别过程的错误代码
     */
    public int startEval() {
        // With key 0 the native start is skipped and 0 is returned.
        int ret = 0;
        if (mKey != 0) {
            Logger.debug(AiET_Tag, "------->startEval ");
            ret = JniETStart(mKey);
        }
        return ret;
    }

    /**
     * 在工作线程中运行评测过程，开始前清空上次的总分
     *
     * @return 评测过程的返回码
     */
    public int onThreadRunning() {
        int ret = 0;
        if (mKey != 0) {
            // sEndScore is cleared before the blocking native loop, so after the loop getEndScore
            // only shows a score that onScore delivered during this run. Because the field is
            // static, this also clears the score for other instances.
            sEndScore = "";
            ret = JniOnThreadRunning(mKey);
        }
        return ret;
    }

    private static void onBoundInfo(int aKey, String aStr) {
        // Events are dropped, not queued, when no listener is set.
        if (sListener == null) {
            return;
        }

        if (sETs.containsKey(aKey)) {
            //#0:sentenceIndex;#1:wordIndex;#2:syllableIndex;#3:phoneIndex;#4:BegPos;#5:EndPos;#6:DPResult
            String[] infos = aStr.split("/");
            // The native string carries seven slash-separated integers, and fewer fields drops the
            // event. For example, "0/2/1/3/120/180/200" gives sentence 0, word 2, syllable 1,
            // phone 3, positions 120 to 180 and match 200. A non-numeric field makes parseInt
            // throw NumberFormatException.
            if (infos.length < 7) {
                return;
            }
            AiETBoundInfo binfo = new AiETBoundInfo();
            binfo.nSentIndex = Integer.parseInt(infos[0]);
            binfo.nWordIndex = Integer.parseInt(infos[1]);
            binfo.nSyllableIndex = Integer.parseInt(infos[2]);
            binfo.nPhoneIndex = Integer.parseInt(infos[3]);
            binfo.nBegPos = Integer.parseInt(infos[4]);
            binfo.nEndPos = Integer.parseInt(infos[5]);
            binfo.nDPResult = Integer.parseInt(infos[6]);
            AiET aiet = (AiET) sETs.get(aKey);
            sListener.onBoundInfo(aiet, binfo);
        }
    }

    private static void onTrackInfo(int aKey, int[] pwordindex, int[] preadstatus, int cutcount) {
        if (sListener == null) {
            return;
        }
        if (sETs.containsKey(aKey)) {
            // cutcount sets the array size; setData leaves slots null beyond the length of either
            // index array.
            AiETTrackInfo[] infos = AiETTrackInfo.setData(TRACE_WORD, pwordindex, preadstatus, cutcount);
            AiET aiet = (AiET) sETs.get(aKey);
            sListener.onTrackInfo(aiet, infos);
        }
    }

    private static void onRecResult(int aKey, int nResultCnt, int nCodePage, String aPCmdWordScore, String aPCmdWordID, String aPCmdWordSize, String aPCmdWord) {
        if (sListener == null) {
            return;
        }
        if (sETs.containsKey(aKey)) {
            // The four arrays get nResultCnt slots each, and StringUtils fills them from the
            // slash-separated strings supplied by native code.
            AiETRecResult mResult = new AiETRecResult(nResultCnt);
            mResult.nResultCnt = nResultCnt;
            mResult.nCodePage = nCodePage;
            StringUtils.parseIntArray(mResult.pCmdWordScore, aPCmdWordScore, "/");
            StringUtils.parseIntArray(mResult.pCmdWordID, aPCmdWordID, "/");
            StringUtils.parseIntArray(mResult.pCmdWordSize, aPCmdWordSize, "/");
            StringUtils.splitToArray(mResult.pCmdWord, aPCmdWord, "/");
            AiET aiet = (AiET) sETs.get(aKey);
            sListener.onRecResult(aiet, mResult);
        }
    }

    private static void onScore(int aKey, int aErrCode, String aScore) {
        // This runs for any key and even without a listener. The score lands in one static field,
        // so with several engines the most recent report wins.
        sEndScore = aScore;
        Logger.debug("AiET", "onScore ret:" + sEndScore);
    }

    private static void onEvent(int aKey, int aEventID, int aArg1, int aArg2) {
        if (sListener == null) {
            return;
        }
        // Events for unregistered or released keys are ignored.
        if (sETs.containsKey(aKey)) {
            AiET aiet = (AiET) sETs.get(aKey);
            sListener.onEvent(aiet, aEventID, aArg1, aArg2);
        }
    }

    /**
     * 每次获取评测分数时, 在调用AiET评测后, 可以通过该函数获取本次评测的总分
     *
     * @return 评测总分
     */
    public String getEndScore() {
        // Empty string from the start of onThreadRunning until onScore reports.
        return sEndScore;
    }

    /**
     * 启动AiET评测，该函数在启动独立线程工作，在调用完 setETSentence(),setETWord(), setETFollowSentence() 设置好评测题目之前调用，在调用完 setEndAudio()之前结束。
     *
     * @return true成功，false失败
     */
    public boolean startThread() {
        boolean bRet = false;
        // mThreadRunning stops a second worker from starting. It is set here and cleared by the
        // worker when the native loop returns, so startThread can succeed again only after that.
        if (!mThreadRunning) {
            Logger.debug(AiET_Tag, "------->startThread ");
            // The native start must return 0 before any thread is created; otherwise nothing
            // starts and false is returned.
            if (startEval() == 0) {
                mThread = new AiETThread(this);
                Thread thr = new Thread(mThread);
                // The flag is set before start(), so getThreadRunning reports true right away even
                // if the worker has not been scheduled yet.
                mThreadRunning = true;
                thr.start();
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * 线程是否在运行
     *
     * @return true运行，false停止
     */
    public boolean getThreadRunning() {
        return mThreadRunning;
    }

    /**
     * 启动AiET工作完成，清空线程环境参数，释放资源。
     */
    public void releaseThread() {
        if (mThread != null) {
            // Releasing the exit semaphore lets a waitThreadExit caller return true. The worker
            // calls this itself at the end of run, after notifying the callback.
            mThread.release();
            mThread = null;
        }
    }

    /**
     * 等待AiET线程退出
     *
     * @return true已退出，false等待超时
     */
    public boolean waitThreadExit(int time) {
        // Returns true at once when no worker exists; otherwise it waits up to time milliseconds
        // for the exit permit.
        if (mThread != null) {
            return mThread.waitExit(time);
        }
        return true;
    }

    /**
     * 等待AiET线程启动完成，在开始调用时调用。
     */
    public void waitRunning() {
        // Blocks until the worker has entered run(); it does not wait for the native loop to
        // finish.
        if (mThread != null) {
            mThread.waitRunning();
        }
    }

    /**
     * 评测结束调用，返回评测结果(JSON)
     *
     * @return 获取结果
     */
    public String getPaper() {
        String result = "";
        if (mKey != 0) {
            // Returns an empty string, not null, when no engine exists.
            result = JniGetPaper(mKey);
        }
        return result;
    }

    /**
     * 获取隐藏了语音数据的评测结果，可用于日志分析
     *
     * @param aPos    开始位置
     * @param aLen    评测结果长度
     * @param aHSX    宽度
     * @param aHSY    高度
     * @param aFormat 获取Oral评测结果
     *                <p/>
     *                0：全部 1：整体 2：单词/句子 4：子项 8：音素
     * @return 获取结果
     */
    public String getOralPaper(int aPos, int aLen, int aHSX, int aHSY, int aFormat) {
        String result = "";
        if (mKey != 0) {
            result = JniGetOralPaper(mKey, aPos, aLen, aHSX, aHSY, aFormat);
        }
        return result;
    }

    /**
     * 获取单词的发音标注数据（包含音素）
     *
     * @param aWordpos 单词位置，目前只能为-1
     * @param aFormat  数据类型 1-utf, 2-sonic/ogg大数据类型
     * @return 发音标注数据，未创建对象时为null
     */
    public byte[] getPhone(int aWordpos, int aFormat) {
        byte[] score = null;
        if (mKey != 0) {
            // Returns null, not an empty array, when no engine exists.
            score = JniGetPhone(mKey, aWordpos, aFormat);
        }
        return score;
    }

    /**
     * 复述题, 获取单句, 单词的得分, 等级和成绩标签(JSON)
     *
     * @param aPos 开始位置
     * @param aLen 评测结果长度
     * @param aHSX 宽度
     * @param aHSY 高度
     * @return 获取结果
     */
    public String getScore(int aPos, int aLen, int aHSX, int aHSY) {
        String result = "";
        if (mKey != 0) {
            result = JniGetAllScore(mKey, aPos, aLen, aHSX, aHSY);
        }
        return result;
    }

    /**
     * 获取错误内容
     *
     * @param aPos 错误位置
     * @return 错误内容
     */
    public String getErrorData(int aPos) {
        if (mKey != 0) {
            return JniGetErrorData(mKey, aPos);
        }
        return "";
    }

    /**
     * 获取错误总数
     *
     * @return 错误总数
     */
    public int getErrorCount() {
        // Returns 0 with no engine. When the native status is 0 or AiETPErr_Reject it returns the
        // count, for example Reject with count[0] = 3 gives 3. Any other status gives -1. A result
        // of 0 therefore does not tell "no engine" apart from "no errors".
        int iRet = 0;
        if (mKey != 0) {
            int[] count = new int[1];

            iRet = JniGetErrorCount(mKey, count);
            if (iRet == SpellConstants.AiETPErr_Reject || iRet == 0) {
                iRet = count[0];
            } else {
                iRet = -1;
            }
        }
        return iRet;
    }

    /**
     * 设置评测句子（或带空格分隔的单词串），用于识别评测语音，在启动线程之前的调用。
     *
     * @param aSentence 句子（或带空格分隔的单词串）
     * @return true成功，false失败
     */
    public boolean setETSentence(String aSentence) {
        boolean bRet = false;
        if (mKey != 0) {
            // Grammar type 1 is used for sentences. The build takes three native steps: begin,
            // append and end. The task type and text are recorded only after append succeeds. If
            // JniGrmEnd then fails, mETType and mETTexts[0] are still updated but the method
            // returns false.
            if (JniGrmBegin(mKey, 1, 1) == 0) {
                int iRet = JniGrmAppend(mKey, aSentence);
                if (30 == iRet || iRet == 0) {
                    iRet = JniGrmEnd(mKey);
                    mETType = SeEvalType.Sentence;
                    mETTexts[0] = aSentence;
                    bRet = (iRet == 0);
                }
            }
        }
        return bRet;
    }

    /**
     * 设置评测单词，该单词可为拼写语法识别的唤醒词，用于识别评测语音，在启动线程之前的调用。
     *
     * @param aWord 单词
     * @return true成功，false失败
     */
    public boolean setETWord(String aWord) {
        boolean bRet = false;
        if (mKey != 0) {
            // Same three-step build as setETSentence, with grammar type 3 for a single word.
            if (JniGrmBegin(mKey, 3, 1) == 0) {
                int iRet = JniGrmAppend(mKey, aWord);
                if (30 == iRet || iRet == 0) {
                    iRet = JniGrmEnd(mKey);
                    mETType = SeEvalType.Word;
                    mETTexts[0] = aWord;
                    bRet = (iRet == 0);
                }
            }
        }
        return bRet;
    }

    /**
     * 设置评测复述题目，用于识别评测语音，在启动线程之前的调用。
     *
     * @param aWord 复述题目
     * @return true成功，false失败
     */
    public boolean setETFollowSentence(String aWord) {
        boolean bRet = false;
        if (mKey != 0) {
            // Same three-step build, with grammar type 2 for the repeat task.
            if (JniGrmBegin(mKey, 2, 1) == 0) {
                int iRet = JniGrmAppend(mKey, aWord);
                if (30 == iRet || iRet == 0) {
                    iRet = JniGrmEnd(mKey);
                    mETType = SeEvalType.Follow_Sentence;
                    mETTexts[0] = aWord;
                    bRet = (iRet == 0);
                }
            }
        }
        return bRet;
    }

    /**
     * 设置评测章节，该章节为拼写语法识别的唤醒词，用于识别评测语音，在启动线程之前的调用。
     *
     * @param aWord 章节题目
     * @return true成功，false失败
     */
    public boolean setETChapter(String aWord) {
        boolean bRet = false;
        if (mKey != 0) {
            // Same three-step build, with grammar type 0 for a chapter.
            if (JniGrmBegin(mKey, 0, 1) == 0) {
                int iRet = JniGrmAppend(mKey, aWord);
                if (30 == iRet || iRet == 0) {
                    iRet = JniGrmEnd(mKey);
                    mETType = SeEvalType.Chapter;
                    mETTexts[0] = aWord;
                    bRet = (iRet == 0);
                }
            }
        }
        return bRet;
    }

    /**
     * 设置语音指令识别，用于识别评测语音，在启动线程之前的调用。
     *
     * @param aWord 评测题目
     * @return true成功，false失败
     */
    public boolean setETCmdRec(String[] aWord) {
        boolean bRet = false;
        if (mKey != 0) {
            // Grammar type 5; each entry is appended in order.
            if (JniGrmBegin(mKey, 5, 1) == 0) {
                for (int nIndex = 0; nIndex < aWord.length; nIndex++) {
                    int iRet = JniGrmAppend(mKey, aWord[nIndex]);
                    if (30 == iRet || iRet == 0) {

					/* nothing to do*/
                    } else {
                        // The first entry with a status other than 0 or 30 returns false at once.
                        // JniGrmEnd is not called and mETType and mETTexts stay as they were.
                        return bRet;
                    }
                }
                int iRet = JniGrmEnd(mKey);
                mETType = SeEvalType.Command_Rec;
                // getETText later reads index COMMON_REC_INDEX (2) from the copied entries.
                StringUtils.copyArray(aWord, mETTexts);
                bRet = (iRet == 0);
            }
        }
        return bRet;
    }

    // 添加拼写题目
    public boolean setETSpellingWord(String aWord) {
        boolean bRet = false;
        if (mKey != 0) {
            // Grammar type 7. The word is first stripped of spaces, quotes, dots and hyphens, then
            // appended with spaces between the letters, while mETTexts keeps the stripped form.
            // For example, "ice-cream" becomes "icecream" and is appended as "i c e c r e a m".
            if (JniGrmBegin(mKey, 7, 1) == 0) {
                String word = getSpellingWord(aWord);
                int iRet = JniGrmAppend(mKey, getSpellingText(word));
                if (30 == iRet || iRet == 0) {
                    iRet = JniGrmEnd(mKey);
                    mETType = SeEvalType.Spelling_Word;
                    mETTexts[0] = word;
                    bRet = (iRet == 0);
                }
            }
        }
        return bRet;
    }

    public static boolean isSpellChar(char c) {
        // Exactly five characters are rejected: space, apostrophe, period, hyphen and double
        // quote. Digits and all other punctuation count as spelling characters.
        if (c == ' ' || c == '\'' || c == '.' || c == '-' || c == '"') {
            return false;
        }
        return true;
    }

    // 在每两个字符之间加一个空格
    public String getSpellingText(String words) {
        StringBuilder sb = new StringBuilder();

        // For example, "cat" becomes "c a t"; a single character is returned unchanged and an
        // empty input gives "".
        for (int nIndex = 0; nIndex < words.length(); nIndex++) {
            if (nIndex == 0) {
                sb.append(words.charAt(nIndex));
            } else {
                sb.append(" " + words.charAt(nIndex));
            }
        }
        return sb.toString();
    }

    // 去掉空格、引号、点和连字符
    public String getSpellingWord(String words) {
        StringBuilder sb = new StringBuilder();

        // For example, "don't" becomes "dont" and "U.S." becomes "US".
        for (int nIndex = 0; nIndex < words.length(); nIndex++) {
            char c = words.charAt(nIndex);
            if (isSpellChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取当前评测的类型
     *
     * @return 评测类型
     */
    public SeEvalType getETType() {
        return mETType;
    }

    /**
     * 获取当前评测的题目文本
     *
     * @return 当前评测的题目文本
     */
    public String getETText() {
        String strText = "";
        // 返回共同语法的唤醒词识别结果
        if (getETType() == SeEvalType.Command_Rec) {
            strText = mETTexts[COMMON_REC_INDEX];
        } else {
            strText = mETTexts[0];
        }
        return strText;
    }

    /**
     * 获取当前评测的题目集合
     *
     * @return 当前评测的题目集合
     */
    public String[] getETTexts() {
        // The internal array itself is returned, so a caller writing into it changes what
        // getETText returns.
        return mETTexts;
    }

    /**
     * AiET事件回调接口
     * <p/>
     * 当音频达到AiET设置的拼写唤醒词时，在识别过程中，系统会对该唤醒词的边界数据通过函数回调，可提取并处理该接口返回的数据。
     */
    public interface AiETListener {
        /**
         * 当音频达到AiET设置的拼写唤醒词时，在系统对唤醒词边界数据回调时调用。
         *
         * @param aET        AiET对象
         * @param aBoundInfo 唤醒词的边界信息
         */
        void onBoundInfo(AiET aET, AiETBoundInfo aBoundInfo);

        /**
         * 当音频达到AiET设置的拼写唤醒词时，在识别解析过程中调用。
         *
         * @param aET        AiET对象
         * @param aTrackinfo 跟踪信息
         */
        void onTrackInfo(AiET aET, AiETTrackInfo[] aTrackinfo);

        /**
         * 当音频达到AiET设置的拼写唤醒词时，在ask word识别过程中只带共同语法的唤醒词与题目答案，当共同语法结果优于题目答案时，则会通过HandleRecResult函数
         * 带回唤醒词识别结果（含置信度、ID），可提取并处理该接口返回的数据
         *
         * @param aET       AiET对象
         * @param aRecinfo  唤醒词识别结果
         */
        void onRecResult(AiET aET, AiETRecResult aRecinfo);

        /**
         * 在评测过程中，会根据当前的音频数据返回一些状态和错误提醒，具体见下面说明。
         *
         * @param aET AiET对象
         * @param aEventID 事件类型
         *                 <p/>
         *                 SE_EVENT_MSP_ERROR	:	-6000	设置MSP环境发生错误
         *                 SE_EVENT_BEGIN_HV	:	-4998	检测到语音起点
         *                 AI_EVENT_BEGIN_QEP	:	4998	检测到语音停点
         *                 SE_EVENT_START_ACC	:	-4997	数据开始识别
         *                 AI_EVENT_END_ACC	:	4997	数据识别结束
         *                 AI_EVENT_NO_SE		:	4982	没有检测到语音
         *                 AI_EVENT_TOOSHORT	:	4981	录音太短查出了范围
         *                 AI_EVENT_NOISY_MSG	:	4980	环境太过嘈杂
         *                 AI_EVENT_SNR1_MSG	:	4979	信噪比警告
         *                 AI_EVENT_SNR2_MSG	:	4978	信噪比警告
         *                 AI_EVENT_NOISE_MSG	:	4977	噪音过大
         *                 AI_EVENT_LONG_SILENCE_MSG	:	4976	长时间的静音
         *                 AI_EVENT_SHORT_SILENCE_MSG	:	4975	短时间的静音
         *                 AI_EVENT_SOCKET_MSG	:	4974	TCP消息发送错误
         *                 AI_EVENT_DATA_MSG	:	4973	重复发送消息
         *                 AI_EVENT_REC_MSG	:	4972	复述结果
         *                 AI_EVENT_SPEECH_TOO_LONG	:	4971	语速太长
         *                 AI_EVENT_END_FSP	:	4972	识别停点
         * @param arg1 语音拾音音量
         * @param arg2 语音拾音信噪比
         */
        void onEvent(AiET aET, int aEventID, int arg1, int arg2);
    }

    /**
     * A plain holder that onBoundInfo fills in the same field order as the native slash-separated
     * string.
     */
    public static class AiETBoundInfo {
        public int nSentIndex = 0;		//评测句子索引
        public int nWordIndex = 0;		//评测单词索引
        public int nSyllableIndex = 0; 	//单词中音节索引
        public int nPhoneIndex = 0; 	//音素索引
        public int nBegPos = 0; 		//音素开始时间
        public int nEndPos = 0; 		//音素结束时间
        public int nDPResult = 0; 		//音素匹配度， （0-255）
    }

    /**
     * The arrays are as long as the constructor count, and each getter checks the index against
     * nResultCnt. With 2 results, getWordScore(2) returns -1 and getWord(2) returns "" instead of
     * throwing. A negative count makes the constructor throw NegativeArraySizeException.
     */
    public static class AiETRecResult {
        public int nResultCnt = 0;
        public int nCodePage = 0;
        public int[] pCmdWordScore = null;
        public int[] pCmdWordID = null;
        public int[] pCmdWordSize = null;
        public String[] pCmdWord = null;
        public AiETRecResult(int maxResult) {
            nResultCnt = maxResult;
            this.pCmdWordScore = new int[maxResult];
            this.pCmdWordID = new int[maxResult];
            this.pCmdWordSize = new int[maxResult];
            this.pCmdWord = new String[maxResult];
        }

        public int getWordScore(int index) {
            return index >= 0 && index < nResultCnt ? pCmdWordScore[index] : -1;
        }

        public int getWordID(int index) {
            return index >= 0 && index < nResultCnt ? pCmdWordID[index] : -1;
        }

        public int getWordSize(int index) {
            return index >= 0 && index < nResultCnt ? pCmdWordSize[index] : -1;
        }

        public String getWord(int index) {
            return index >= 0 && index < nResultCnt ? pCmdWord[index] : "";
        }
    }

    /**
     * Both semaphores start with zero permits. semRunning gets a permit when run begins and
     * semExit gets one from release(); each permit lets exactly one waiter through.
     */
    static class AiETThread implements Runnable {
        final AiET aiET;
        private Semaphore semRunning, semExit;

        public AiETThread(AiET aAiET) {
            aiET = aAiET;
            semRunning = null;
            semExit = null;
            semRunning = new Semaphore(0);
            semExit = new Semaphore(0);
        }

        public void release() {
            semExit.release();
        }

        @Override
        public void run() {
            Logger.debug("ProcessPcm", "#############begin########");
            // Released before the blocking native loop, so waitRunning returns as soon as the
            // worker is live rather than when evaluation ends.
            semRunning.release();
            int ret = aiET.onThreadRunning();
            // Cleared as soon as the native loop returns, before any callback runs.
            aiET.mThreadRunning = false;

            ISpellCallback cb = aiET.mCallBack;
            if (cb == null) {
                Logger.debug("ProcessPcm", "#############end########");
                return;
            }

            // 0 maps to evalOK and -3 to evalCancel. Every other code, including -1 and -2 from
            // the native loop, goes to evalClose together with the code.
            switch (ret) {
                // 0,评测成功；
                case 0:
                    cb.evalOK(aiET);
                    break;
                // -3其他原因出错
                case -3:
                    cb.evalCancel(aiET);
                    break;
                default:
                    // 其他结果当做服务返回失败进行错误提示
                    cb.evalClose(aiET, ret);
                    break;
            }
            // Goes through the owning AiET so its mThread reference is dropped and the exit permit
            // is released.
            aiET.releaseThread();
            Logger.debug("ProcessPcm", "#############end########");
        }

        /**
         * Returns false on timeout or interruption. An interruption is only printed, and the
         * thread's interrupt flag stays cleared.
         */
        public boolean waitExit(int timeoutMS) {
            boolean bExit = false;
            Logger.debug(aiET.AiET_Tag, "-------->waitExit Tick begin, " + System.currentTimeMillis());
            try {
                bExit = semExit.tryAcquire(timeoutMS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.debug(aiET.AiET_Tag, "-------->waitExit Tick end, " + System.currentTimeMillis());
            return bExit;
        }

        /**
         * Waits with no timeout; an interruption returns early without taking the permit.
         */
        public void waitRunning() {
            try {
                Logger.debug(aiET.AiET_Tag, " --------> waitRunning begin");
                semRunning.acquire();
                Logger.debug(aiET.AiET_Tag, " --------> waitRunning end");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public static class AiETTrackInfo {
        private int mTrackType = 0;
        private int mReadStatus = 0;
        private int mWordIndex = 0;
        public int getTrackType(){
            return mTrackType;
        }
        public int getReadStatus() {
            return mReadStatus;
        }
        public int getWordIndex() {
            return mWordIndex;
        }
        /**
         * The array length is nSize, and slots at or beyond either input array's length stay null.
         * For example, nSize 4 with two-element arrays gives two filled entries followed by two
         * nulls, so callers must null-check each entry.
         */
        public static AiETTrackInfo[] setData(int nTrackType, int[] pWordIndex, int[] pReadStatus, int nSize) {
            AiETTrackInfo[] Info = new AiETTrackInfo[nSize];

            for (int i = 0; i <  Info.length; i++) {
                if (i < pWordIndex.length && i < pReadStatus.length){
                    Info[i] = new AiETTrackInfo();
                    Info[i].mTrackType = nTrackType;
                    Info[i].mReadStatus = pReadStatus[i];
                    Info[i].mWordIndex = pWordIndex[i];
                } else {
                    Info[i] = null;
                }
            }
            return Info;
        }
    }

}
