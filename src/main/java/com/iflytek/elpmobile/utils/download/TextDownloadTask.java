package com.iflytek.elpmobile.utils.download;

import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;
import com.iflytek.elpmobile.utils.download.task.TaskStatus;

import java.net.URL;

/**
 * <p>
 * Description: 一次下载文本内容任务
 * </p>
 */
public class TextDownloadTask extends BaseTask {

    private TextFetchTask asyncTask;

    /**
     * @param urlStr      文本文件的URL
     * @param resultCallback 一次下载内容出错回调结果类 ResultCallback
     *                    <p/>
     *                    初始化一次下载文本任务的 TextDownloadTask的实例
     */
    public TextDownloadTask(String urlStr, ResultCallback resultCallback) {

        super(urlStr, resultCallback);
    }

    /**
     * @param status 任务完成状态
     * @param code   任务完成错误码
     *               <p/>
     *               完成一次下载文本任务，更新下载进度，
     *               调用ResultCallback的onResult方法
     */
    public void finish(TaskStatus status, ErrorCode code) {

        // Progress jumps to 100 at finish whatever the outcome, including Fail and Cancel.
        updateResult(100, status, code);
    }

    /**
     * @return 是否初始化成功
     * <p/>
     * 初始化实例对象的状态，
     * 生成http请求类AsynTask实例，并更新下载进度
     */
    public boolean initialize() {

        // Only a Create state initializes; a task that failed URL parsing never builds asyncTask.
        if (TaskStatus.Create == result.getState()) {
            asyncTask = new TextFetchTask(this);
            updateResult(0, TaskStatus.Init, ErrorCode.OK);
            return true;
        }
        return false;
    }

    /**
     * 从网络上获取文本数据执行方法：
     * 当前任务的状态为初始化（TaskStatus.Init）或初始化成功时，
     * 启动异步请求获取文本数据。
     */
    public void execute() {

        if (TaskStatus.Init == result.getState() ||
                initialize()) {
            // Runs at most once per AsyncTask instance, so calling execute again on the same task
            // is not supported.
            asyncTask.execute(new URL[]{url});
        }
    }
}
