package m.f.i;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for RxHttp's form POST request, whose library no registry here serves. Also holds the
 * global settings: the OkHttpClient every request uses and the request/response logging switch.
 */
public class p extends r {

    private p(String url) {
        super(url);
    }

    /**
     * A form POST to url; a url without a scheme is resolved against ApiConfig.baseUrl when the
     * request runs.
     */
    public static p n(String url) {
        return new p(url);
    }

    /**
     * Adds a form field (String.valueOf(value)).
     */
    public p d(String key, Object value) {
        params.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    /**
     * Sets the client all requests use.
     */
    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Turns request/response logging (android.util.Log, tag RxHttp) on or off; segmentPrint splits
     * long text into chunks of 3000 characters.
     */
    public static void p(boolean debug, boolean segmentPrint) {
        r.debug = debug;
        r.segmentPrint = segmentPrint;
    }

    @Override
    Request buildRequest(String fullUrl) {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] pair : params) {
            form.add(pair[0], pair[1]);
        }
        return new Request.Builder().url(fullUrl).post(form.build()).build();
    }
}
