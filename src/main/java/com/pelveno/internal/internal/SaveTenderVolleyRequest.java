/*
 * Volley request for the save-tender POST. It sends the JSON built by SaveTenderTvmCallback. When
 * Volley asks, it builds signed headers over that same JSON through PopsPaymentClient, then adds
 * the request's transaction reference id. A header failure is reported to the caller as a General
 * error, and the request is cancelled.
 */
package com.pelveno.internal.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class SaveTenderVolleyRequest extends PopsVolleyRequest {

    /**
     * The serialized tender request. It is sent as the body and passed to buildHeadersFor, so both
     * use the same text.
     */
    final String body;
    final TvmKey tvmKey;

    final SaveTenderTvmCallback tvmCallback;

    SaveTenderVolleyRequest(SaveTenderTvmCallback saveTenderTvmCallback, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body, TvmKey tvmKey) {
        super(method, url, listener, errorListener);

        this.tvmCallback = saveTenderTvmCallback;
        this.body = body;
        this.tvmKey = tvmKey;
    }

    @Override
    public byte[] getBody() {
        // A null body sends no bytes. Otherwise the text is encoded as UTF-8, matching the content
        // type.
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
            // Uses the callback's url, token, systemId and client, and the key obtained before
            // queueing.
            HashMap headers = PopsPaymentClient.buildHeadersFor(tvmCallback.client,tvmCallback.systemId, "POST", this.tvmCallback.url, this.body,this.tvmCallback.token, this.tvmKey);

            // Put after the shared headers, so it replaces any Pbx-Olp-Tri entry they produced.
            headers.put("Pbx-Olp-Tri",  this.tvmCallback.request.getTransactionReferenceId());

            return headers;
        } catch (Exception e) {
            // Any failure, including one while reading the transaction reference id, is reported
            // with the exception's message.
            PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
            popsSaveTenderResponse.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            popsSaveTenderResponse.setResponseError(error);

            // A header failure goes to the caller's callback. The request is then cancelled
            // before it is sent, so the listener delivers no second response.
            tvmCallback.callback.onResponse(popsSaveTenderResponse);

            cancel();
            // The thrown AuthFailureError keeps Volley from sending the POST.
            throw new AuthFailureError(e.getMessage());
        }
    }
    
}
