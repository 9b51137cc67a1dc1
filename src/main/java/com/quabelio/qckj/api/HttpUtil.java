/*
 * Wraps one shared OkHttpClient behind a lazily created singleton and offers asynchronous form
 * POST and GET calls. Each request carries company-code and app-id headers. doPost and doGet also
 * send a token header when the stored token is non-empty, while doGetParameter always sends one.
 * Responses and errors are handed to an OkHttpCallBackListener on the main thread through
 * runOnUiThread. Every call overwrites the shared request and call fields, so callRequest can
 * cancel only the most recently started request.
 */
package com.quabelio.qckj.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quabelio.qckj.gaobiao.interceptor.TokenInterceptor;
import com.quabelio.qckj.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

    private OkHttpClient okHttpClient;
    /**
     * Shared by all request methods and overwritten on each call, so concurrent requests do not
     * keep their own entries here.
     */
    private Request request;
    private Call call;
    private String TAG = "HttpUtil";
    /**
     * Replaced on every getInstance call, even after the singleton exists.
     */
    private static Context mContext;

    private static HttpUtil mHttpUtils;

    private HttpUtil(Context mContext) {
        // The choice of client is fixed when the singleton is first built: if no token is stored
        // then, this instance never gets the TokenInterceptor, even after a token is saved.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("token", ""))) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static HttpUtil getInstance(Context context) {
        mContext = context;
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two clients.
        if (mHttpUtils == null) {
            synchronized (HttpUtil.class) {
                if (mHttpUtils == null) {
                    mHttpUtils = new HttpUtil(mContext);
                }
            }
        }
        return mHttpUtils;
    }

    //POST请求
    public void doPost(final String path, Map<String, String> parmas, final HttpUtil.OkHttpCallBackListener callBackListener) {
        FormBody.Builder formBody = new FormBody.Builder();
        if (parmas != null) {
            for (Map.Entry<String, String> entry : parmas.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with null values are left out of the form body but are still logged.
                if (value != null) {
                    formBody.add(key, value);
                }
                Log.e(TAG, "doPost  parmas--->>>" + key + ":" + value);
            }
        }
        FormBody body = formBody.build();
        // The stored token is read again on each request, so the token header reflects the current
        // value even though the client was chosen earlier.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("token", ""))) {
            request = new Request.Builder()
                    .addHeader("token", SharedPreferencesUtil.getInstance().getString("token", ""))
                    .addHeader("company-code", "25")
                    .addHeader("app-id", "20")
                    .post(body)
                    .url(path)
                    .build();
        } else {
            request = new Request.Builder()
                    .addHeader("company-code", "25")
                    .addHeader("app-id", "20")
                    .post(body)
                    .url(path)
                    .build();
        }

        // Only log whether a token is present, never its value
        Log.e(TAG, "doPost  token--->>>"
                + (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("token", "")) ? "" : "***"));

        (call = okHttpClient.newCall(request)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A successful response calls success; a non-success status is closed and reported
                // through failure.
                if (null != response && response.isSuccessful()) {
                    final String result = response.body().string();
                    Log.e(TAG, "doPost  onResponse--->>> " + path + ">>>>>>" + result);
                    // With a null listener, a successful result is only logged.
                    if (callBackListener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBackListener.success(result);
                            }
                        });
                    }
                } else {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                // Both network errors and non-2xx statuses arrive here, and the error is delivered
                // on the main thread.
                Log.e(TAG, "doPost onFailure--->>> " + path + ">>>>>>" + e.toString());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBackListener.failure(e);
                    }
                });
            }
        });
    }

    //GET请求
    public void doGet(final String path, final HttpUtil.OkHttpCallBackListener callBackListener) {

        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("token", ""))) {
            // No method is set on this branch, but Request.Builder defaults to GET, so both
            // branches send GET.
            request = new Request.Builder()
                    .addHeader("token", SharedPreferencesUtil.getInstance().getString("token", ""))
                    .addHeader("company-code", "25")
                    .addHeader("app-id", "20")
                    .url(path)
                    .build();
        } else {
            request = new Request.Builder()
                    .addHeader("company-code", "25")
                    .addHeader("app-id", "20")
                    .get()
                    .url(path)
                    .build();
        }

        (call = okHttpClient.newCall(request)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the null check, and any status, including a non-2xx one,
                // is passed to success as a result string.
                final String result = response.body().string();
                Log.e(TAG, "doGet  result--->>> " + result);
                if (null != response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBackListener.success(result);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                // Only transport failures such as timeouts, cancellation or connection errors
                // reach this path, because doGet treats every received response as a success.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBackListener.failure(e);
                    }
                });
            }
        });
    }

    //GET请求
    public void doGetParameter(final String path, Map<String, String> parmas, final HttpUtil.OkHttpCallBackListener callBackListener) {
        Request.Builder requestBuilder = new Request.Builder();
        // A temporary Request is built only to parse path into an HttpUrl builder. The headers
        // stay on requestBuilder, and the token header is added even when the stored token is
        // empty.
        HttpUrl.Builder urlBuilder = requestBuilder.url(path)
                .addHeader("token", SharedPreferencesUtil.getInstance().getString("token", ""))
                .addHeader("company-code", "25")
                .addHeader("app-id", "20")
                .build()
                .url().newBuilder();
        if (parmas != null) {
            for (Map.Entry<String, String> entry : parmas.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value != null) {
                    // For example, path ".../api/user/point" with {"page": "1"} becomes
                    // ".../api/user/point?page=1", with keys and values percent-encoded by
                    // HttpUrl.
                    urlBuilder.addQueryParameter(key, value);
                }
                Log.e("get", "doGetParameter parmas---" + key + ":" + value);
            }
        }
        // Replaces the URL set above with the one carrying the query parameters; the headers
        // already added are kept.
        requestBuilder.url(urlBuilder.build());
        (call = okHttpClient.newCall(requestBuilder.build())).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in doGet, the body of any received response goes to success, whatever its
                // status.
                final String result = response.body().string();
                Log.e(TAG, "doGetParameter result--->>> " + result);
                if (null != response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBackListener.success(result);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBackListener.failure(e);
                    }
                });
            }
        });
    }


    /**
     * Cancels only the call stored by the latest request method, so earlier calls still in flight
     * keep running; cancelling a call that has already finished has no effect.
     */
    public void callRequest() {
        if (okHttpClient != null) {
            if (call != null) {
                call.cancel();
                Log.e("call", "取消请求...........");
            }
        }
    }


    private void runOnUiThread(Runnable runnable) {
        // Posts to the main looper, so listener callbacks run on the UI thread in the order they
        // were posted, whichever OkHttp thread produced them.
        new Handler(Looper.getMainLooper()).post(runnable);
    }


    /**
     * success and failure are both invoked on the main thread by the request methods above.
     */
    public interface OkHttpCallBackListener {
        void success(String result);

        void failure(Exception e);
    }

    public interface OkHttpFileCallBackListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

}
