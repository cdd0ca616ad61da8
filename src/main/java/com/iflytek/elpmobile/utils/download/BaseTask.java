/*
 * Holds the state that download tasks share: the parsed URL, a cancel flag, one TaskResult object
 * and the callback that receives it. The constructor seeds the result, onAction only raises the
 * flag that worker loops poll, and updateResult is where progress, status and code are written and
 * the listener is notified.
 */
package com.iflytek.elpmobile.utils.download;

import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.download.task.ActionCallback;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;
import com.iflytek.elpmobile.utils.download.task.TaskStatus;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * Description: 任务基类，保存任务的URL、状态结果与回调，并负责通知结果更新
 * </p>
 */
public abstract class BaseTask implements ActionCallback {
    protected URL url;

    protected boolean cancelled = false;

    protected TaskResult result;

    protected Object lock = new Object();

    protected ResultCallback listener;

    protected BaseTask(String urlStr, ResultCallback callback) {
        listener = callback;
        TaskStatus localStatus = TaskStatus.Create;
        ErrorCode localCode = ErrorCode.OK;
        try {
            // A malformed string leaves url null and starts the result in Fail with URLError, so
            // neither subclass's initialize gets past its Create check.
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            Logger.error("AbstractTask", String.format(
                    "new URL error!e.getMessage:%s", e.getMessage()));
            localCode = ErrorCode.URLError;
            localStatus = TaskStatus.Fail;
        }
        result = new TaskResult(System.currentTimeMillis());
        result.setState(localStatus);
        result.setCode(localCode);
    }

    /**
     * 主动调用终止某个任务
     */
    @Override
    public void onAction() {
        cancelled = true;
    }

    protected void updateResult(int progress, TaskStatus status, ErrorCode code) {
        // Locked because the timer thread and the worker thread both call this. Progress is always
        // overwritten, NotChange keeps the stored status or code, and the listener gets the same
        // shared TaskResult each time.
        synchronized (lock) {
            result.setProgress(progress);
            if (TaskStatus.NotChange != status)
                result.setState(status);
            if (ErrorCode.NotChange != code)
                result.setCode(code);
            if (null != listener)
                listener.onResult(result);
        }
    }
}
