/*
 * Volley request for the create-session POST. It sends the JSON built by CreateSessionTvmCallback
 * and, when Volley asks, builds signed headers through PopsPaymentClient. The headers use that
 * callback's client, url and token and the key fetched before queueing. The system id comes from
 * the session request itself, because createSession takes none. A header failure is reported to
 * the caller as a General error and stops the request.
 */
package com.pelveno.internal.internal;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class CreateSessionVolleyRequest extends PopsVolleyRequest {

    /**
     * The serialized session request. It is sent as the body and also used as the header input, so
     * both see the same text.
     */
    final String body;
    final TvmKey tvmKey;

    final CreateSessionTvmCallback tvmCallback;

    CreateSessionVolleyRequest(CreateSessionTvmCallback createSessionTvmCallback, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body, TvmKey tvmKey) {
        super(method, url, listener, errorListener);

        this.tvmCallback = createSessionTvmCallback;
        this.body = body;
        this.tvmKey = tvmKey;
    }

    @Override
    public byte[] getBody() {
        // A null body means no bytes are sent. Otherwise the text is encoded as UTF-8, as the
        // content type states.
        if (body == null) {
            return null;
        }

        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        try {
            // The system id is read from the request object when Volley asks for headers, not when
            // the request is constructed.
            return PopsPaymentClient.buildHeadersFor(this.tvmCallback.client, this.tvmCallback.request.getSystemId(), "POST", this.tvmCallback.url, this.body, this.tvmCallback.token, this.tvmKey);
        } catch (Exception e) {
            // Reached for any exception, for example NameNotFoundException from the package lookup
            // or a key error.
            PopsCreateSessionResponse createSessionResponse = new PopsCreateSessionResponse();
            createSessionResponse.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            createSessionResponse.setError(error);

            Log.e("Ops-SESSION",e.toString());

            tvmCallback.callback.onResponse(createSessionResponse);

            // After the failure is reported, the request is cancelled before it is sent, so the
            // caller gets no second response.
            cancel();
            // Throwing AuthFailureError keeps Volley from performing the request.
            throw new AuthFailureError(e.getMessage());
        }
    }
}
