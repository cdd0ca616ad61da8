/*
 * Runs one DownloadTask on a background thread. It initializes the task unless it is already in
 * Init, reports Process, and starts a timer that reports progress every second after a one-second
 * delay. It then downloads, settles the final status, closes the output file and hands off to
 * finish.
 */
package com.iflytek.elpmobile.utils.download;

import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.TaskStatus;

import java.io.IOException;
import java.util.Timer;

/**
 * <p>
 * Description: 在新线程中执行下载任务的Runnable
 * </p>
 */
class DownloadStarter implements Runnable {

    final DownloadTask owner;

    /**
     * 创建执行下载任务的线程类实例
     * @param downloadTask
     */
    DownloadStarter(DownloadTask downloadTask) {
        owner = downloadTask;
    }

    /**
     * 下载文件线程类执行方法：检查并设置Http访问参数
     * 定时更新下载文件的进度信息，关闭输出文件
     */
    @Override
    public void run() {

        // When initialize fails it has already reported Fail with its code, so this thread does
        // nothing more.
        if (TaskStatus.Init == owner.result.getState() || owner.initialize()) {
            owner.updateResult(owner.getProgress(), TaskStatus.Process,
                    ErrorCode.OK);

            // finish cancels both the timer and progressTask, so they must exist before the
            // download can end.
            owner.timer = new Timer();
            owner.progressTask = new ProgressTask(owner);
            owner.timer.scheduleAtFixedRate(owner.progressTask, 1000,
                    DownloadTask.startTimerPeriod);

            ErrorCode code = ErrorCode.OK;
            TaskStatus status = TaskStatus.Success;

            // 执行下载任务
            code = owner.download();
            if (ErrorCode.OK != code) {
                status = TaskStatus.Fail;
            }

            // A cancel outranks any error code from download and turns the outcome into Cancel
            // with OK.
            if (owner.cancelled) {
                status = TaskStatus.Cancel;
                code = ErrorCode.OK;
            }

            // 关闭输出文件流
            try {
                if (null != owner.outputFile)
                    owner.outputFile.close();
            } catch (IOException e) {
                Logger.error("DownloadTask", String.format(
                        "close file Error!e.getMessage:%s", e.getMessage()));
                status = TaskStatus.Fail;
                code = ErrorCode.IOError;
            }

            owner.finish(status, code);
        }
    }
}
