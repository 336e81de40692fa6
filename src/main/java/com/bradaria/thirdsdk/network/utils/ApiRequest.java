package com.bradaria.thirdsdk.network.utils;

import android.os.Handler;
import android.os.Looper;

import com.bradaria.thirdsdk.Constants;
import com.bradaria.thirdsdk.network.callback.Callback;
import com.bradaria.thirdsdk.network.customtype.UrlType;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts forms to the backend at Constants.api_url and hands each outcome to its callback on the
 * main thread: a 2xx status gives onSucc with the body text, another status onFailed with the
 * status and the body text, no connection onNetworkDisconnect.
 */
public class ApiRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void releasePost(UrlType type, RequestBody body, final Callback<Object> callback) {
        Request request = new Request.Builder().url(Constants.api_url + type.name()).post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNetworkDisconnect();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onSucc(text);
                        } else {
                            callback.onFailed(String.valueOf(code), text);
                        }
                    }
                });
            }
        });
    }
}
