package com.iflytek.elpmobile.utils.download;

import com.iflytek.elpmobile.utils.download.task.ActionCallback;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;

/**
 * <p>
 * Description: 下载任务创建工厂类，提供文本一次下载，返回String结果，以及分块断点下载的工厂接口，由业务逻辑层调用。
 * </p>
 */
public class TaskFactory {

    /**
     * @param url      URL
     * @param listener 执行结果回调类 ResultCallback
     * @return ActionCallback
     * <p/>
     * 根据URLString，一次下载文本内容，返回执行结果，通过回调类，调用外部处理方法
     */
    public static ActionCallback createTextTask(String url,
                                                ResultCallback listener) {

        // The text task starts at once; the returned handle can only cancel it.
        TextDownloadTask ret = new TextDownloadTask(url, listener);
        ret.execute();
        return (ActionCallback) ret;
    }

    /**
     * @param url      远程文件的的URL
     * @param filePath 本地对应保存文件的路径
     * @param listener 写入文件是否出错回调类 ResultCallback
     * @return ActionCallback
     * <p/>
     * 通过HTTP分块请求数据，将内容写入filePath所确定的文件
     */
    public static ActionCallback createFileTask(String url, String filePath,
                                                ResultCallback listener) {

        // The download thread is started before the handle is returned, so callbacks may arrive
        // before this method returns.
        DownloadTask ret = new DownloadTask(url, filePath, listener);
        ret.start2();
        return (ActionCallback) ret;
    }
}
