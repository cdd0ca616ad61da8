/*
 * Timer callback that republishes the task's current progress each period, passing NotChange so
 * the stored status and code stay as they are.
 */
package com.iflytek.elpmobile.utils.download;

import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.TaskStatus;

import java.util.TimerTask;

/**
 * <p>
 * Description: 断点续传下载任务中，每隔startTimerPeriod间隔,更新最新的进度
 * </p>
 */
class ProgressTask extends TimerTask {

    final DownloadTask owner;

    ProgressTask(DownloadTask downloadTask) {
        owner = downloadTask;
    }

    @Override
    public void run() {
        owner.updateResult(owner.getProgress(), TaskStatus.NotChange,
                ErrorCode.NotChange);
    }
}
