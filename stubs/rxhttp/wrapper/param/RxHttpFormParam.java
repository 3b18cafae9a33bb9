package rxhttp.wrapper.param;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for RxHttp's form POST request, whose library no registry here serves.
 */
public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String url) {
        super(url);
    }

    /**
     * Adds a form field (String.valueOf(value)).
     */
    public RxHttpFormParam add(String key, Object value) {
        params.add(new String[]{key, String.valueOf(value)});
        return this;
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
