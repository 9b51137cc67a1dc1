/*
 * Reads SPUtils.getToken on every OkHttp call, so a newly saved token applies to the next request.
 */
package com.quabelio.qckj.gaobiao.interceptor;

import com.common.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the saved login token to every request that does not carry one yet.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SPUtils.getToken();
        // With an empty token the request goes out unchanged, and a token header the caller set is
        // kept.
        if (!token.isEmpty() && request.header("token") == null) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
