/*
 * Downloads a remote file into a local path, resuming from the local file's length when a two-byte
 * range probe gets a 206 reply. initialize measures the remote size, probes range support,
 * positions the local file at its end and builds the HTTP timeouts. download then fetches the rest
 * in 512 KB ranged requests, or in one plain request without ranges. The worker thread advances
 * downloadedBytes while the timer thread reads it through getProgress, and finish stops the timer
 * and reports the file path as the message.
 */
package com.iflytek.elpmobile.utils.download;

import com.iflytek.elpmobile.utils.IoUtils;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;
import com.iflytek.elpmobile.utils.download.task.TaskStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * <p>
 * Description: 文件下载任务，断点续传，并且周期性更新进度，进度时间间隔为startTimerPeriod
 * </p>
 */
public class DownloadTask extends BaseTask {

    /**
     * Size of one ranged request; the read buffer in download is BLOCK_SIZE / 128, which is 4096
     * bytes.
     */
    private static final int BLOCK_SIZE = 512 * 1024;
    /**
     * 20 seconds: the connect timeout for the size request, and both the connect and socket
     * timeout for block requests.
     */
    private static final int TIME_OUT = 20 * 1000;

    /**
     * 默认进度更新间隔毫秒
     */
    static final int startTimerPeriod = 1 * 1000;

    /**
     * 本地文件的全路径
     */
    private String filePath = null;

    /**
     * 标志是否可以断点续传
     */
    private boolean resumable;

    /**
     * 断点续传的开始字节偏移
     */
    private long startOffset;

    /**
     * 写入到本地文件的字节数量
     */
    private long downloadedBytes;

    /**
     * 远程文件总的字节大小
     */
    private long totalSize;

    /**
     * 写入本地文件的流对象
     */
    RandomAccessFile outputFile;

    /**
     * 进度计时器
     */
    Timer timer;

    /**
     * 更新进度计时器任务执行类
     */
    ProgressTask progressTask;

    private HttpParams httpParams;

    /**
     * @param fileURLStr 远程文件URL
     * @param filePath   文件全路径
     * @param listener   结果回调
     *                   <p/>
     *                   创建文件下载任务的 DownloadTask 的构造函数
     */
    DownloadTask(String fileURLStr, String filePath, ResultCallback listener) {
        super(fileURLStr, listener);
        this.filePath = filePath;
    }

    /**
     * @param fileTotalSize 远程文件大小
     * @return ErrorCode
     * <p/>
     * 检查本地断点信息与服务器支持情况是否匹配，如果本地文件已大于远程文件大小，
     * 并且服务器允许断点续传，返回LocalFileRangeError错误，
     * 如果远程服务器不支持断点续传，并且本地文件已经存在，
     * 删除本地文件，从头下载，否则从断点开始传输。
     */
    private ErrorCode checkFile(long fileTotalSize) {
        long localOffset;
        File destFile;
        try {
            destFile = new File(filePath);
            boolean fileExist = destFile.exists();
            // Without range support a partial file cannot be continued, so it is deleted and the
            // download restarts at offset 0.
            if (!resumable && fileExist) {
                destFile.delete();
                fileExist = false;
            }
            if (!fileExist)
                destFile.createNewFile();
            // The existing length is the resume point; for example, a 300000-byte partial file
            // makes the next request start at byte 300000.
            localOffset = destFile.length();
        } catch (IOException e) {
            Logger.error("DownloadTask", String.format(
                    "createNewFile error!e.getMessage:%s", e.getMessage()));
            return ErrorCode.IOError;
        }

        // A local file longer than the remote one cannot be a prefix of it, so it is rejected
        // instead of appended to.
        if (localOffset > fileTotalSize)
            return ErrorCode.LocalFileRangeError;
        else {
            try {
                outputFile = new RandomAccessFile(destFile, "rw");
                // Seeking to the end makes later writes land after the bytes already on disk.
                outputFile.seek(localOffset);
            } catch (Exception e) {
                Logger.error("DownloadTask", String.format(
                        "new RandomAccessFile error!e.getMessage:%s",
                        e.getMessage()));
                return ErrorCode.IOError;
            }

            startOffset = localOffset;
            // downloadedBytes starts at the resume point, so progress includes bytes from earlier
            // runs.
            downloadedBytes = localOffset;
        }
        return ErrorCode.OK;
    }

