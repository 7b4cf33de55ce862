/*
 * Downloads a file on its own thread and reports the outcome through a DownloadListener. Each call
 * derives a client from HttpCore's shared one and adds a network interceptor that wraps the body
 * in DownloadResponseBody for progress. It then builds a Retrofit service for the parameter's base
 * URL. The worker thread runs the call synchronously and writes the stream through
 * FileUtil.writeFile. It ends with onFinish or onFailed through callback, which picks the main
 * thread or the worker thread from the parameter.
 */
package com.fentevik.securityassistant.utils;

import com.fentevik.securityassistant.http.DownloadHttpCalls;
import com.fentevik.securityassistant.http.HttpCore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件下载：带登录Cookie，进度由DownloadResponseBody回调
 */
public class DownloadUtil {

    /**
     * Created on the first getInstance; the method is synchronized so concurrent first calls still
     * share one instance.
     */
    private static DownloadUtil instance;

    /**
     * Shared by all downloads to post callbacks to the main looper.
     */
    private final Executor mainExecutor = new MainThreadExecutor();

    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public void downloadFile(final InputParameter parameter, final DownloadListener listener) {
        // The shared client keeps the cookie jar; the network interceptor wraps the body for progress.
        OkHttpClient client = HttpCore.getClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response response = chain.proceed(chain.request());
                        ResponseBody body = response.body();
                        // Progress divides by the length, so a body of unknown or zero length is
                        // passed on unwrapped.
                        if (body == null || body.contentLength() <= 0) {
                            return response;
                        }
                        return response.newBuilder().body(new DownloadResponseBody(body, listener)).build();
                    }
                })
                .build();
        // A new client and Retrofit are built on each call, since the base URL comes with each
        // parameter.
        final DownloadHttpCalls calls = new Retrofit.Builder()
                .baseUrl(parameter.getBaseUrl())
                .client(client)
                .build()
                .create(DownloadHttpCalls.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the reply arrives, which is why it runs on this thread
                    // and not the caller's.
                    Response<ResponseBody> response = calls.downloadFile(parameter.getRelativeUrl()).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        // A non-2xx reply, or one with no body, fails with its status code, e.g.
                        // "HTTP 404".
                        failed(parameter, listener, "HTTP " + response.code());
                        return;
                    }
                    // Progress is reported while writeFile reads the wrapped stream.
                    final File file = FileUtil.writeFile(parameter.getFilePath(), response.body().byteStream());
                    if (file == null || !file.exists()) {
                        failed(parameter, listener, "write file failed");
                        return;
                    }
                    callback(parameter, new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(file);
                        }
                    });
                } catch (IOException e) {
                    // The message of a network or read error goes to onFailed and may be null.
                    failed(parameter, listener, e.getMessage());
                }
            }
        }).start();
    }

    private void failed(InputParameter parameter, final DownloadListener listener, final String errMsg) {
        callback(parameter, new Runnable() {
            @Override
            public void run() {
                listener.onFailed(errMsg);
            }
        });
    }

    private void callback(InputParameter parameter, Runnable runnable) {
        // Without the UI-thread option, onFinish and onFailed run on the download thread.
        if (parameter.isCallbackOnUiThread()) {
            mainExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
