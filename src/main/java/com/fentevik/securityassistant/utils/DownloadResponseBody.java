/*
 * Wraps another ResponseBody, passing its content type and length straight through, and reports
 * download progress as the body is read. The first source() call wraps the underlying source in a
 * forwarding source that counts bytes on each read and turns the count into a percentage of the
 * content length. Each percentage is handed to the DownloadListener through the executor built in
 * the constructor, one task per read.
 */
package com.fentevik.securityassistant.utils;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadResponseBody extends ResponseBody {

    public static final String TAG = DownloadResponseBody.class.getSimpleName();

    private BufferedSource bufferedSource;  //缓存
    private DownloadListener downloadListener;  //下载监听
    private ResponseBody responseBody;  //真正的ResponseBody
    private Executor executor;  //主线程执行器

    public DownloadResponseBody(ResponseBody body, DownloadListener downloadListener) {
        this.responseBody = body;
        this.downloadListener = downloadListener;
        this.executor = new MainThreadExecutor();
    }

    /**
     * 重写调用实际的响应body的contentType
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应body的contentLength
     * @return 内容长度
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // The buffered source is made once and kept, so repeated source() calls share one byte
        // counter rather than each starting again from zero.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     * @param source Source
     * @return Source
     */
    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                // Progress needs a known, non-zero length.
                if (downloadListener != null && responseBody.contentLength() > 0) {
                    // At end of stream read returns -1, which adds nothing here, so the last
                    // callback repeats the previous percentage.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    Logger.d(TAG + "已经下载的: " + totalBytesRead + " 共下载: " + responseBody.contentLength());
                    // Multiplying before dividing keeps precision in long arithmetic: 500 of 2000
                    // bytes gives 50000 / 2000 = 25, whereas 500 / 2000 * 100 would give 0 until
                    // the download completes.
                    final int progress = (int) (totalBytesRead * 100 / responseBody.contentLength());
                    // The Runnable captures this read's progress value, so each queued callback
                    // reports the percentage reached at that read.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            //回调
                            downloadListener.onProgress(progress);
                        }
                    });
                }
                return bytesRead;
            }
        };
    }

}