    /**
     * @param buffer   数据内存
     * @param start    起始偏移位置
     * @param bytesNum 下载字节数量
     * @return ErrorCode
     * <p/>
     * 下载远程文件的一个数据块，并写入本地文件
     */
    private ErrorCode downloadBlock(byte[] buffer, long start, long bytesNum) {
        boolean range = false;
        int bufferSize = 4 * 1024;
        int bytes;
        InputStream stream;
        HttpGet request = null;
        HttpClient client = null;
        try {
            client = new DefaultHttpClient(httpParams);
            request = new HttpGet(url.toString());

            // A Range header is sent only for a partial request; a full-file request from offset 0
            // stays a plain GET. For example, start 1048576 with 151424 bytes asks for
            // bytes=1048576-1199999.
            if (0 != start || totalSize != bytesNum) {
                request.addHeader("RANGE", "bytes=" + start + "-"
                        + (start + bytesNum - 1));
                range = true;
            }
            HttpResponse response = client.execute(request);
            // A ranged request must get 206 and a plain one 200. Any other status, including a 200
            // that ignores the range, aborts the block.
            if (response.getStatusLine().getStatusCode() != (range ? 206 : 200)) {
                Logger.error("DownloadTask", String.format(
                        "conn.getResponseCode():StatusCode:%d", response
                                .getStatusLine().getStatusCode()));
                closeResources(null, request, client);
                return ErrorCode.ServerRangeError;
            }

            stream = response.getEntity().getContent();

        } catch (IOException e) {
            Logger.error("DownloadTask", String.format(
                    "getFileBlock openConnection error!e.getMessage:%s",
                    e.getMessage()));
            closeResources(null, request, client);
            return ErrorCode.ConnectionError;
        }

        try {

            // Reads up to 4096 bytes at a time until end of stream or cancel; the server's
            // response bounds the total, not bytesNum.
            while (!cancelled) {
                bytes = stream.read(buffer, 0, bufferSize);
                if (-1 == bytes)
                    break;
                try {
                    outputFile.write(buffer, 0, bytes);
                    downloadedBytes += bytes;
                } catch (IOException e) {
                    closeResources(stream, request, client);
                    return ErrorCode.IOError;
                }
            }
        } catch (IOException e) {
            closeResources(stream, request, client);
            return ErrorCode.NetError;
        }
        closeResources(stream, request, client);
        return ErrorCode.OK;
    }

    /**
     * @param input   输入流
     * @param request HttpRequest
     * @param client  HttpClient
     * <p/>
     * 关闭网络相关资源
     */
    private void closeResources(InputStream input, HttpRequestBase request,
                                HttpClient client) {
        // Aborting the request and shutting down the connection manager releases the connection
        // even when the body was not fully read.
        IoUtils.closeQuietly(input);
        if (null != request)
            request.abort();
        if (null != client) {
            ClientConnectionManager mgr = client.getConnectionManager();
            if (null != mgr)
                mgr.shutdown();
        }
    }

