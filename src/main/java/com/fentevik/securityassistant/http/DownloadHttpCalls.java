package com.fentevik.securityassistant.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @description : 文件下载
 */

public interface DownloadHttpCalls {

    //按地址流式下载文件（Retrofit下载方式）
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
