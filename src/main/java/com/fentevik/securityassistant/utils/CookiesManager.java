package com.fentevik.securityassistant.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookiesManager implements CookieJar {

    private HttpUrl url;
    //模拟数据库
    private HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();


    /**
     * 保存来自服务器的原始Cookie信息
     * @param url         创建cookie的URL
     * @param cookies     解码到cookie中的小条目
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Replaces any earlier list stored under the same full URL.
        cookieStore.put(url,cookies);
        this.url = url;
    }

    /**
     * 每次用户请求时都回调此方法。添加到这个回调中返回的Cookie
     *
     * @param url HTTP请求将被接受的位置
     *
     * @return 所有保存的、与请求URL匹配的cookie，不会为null
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        //只返回与请求URL匹配的cookie，视情况为空的List
        List<Cookie> matched = new ArrayList<Cookie>();
        // Every saved URL's cookies are looked at, so a later response elsewhere keeps the session.
        for (List<Cookie> cookies : cookieStore.values()) {
            for (Cookie cookie : cookies) {
                if (cookie.matches(url)) {
                    matched.add(cookie);
                }
            }
        }
        return matched;
    }
}
