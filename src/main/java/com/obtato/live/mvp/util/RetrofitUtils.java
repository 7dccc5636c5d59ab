package com.obtato.live.mvp.util;

import com.obtato.live.util.ApiUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: Gson bodies, RxJava2 Observables, one plain OkHttp client. The
 * default base is the server's "api/" folder; the shop calls pass their own base.
 */
public class RetrofitUtils {
    private static OkHttpClient client;
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    public static <T> T create(Class<T> api) {
        return create(api, ApiUtil.getServerUrl() + "api/");
    }

    public static synchronized <T> T create(Class<T> api, String baseUrl) {
        // Retrofit only resolves relative paths against a base that ends with "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit.create(api);
    }
}
