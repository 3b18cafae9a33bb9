package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttpPlugins;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import root.qidiap.router.entity.ApiConfig;

/**
 * Stand-in for RxHttp's request base, whose library no registry here serves. It holds the url and
 * the fields of one request, runs it through OkHttp on the io scheduler and parses the body with
 * Gson. With the cache mode REQUEST_NETWORK_FAILED_READ_CACHE (see RxHttpPlugins) a failed request
 * falls back to the last good body stored for the same url and fields. Also holds the global
 * settings: the OkHttpClient every request uses and the request/response logging switch.
 */
public abstract class RxHttp {

    private static final String TAG = "RxHttp";
    private static final int LOG_CHUNK = 3000;
    private static final Gson GSON = new Gson();

    private static volatile OkHttpClient client;
    private static volatile boolean debug;
    private static volatile boolean segmentPrint;

    final String url;
    final List<String[]> params = new ArrayList<>();

    RxHttp(String url) {
        this.url = url;
    }

    /**
     * A form POST to url; a url without a scheme is resolved against ApiConfig.baseUrl when the
     * request runs.
     */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    /**
     * Sets the client all requests use.
     */
    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Turns request/response logging (android.util.Log, tag RxHttp) on or off; segmentPrint splits
     * long text into chunks of 3000 characters.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    /**
     * Builds the OkHttp request for the resolved url.
     */
    abstract Request buildRequest(String fullUrl);

    /**
     * Emits the reply body parsed into type, then completes. A non-2xx status, an IO error (unless
     * the cache answers) or a parse error goes to onError.
     */
    public <T> Observable<T> asClass(final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute(type);
            }
        }).subscribeOn(Schedulers.io());
    }

    private <T> T execute(Class<T> type) throws IOException {
        String fullUrl = resolveUrl(url);
        String cacheKey = RxHttpPlugins.cacheKey(fullUrl, params);
        String body;
        try {
            body = fetch(fullUrl);
        } catch (IOException e) {
            String cached = RxHttpPlugins.readCache(cacheKey);
            if (cached == null) {
                log("<-- failed " + fullUrl + ": " + e);
                throw e;
            }
            log("<-- failed " + fullUrl + ": " + e + ", answered from cache: " + cached);
            return parse(cached, type);
        }
        T result = parse(body, type);
        RxHttpPlugins.writeCache(cacheKey, body);
        return result;
    }

    private String fetch(String fullUrl) throws IOException {
        Request request = buildRequest(fullUrl);
        log("--> " + request.method() + " " + fullUrl + " " + paramText());
        OkHttpClient c = client;
        if (c == null) {
            synchronized (RxHttp.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        try (Response response = c.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String body = responseBody == null ? "" : responseBody.string();
            log("<-- " + response.code() + " " + fullUrl + " " + body);
            if (!response.isSuccessful()) {
                // A non-2xx reply surfaces here as a plain IOException, unlike RxHttp, which
                // reports it as an HttpStatusCodeException carrying the status code.
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + fullUrl);
            }
            return body;
        }
    }

    private static <T> T parse(String body, Class<T> type) throws IOException {
        T result = GSON.fromJson(body, type);
        if (result == null) {
            throw new IOException("empty reply body");
        }
        return result;
    }

    /**
     * A url without a scheme is taken relative to ApiConfig.baseUrl, read now.
     */
    static String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = ApiConfig.baseUrl;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    private String paramText() {
        StringBuilder text = new StringBuilder();
        for (String[] pair : params) {
            text.append(text.length() == 0 ? "" : "&").append(pair[0]).append('=').append(pair[1]);
        }
        return text.toString();
    }

    private static void log(String text) {
        if (!debug) {
            return;
        }
        if (!segmentPrint || text.length() <= LOG_CHUNK) {
            Log.d(TAG, text);
            return;
        }
        for (int start = 0; start < text.length(); start += LOG_CHUNK) {
            Log.d(TAG, text.substring(start, Math.min(text.length(), start + LOG_CHUNK)));
        }
    }
}
