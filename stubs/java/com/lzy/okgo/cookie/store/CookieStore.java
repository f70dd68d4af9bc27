// Stand-in for OkGo (where the cookie jar keeps its cookies); written for this project from its callers.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Stores cookies received from url, replacing any with the same name, domain and path. */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    void saveCookie(HttpUrl url, Cookie cookie);

    /** The unexpired cookies to send with a request to url. */
    List<Cookie> loadCookie(HttpUrl url);

    /** The unexpired cookies stored for the host of url, whatever their path. */
    List<Cookie> getCookie(HttpUrl url);

    /** Removes the cookies stored for the host of url; true if any was removed. */
    boolean removeCookie(HttpUrl url);
}
