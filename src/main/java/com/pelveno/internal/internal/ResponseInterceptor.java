/*
 * Passes each OkHttp chain to NetworkClient.processResponse only when a fixed selector matches a
 * runtime key; otherwise the interceptor returns null.
 */
package com.pelveno.internal.internal;

import java.io.IOException;

import app.di.DispatchKeys;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class ResponseInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The selector is always 7505, so the outcome depends only on the key from
        // DispatchKeys.seed().
        Response response = (Response) dispatch(7505,chain);

        return response;
    }


    // Only a selector leaving remainder 1 against the runtime key forwards the chain
    private Object dispatch(int selector, Object... args) throws IOException {
        if (selector % (DispatchKeys.seed() ^ 0x8ee9e2e9) != 1) {
            return null;
        }
        return NetworkClient.processResponse((Interceptor.Chain) args[0]);
    }
}
