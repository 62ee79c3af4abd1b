/*
 * Volley request for the get-cards call. It carries the serialized request and the TVM key. When
 * Volley asks, it builds signed headers through PopsPaymentClient from the url, token, systemId
 * and client of the GetCardsTvmCallback that created it. A header failure is reported to the
 * caller as a 500 Communication error, and the request is cancelled.
 */
package com.pelveno.internal.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class GetCardsVolleyRequest extends PopsVolleyRequest {

    final String body;
    final TvmKey tvmKey;

    final GetCardsTvmCallback tvmCallback;

    /**
     * The parameter order is tvmKey then body, unlike the other request classes.
     */
    GetCardsVolleyRequest(GetCardsTvmCallback getCardsTvmCallback, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, TvmKey tvmKey, String body) {
        super(method, url, listener, errorListener);

        this.tvmCallback = getCardsTvmCallback;
        this.tvmKey = tvmKey;
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        // Returns the UTF-8 bytes of the JSON, or none when body is null.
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
            // The headers are signed with method GET over an empty string, not over body.
            HashMap headers = PopsPaymentClient.buildHeadersFor(this.tvmCallback.client,tvmCallback.systemId, "GET", this.tvmCallback.url, "",this.tvmCallback.token, this.tvmKey);

            return headers;
        } catch (Exception e) {
            // Unlike the other requests, the exception text is not passed on, so the caller sees a
            // fixed gateway message.
            PopsGetCardsResponse getCardsResponse = new PopsGetCardsResponse();
            getCardsResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.Communication.name());
            error.setMessage("Call to gateway failed.");

            getCardsResponse.setResponseError(error);

            tvmCallback.callback.onResponse(getCardsResponse);

            // After the failure is reported, the request is cancelled before it is sent, so the
            // caller gets no second response.
            cancel();
            // The thrown AuthFailureError keeps Volley from sending the request.
            throw new AuthFailureError(e.getMessage());
        }
    }

}
