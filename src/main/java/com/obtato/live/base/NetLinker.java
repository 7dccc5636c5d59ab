/*
 * Sends one HTTP request through a shared OkHttpClient and hands the outcome back on the main
 * thread. A caller constructs it with a context, listener, task tag and URL, may then call
 * showDialog and putHeads, and finally calls executeTask. build turns the params into a GET query,
 * a form POST or a JSON POST. Each outcome, whether a build error, an I/O failure or a reply of
 * any status, goes through deliver. The attached flag is cleared by the first delivery or by
 * disAttach, so the listener hears at most once.
 */
package com.obtato.live.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.dialog.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One asynchronous request of the old layer. The answer goes to the listener on the main thread as
 * getResult(isSuccess, task, body); after disAttach nothing is delivered. A URL_SECRET answer first
 * passes GsonUtil.jsonSecret, which shows the update dialog for code 88.
 */
public class NetLinker {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built lazily by client() and shared by every instance, so all requests use the same
     * connections and timeouts.
     */
    private static OkHttpClient client;

    /**
     * OkHttp runs its callbacks on its own threads, so deliver and disAttach post through this
     * main-looper handler before they touch the dialog or the listener.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MvcResultListener<?> listener;
    private final String task;
    private final String url;
    private boolean showDialog;
    private Map<String, String> heads;
    private LoadingDialog dialog;
    private Call call;
    /**
     * volatile because disAttach may clear it from a different thread than the main thread, where
     * deliver's runnable reads and clears it.
     */
    private volatile boolean attached = true;

    public NetLinker(Context context, MvcResultListener<?> listener, String task, String url) {
        this.context = context;
        this.listener = listener;
        this.task = task;
        this.url = url;
    }

    public void showDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void putHeads(Map<String, String> heads) {
        this.heads = heads;
    }

    /**
     * params may be null. A non-null jsonBody becomes the body for every method except GET. Call
     * this once per instance, because a second call overwrites call and dialog.
     */
    public void executeTask(Map<String, ?> params, String jsonBody, NetLinkerMethod method) {
        Request request;
        try {
            request = build(params, jsonBody, method);
        } catch (RuntimeException e) {
            LogUtil.e("NetLinker", task + " " + url + ": " + e);
            deliver(false, "");
            return;
        }
        // The dialog is shown only for an Activity that is not finishing, because a dialog needs a
        // live window.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context);
            dialog.show(false);
        }
        call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                LogUtil.e("NetLinker", task + " " + url + ": " + e);
                deliver(false, "");
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body;
                try {
                    // A body can be read only once. The finally closes the response whether the
                    // read succeeds or throws.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    LogUtil.e("NetLinker", task + " " + url + ": " + e);
                    deliver(false, "");
                    return;
                } finally {
                    response.close();
                }
                LogUtil.i("NetLinker", task + " " + response.code() + " " + body);
                // isSuccessful is true only for codes 200 to 299, so a 500 reply delivers false
                // together with its error body.
                deliver(response.isSuccessful(), body);
            }
        });
    }

    /**
     * After cancel, OkHttp still calls onFailure, which posts deliver. With attached already
     * false, that delivery only dismisses the dialog.
     */
    public void disAttach() {
        attached = false;
        if (call != null) {
            call.cancel();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    private Request build(Map<String, ?> params, String jsonBody, NetLinkerMethod method) {
        Request.Builder builder = new Request.Builder();
        if (heads != null) {
            for (Map.Entry<String, String> e : heads.entrySet()) {
                builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (method == NetLinkerMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), text(e.getValue()));
                }
            }
            return builder.url(u.build()).get().build();
        }
        RequestBody body;
        // A POST that has a jsonBody still sends JSON. A JSON request without one serializes
        // params, or an empty map when params is null, through GsonUtil.
        if (method == NetLinkerMethod.JSON || jsonBody != null) {
            String json = jsonBody != null ? jsonBody
                    : GsonUtil.toJson(params != null ? params : new HashMap<String, String>());
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    form.add(e.getKey(), text(e.getValue()));
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    /**
     * Plain values become their String form, for example 5 gives "5" and true gives "true". A null
     * becomes empty text, and anything else, such as a list or a bean, is serialized as JSON by
     * GsonUtil.
     */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return String.valueOf(value);
        }
        return GsonUtil.toJson(value);
    }

    /**
     * Every delivery dismisses the dialog, but only an attached delivery reaches the listener. For
     * a URL_SECRET request, jsonSecret runs before getResult.
     */
    private void deliver(final boolean isSuccess, final String body) {
        main.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (attached && listener != null) {
                    attached = false;
                    if (url.endsWith(ApiUtil.URL_SECRET) && context instanceof Activity) {
                        GsonUtil.jsonSecret(context, (Activity) context, body);
                    }
                    listener.getResult(isSuccess, task, body);
                }
            }
        });
    }

    private void dismissDialog() {
        if (dialog != null) {
            // dismiss can throw once the activity's window is gone. The error is logged, and the
            // field is cleared either way.
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                LogUtil.e("NetLinker", "dismiss: " + e);
            }
            dialog = null;
        }
    }

    /**
     * synchronized so that two threads making the first request build one client, not two. It
     * connects within 15 seconds and reads and writes within 30.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
