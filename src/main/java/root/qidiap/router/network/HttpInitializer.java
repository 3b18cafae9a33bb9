package root.qidiap.router.network;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import m.f.b.b;
import m.f.i.p;

import okhttp3.OkHttpClient;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        // getExternalCacheDir can return null. The File then resolves the name against the working
        // directory.
        File file = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // Connect, read and write each time out after 10 seconds.
        OkHttpClient okHttpclient = new OkHttpClient.Builder()
                .cookieJar(new m.f.e.a(file))
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        p.m(okHttpclient);
        p.p(true, true);
        // 设置全局缓存
        m.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        m.e_2.j("time");
    }
}
