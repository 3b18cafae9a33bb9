package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for RxHttp's persistent cookie jar, whose library no registry here serves. Cookies are
 * kept per host in memory and written to one file, a line per cookie: the host's url, a tab, then
 * Cookie.toString(). The file is read on first use; expired cookies are dropped.
 */
public class CookieStore implements CookieJar {

    private final File file;
    private final Map<String, List<Cookie>> cookiesByHost = new LinkedHashMap<>();
    private boolean loaded;

    public CookieStore(File file) {
        this.file = file;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        load();
        String hostUrl = new HttpUrl.Builder().scheme(url.scheme()).host(url.host()).build().toString();
        List<Cookie> list = hostCookies(hostUrl);
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // A cookie that is already expired deletes the stored one and is not kept itself.
            if (cookie.expiresAt() > now) {
                list.add(cookie);
            }
        }
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        load();
        long now = System.currentTimeMillis();
        boolean removed = false;
        List<Cookie> result = new ArrayList<>();
        for (List<Cookie> list : cookiesByHost.values()) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() <= now) {
                    it.remove();
                    removed = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        if (removed) {
            save();
        }
        return result;
    }

    /**
     * The stored cookies of one host, an empty list made and kept if it has none yet.
     */
    private List<Cookie> hostCookies(String hostUrl) {
        List<Cookie> list = cookiesByHost.get(hostUrl);
        if (list == null) {
            list = new ArrayList<>();
            cookiesByHost.put(hostUrl, list);
        }
        return list;
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (file == null || !file.isFile()) {
            return;
        }
        long now = System.currentTimeMillis();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab <= 0) {
                    continue;
                }
                String hostUrl = line.substring(0, tab);
                HttpUrl url = HttpUrl.parse(hostUrl);
                Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (cookie == null || cookie.expiresAt() <= now) {
                    continue;
                }
                hostCookies(hostUrl).add(cookie);
            }
        } catch (IOException e) {
            // An unreadable file leaves the jar empty.
        }
    }

    private void save() {
        if (file == null) {
            return;
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, List<Cookie>> entry : cookiesByHost.entrySet()) {
                for (Cookie cookie : entry.getValue()) {
                    writer.write(entry.getKey() + "\t" + cookie + "\n");
                }
            }
        } catch (IOException e) {
            // The cookies stay in memory only.
        }
    }
}
