/*
 * Control operations issued by the upper layer; JSRecorderDelegate implements each one by posting
 * a message to JSCallAndroidHandler.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.recorder;

/**
 * 上层逻辑直接控制的对象接口
 * 
 * 
 */
public interface IRecordDelegate {

    void startEval(int type, String json);

    /**
     * 通知引擎停止评测
     */
    void stopEval();

    /**
     * 通知引擎取消评测
     */
    void cancelEval();

    /**
     * 通知引擎停止录音
     */
    void stopRecord();
}
