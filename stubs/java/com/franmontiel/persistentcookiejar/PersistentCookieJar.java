// Stand-in for com.franmontiel.persistentcookiejar.PersistentCookieJar (the library is not served
// by any registry here): an OkHttp CookieJar over an in-memory SetCookieCache, writing the
// persistent cookies through to SharedPrefsCookiePersistor so they outlive a restart. Only the
// members the app calls: the app's provider builds it empty and sets `cache` and `persistor`.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    public SetCookieCache cache;
    public SharedPrefsCookiePersistor persistor;

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        List<Cookie> gone = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // An already expired cookie (a server deleting it) is removed from storage.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                gone.add(cookie);
            } else if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
        persistor.removeAll(gone);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }

    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
