/*
 * Volley request for the update-card PUT. It sends the JSON built by UpdateCardTvmCallback. When
 * Volley asks, it builds signed headers over that same JSON with method PUT through
 * PopsPaymentClient. The headers use the callback's url, token, systemId and client and the key
 * obtained before queueing. A header failure is reported to the caller as a General error with the
 * exception's message, and the request is cancelled.
 */
package com.pelveno.internal.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class UpdateCardVolleyRequest extends PopsVolleyRequest {

    /**
     * The serialized update request, used both as the body and as the header input.
     */
    final String body;
    final TvmKey tvmKey;

    final UpdateCardTvmCallback tvmCallback;

    UpdateCardVolleyRequest(UpdateCardTvmCallback updateCardTvmCallback, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body, TvmKey tvmKey) {
        super(method, url, listener, errorListener);

        this.tvmCallback = updateCardTvmCallback;
        this.body = body;
        this.tvmKey = tvmKey;
    }

    @Override
    public byte[] getBody() {
        // A null body sends no bytes. Otherwise the text is encoded as UTF-8, matching the content
        // type.
        if (this.body == null) {
            return null;
        }

        return this.body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        try {
            // Any exception here, such as NameNotFoundException from the package lookup or a key
            // error, goes to the catch.
            HashMap headers = PopsPaymentClient.buildHeadersFor(this.tvmCallback.client,this.tvmCallback.systemId, "PUT", this.tvmCallback.url, this.body, this.tvmCallback.token, this.tvmKey);
            return headers;
        } catch (Exception e) {
            PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
            updateCardResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            updateCardResponse.setError(error);

            tvmCallback.callback.onResponse(updateCardResponse);

            // After the failure is reported, the request is cancelled before it is sent, so the
            // caller gets no second response.
            cancel();
            // The thrown AuthFailureError keeps Volley from sending the PUT.
            throw new AuthFailureError(e.getMessage());
        }
    }

}
