/*
 * Volley request for the create-card POST. It sends the JSON built by CreateCardTvmCallback and
 * asks PopsPaymentClient for signed headers only when Volley asks for them. It reads url, token,
 * systemId, client and callback from the CreateCardTvmCallback it was built with, together with
 * the key obtained before queueing. A header failure is reported straight to the caller and the
 * request is cancelled.
 */
package com.pelveno.internal.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class CreateCardVolleyRequest extends PopsVolleyRequest {


    /**
     * The JSON of the create-card request. It is also the text passed to buildHeadersFor, so the
     * bytes sent and the header input come from the same string.
     */
    final String body;
    final TvmKey tvmKey;

    final CreateCardTvmCallback tvmCallback;


    CreateCardVolleyRequest(CreateCardTvmCallback createCardTvmCallback, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body, TvmKey tvmKey) {
        super(method, url, listener, errorListener);

        this.tvmCallback = createCardTvmCallback;
        this.body = body;
        this.tvmKey = tvmKey;
    }

    @Override
    public byte[] getBody() {
        // A null body sends no bytes. Otherwise the text is encoded as UTF-8, matching the charset
        // in getBodyContentType.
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
            // Headers are built with method POST and the stored body. Any failure here, such as
            // NameNotFoundException from the package lookup or InvalidKeyException, goes to the
            // catch.
            return PopsPaymentClient.buildHeadersFor(this.tvmCallback.client,this.tvmCallback.systemId, "POST", tvmCallback.url, this.body, this.tvmCallback.token, this.tvmKey);

        } catch (Exception e) {
            // Reported as a General error that carries the exception's message.
            PopsCreateCardResponse createCardResponse = new PopsCreateCardResponse();
            createCardResponse.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            createCardResponse.setResponseError(error);

            tvmCallback.callback.onResponse(createCardResponse);

            // After the failure is reported, the request is cancelled before it is sent, so the
            // caller gets no second response.
            cancel();
            // The thrown AuthFailureError keeps Volley from performing the request.
            throw new AuthFailureError(e.getMessage());
        }
    }

}
