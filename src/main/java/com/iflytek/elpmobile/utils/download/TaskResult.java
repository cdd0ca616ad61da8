package com.iflytek.elpmobile.utils.download;

import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.TaskStatus;

/**
 * <p>
 * Title: com.iflytek.elpmobile.utils.download.TaskResult.java
 * </p>
 * <p>
 * Description: 下载任务结果的数据结构，
 * 通过回调获得下载任务的完成状态、任务进度，以及（部分/全部）结果数据。
 * </p>
 */
public class TaskResult {

    /**
     * 用于表示下载任务当前进度
     */
    private int progress;

    /**
     * 用于存储部分/全部下载任务返回内容，可以是String内容，也
     * 可以是存储内容的文件全路径名
     */
    private String message;

    /**
     * 用于表示下载任务状态：
     * 1）创建（TaskStatus.Create），刚实例化但为进行各项初始化工作；
     * 2）就绪（TaskStatus.Init）,初始化成功，等待线程执行，下载工作；
     * 3）过程中（TaskStatus.Process），下载中；
     * 4）完成（TaskStatus.Success）,成功完成下载，退出线程；
     * 5）取消（TaskStatus.Cancel）,用户取消，退出线程；
     * 6）错误（TaskStatus.Fail），遇到错误，退出线程；
     */
    private TaskStatus state;

    /**
     * 用于表示下载出现的错误状态
     */
    private ErrorCode code;

    /**
     * 表示任务的开始时间
     */
    private long timestamp;

    public TaskResult(long time) {

        // The time is fixed at construction and never changed by any setter.
        timestamp = time;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * @see com.iflytek.elpmobile.utils.download.BaseTask
     * 设置触发回调结果的下载任务，的同步进度信息
     */
    public void setProgress(int newvalue) {
        // Holds a value from 0 to 100 as computed by the tasks.
        progress = newvalue;
    }

    /**
     * @see com.iflytek.elpmobile.utils.download.BaseTask
     * 设置触发回调结果的下载任务，的当前状态类型
     */
    public void setState(TaskStatus newvalue) {
        state = newvalue;
    }

    /**
     * @see com.iflytek.elpmobile.utils.download.BaseTask
     * 设置触发回调结果的下载任务，的当前出错类型
     */
    public void setCode(ErrorCode newvalue) {
        code = newvalue;
    }


    /**
     * @see com.iflytek.elpmobile.utils.download.BaseTask
     * 设置触发回调结果的下载任务，的当前结果消息，
     * 可以是内容字符串，也可以是内容读取写入文件对应的文件全路径名
     */
    public void setMessage(String newvalue) {
        // Holds the text content for text tasks and the local file path for file tasks.
        message = newvalue;
    }

    /**
     * @see com.iflytek.elpmobile.utils.download.BaseTask
     * 返回触发回调结果的下载任务，的当前结果消息，
     * 可以是内容字符串，也可以是内容读取写入文件对应的文件全路径名
     */
    public String getMessage() {
        return message;
    }

    /**
     * @see com.iflytek.elpmobile.utils.download.BaseTask
     * 返回触发回调结果的下载任务，的当前状态类型
     */
    public TaskStatus getState() {
        return state;
    }

    /**
     * @see com.iflytek.elpmobile.utils.download.BaseTask
     * 返回触发回调结果的下载任务，的当前出错类型
     */
    public ErrorCode getCode() {
        return code;
    }

}