    /**
     * @return 远程文件内容的总字节数
     * @throws IOException
     * <p/>
     * 请求服务器，获得远程文件内容的总字节数
     */
    private int getContentLength() throws IOException {
        // 检查远程文件大小
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIME_OUT);
        // HttpURLConnection gives -1 when no length is known, which initialize reports as
        // ConnectionError.
        int len = conn.getContentLength();
        conn.disconnect();
        return len;
    }

    /**
     * @return boolean
     * <p/>
     * 检查服务器是否支持断点续传
     */
    private boolean supportsRange() {
        boolean result = false;

        HttpClient client = new DefaultHttpClient(httpParams);
        HttpGet request = new HttpGet(url.toString());
        // Asks for the first two bytes. Only a 206 reply counts as range support; any other status
        // or an exception means no resume.
        request.addHeader("RANGE", "bytes=0-1");
        try {
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() != 206)
                return false;
        } catch (Exception e) {
            return false;
        }

        result = true;
        closeResources(null, request, client);

        return result;
    }

    /**
     * @return int
     * <p/>
     * 返回下载进度
     */
    final int getProgress() {
        // Gives an integer percent; for example, 262144 of 1048576 bytes gives 25. A zero total
        // yields 0 instead of a division by zero.
        return 0 == totalSize ? 0 : (int) (((double) downloadedBytes / totalSize) * 100);
    }

    /**
     * @return ErrorCode
     * <p/>
     * 执行断点续传或整个文件下载任务
     */
    final ErrorCode download() {

        ErrorCode ret = ErrorCode.OK;
        byte[] buffer = new byte[BLOCK_SIZE / 128];

        if (resumable) {
            do {
                if (cancelled) {
                    break;
                }
                // Stops once every byte is on disk, which also covers a file already completed by
                // an earlier run.
                if (0 == totalSize - downloadedBytes) {
                    break;
                }
                long bytesNum = BLOCK_SIZE;
                // The last block is cut to what remains; with 1200000 total and 1048576 done, it
                // requests 151424 bytes.
                if (downloadedBytes + BLOCK_SIZE > totalSize)
                    bytesNum = totalSize - downloadedBytes;
                ret = downloadBlock(buffer, downloadedBytes, bytesNum);

            } while (ErrorCode.OK == ret);
        } else {
            // Without range support the whole file comes from one request starting at offset 0.
            ret = downloadBlock(buffer, 0, totalSize);
        }
        return ret;
    }

    /**
     * 完成下载任务，停止进度计时器，调用
     * ResultCallback 的onResult。
     */
    public void finish(TaskStatus status, ErrorCode code) {

        // Stops periodic progress reports before the final one. This depends on DownloadStarter
        // having created both objects.
        progressTask.cancel();
        timer.cancel();

        // The message carries the local file path, so the listener knows where the data was
        // written.
        result.setMessage(filePath);
        updateResult(getProgress(), status, code);

    }

    /**
     * 初始化下载任务：获取远程文件大小，检查断点续传支持情况与本地文件
     *
     * @return true/false
     */
    public boolean initialize() {
        ErrorCode code = result.getCode();
        TaskStatus state = result.getState();
        // Setup runs only from Create. Any other state, such as Fail after a bad URL, falls
        // through to a failure report carrying the stored code.
        if (TaskStatus.Create == state) {
            totalSize = -1;
            try {
                totalSize = getContentLength();
            } catch (IOException e) {
                Logger.error("DownloadTask", String.format(
                        "getFileTotalSize Error!e.getMessage:%s", e.getMessage()));
                code = ErrorCode.ConnectionError;
            }

            // -1 covers an unknown length and a thrown request, and a length of exactly 3 is
            // reported as AccountException. Every other size goes on to the range probe and the
            // local file check.
            if (-1 == totalSize) {
                code = ErrorCode.ConnectionError;
            } else if (3 == totalSize) {
                code = ErrorCode.AccountException;
            } else {
                resumable = supportsRange();
                code = checkFile(totalSize);
            }
        }
        if (TaskStatus.Create == state && ErrorCode.OK == code) {
            // The timeouts for block requests are built only once setup has succeeded.
            httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
            HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);

            // Moving to Init lets DownloadStarter tell a prepared task from a fresh one.
            updateResult(getProgress(), TaskStatus.Init, ErrorCode.OK);
            return true;
        } else {
            updateResult(getProgress(), TaskStatus.Fail, code);
            return false;
        }
    }


    /**
     * 断点续传文件：启动新线程下载
     */
    public void start2() {
        // Each call starts a new thread running DownloadStarter for this task.
        new Thread(new DownloadStarter(this)).start();
    }

}
