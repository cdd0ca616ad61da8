/*
 * Fetches a text resource for a TextDownloadTask using AsyncTask. doInBackground performs the GET
 * and writes the outcome directly into the owner's shared TaskResult. onPostExecute runs on the UI
 * thread and passes the stored status and code to the owner's finish, which sets progress to 100
 * and notifies the listener. Cancellation comes through the owner's cancelled flag, checked before
 * each line is read.
 */
package com.iflytek.elpmobile.utils.download;

import android.os.AsyncTask;

import com.iflytek.elpmobile.utils.IoUtils;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.TaskStatus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * <p>
 * Description: 用AsyncTask异步调用http请求
 * </p>
 */
class TextFetchTask extends AsyncTask {

    final TextDownloadTask owner;

    /**
     * @param textDownloadTask
     */
    TextFetchTask(TextDownloadTask textDownloadTask) {
        owner = textDownloadTask;
    }

    /**
     * Asynchronous http request method, param onPostExecute result.
     *
     * @param requestUrls
     * @return
     */
    protected TaskResult fetchText(URL... requestUrls) {

        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        String line = null;

        // This is the owner's own TaskResult, so the listener later sees the message, status and
        // code written here.
        TaskResult taskResult = owner.result;
        StringBuilder builder = null;

        //使用apache中的通讯工具类，建立GET请求连接，设置超时等
        builder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        HttpParams httpParameters = client.getParams();
        // Sets the connect timeout and the read timeout, each 10 seconds.
        httpParameters.setParameter("http.connection.timeout", 10000);
        httpParameters.setParameter("http.socket.timeout", 10000);
        HttpGet request;
        try {
            request = new HttpGet(requestUrls[0].toString());
        } catch (IllegalArgumentException e) {
            Logger.error("HttpGetTask", String.format(
                    "new HttpGet Error!e.getMessage:%s", e.getMessage()));
            taskResult.setState(TaskStatus.Fail);
            taskResult.setCode(ErrorCode.ConnectionError);
            return taskResult;
        }
        try {
            HttpResponse getResponse = client.execute(request);
            int responseCode = getResponse.getStatusLine().getStatusCode();
            // Any status other than 200 becomes an exception, so the catch below reports it as
            // NetError like other network failures.
            if (responseCode != HttpStatus.SC_OK) {
                throw new ClientProtocolException(
                        "getHttpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK");
            }
            inputStreamReader = new InputStreamReader(getResponse.getEntity()
                    .getContent());
            reader = new BufferedReader(inputStreamReader);

            //如果任务没有取消（终止），循环读取流，缓冲区追加字符串
            while (!owner.cancelled && (line = reader.readLine()) != null) {
                builder.append(line);
            }

            //检查有没有取消任务，如果有，保存结果状态为Cancel,取消
            if (owner.cancelled) {
                taskResult.setState(TaskStatus.Cancel);
                taskResult.setCode(ErrorCode.OK);
                return taskResult;
            }

            //如果没有取消任务，正常情况返回成功，
            taskResult.setState(TaskStatus.Success);
            taskResult.setCode(ErrorCode.OK);
            taskResult.setMessage(builder.toString());

        } catch (Exception e) {
            Logger.error("HttpGetTask", String.format(
                    "doInBackground Error!e.getMessage:%s", e.getMessage()));
            taskResult.setState(TaskStatus.Fail);
            taskResult.setCode(ErrorCode.NetError);
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(inputStreamReader);
            // Runs on every path after the request was built, closing the readers and the client's
            // connections.
            client.getConnectionManager().shutdown();
        }
        return taskResult;
    }

    /**
     * Run in UI thread, deliver download text result.
     */
    protected void deliverResult(TaskResult result) {
        //调用此函数，更新任务实例（包含结果）的状态
        owner.finish(result.getState(), result.getCode());
    }

    /* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
    @Override
    protected Object doInBackground(Object... uris) {
        // The raw AsyncTask passes Object varargs. The cast depends on execute receiving a URL
        // array, as TextDownloadTask.execute supplies.
        TaskResult result = fetchText((URL[]) uris);
        return result;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the UI thread, so finish and the listener callback run there as
        // well.
        deliverResult((TaskResult) result);
    }


}
