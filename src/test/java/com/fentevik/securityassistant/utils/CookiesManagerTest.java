/*
 * Checks that a cookie saved from a later response to a different URL does not drop the session
 * cookie saved before it. Both cookies must be sent with a request to a third path on the same
 * host.
 */
package com.fentevik.securityassistant.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;

public class CookiesManagerTest {

    @Test
    public void aLaterCookieFromAnotherUrlKeepsTheSession() {
        CookiesManager jar = new CookiesManager();
        HttpUrl login = HttpUrl.get("http://127.0.0.1:5110/api/v2/sessions");
        HttpUrl other = HttpUrl.get("http://127.0.0.1:5110/api/v2/users");
        jar.saveFromResponse(login, Collections.singletonList(Cookie.parse(login, "sessionid=abc; Path=/")));
        jar.saveFromResponse(other, Collections.singletonList(Cookie.parse(other, "lang=zh; Path=/")));
        Set<String> sent = new HashSet<>();
        // Only the names are gathered into a set, so the order in which the cookies come back does
        // not matter.
        for (Cookie cookie : jar.loadForRequest(HttpUrl.get("http://127.0.0.1:5110/api/v2/devices"))) sent.add(cookie.name());
        assertEquals(new HashSet<>(Arrays.asList("sessionid", "lang")), sent);
    }
}
