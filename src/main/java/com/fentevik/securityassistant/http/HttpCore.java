/*
 * Builds one OkHttpClient with a cookie jar and one Retrofit implementation of HttpCalls on first
 * use, then hands out those same instances afterwards. The base address can be overridden with a
 * system property, which is read when the Retrofit instance is first built.
 */
package com.fentevik.securityassistant.http;

import com.fentevik.securityassistant.utils.CookiesManager;
import com.fentevik.securityassistant.utils.MainThreadExecutor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求核心：一个Retrofit、一个带Cookie的OkHttpClient
 */
public class HttpCore {

    // 服务器接口基路径的设置，默认 HttpUrls.BASE_URL
    public static final String BASE_URL_SETTING = "securityassistant.baseUrl";

    private static OkHttpClient client;
    private static HttpCalls httpCalls;

    public static String getBaseUrl() {
        // Read only when httpCalls is first built; setting the property after that does not change
        // the cached instance.
        return System.getProperty(BASE_URL_SETTING, HttpUrls.BASE_URL);
    }

    /**
     * synchronized so that two threads asking at the same moment still share one client, and
     * therefore one cookie jar.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new CookiesManager()).build();
        }
        return client;
    }

    public static synchronized HttpCalls getHttpCalls() {
        if (httpCalls == null) {
            // Reuses getClient, so Retrofit calls and any direct use of the client share the same
            // cookies.
            httpCalls = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // 回调在主线程执行
                    .callbackExecutor(new MainThreadExecutor())
                    .build()
                    .create(HttpCalls.class);
        }
        return httpCalls;
    }
}
