/*
 * Volley request for the remove-card DELETE. It sends an empty body. When Volley asks, it builds
 * signed headers over the empty string through PopsPaymentClient, then adds the session id of the
 * request kept by its RemoveCardTvmCallback. A header failure is reported to the caller with an
 * empty card list, and the request is cancelled.
 */
package com.pelveno.internal.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class RemoveCardVolleyRequest extends PopsVolleyRequest {

    /**
     * The key obtained before queueing, used only for the headers.
     */
    final TvmKey tvmKey;
    final RemoveCardTvmCallback tvmCallback;

    RemoveCardVolleyRequest(RemoveCardTvmCallback removeCardTvmCallback, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, TvmKey tvmKey) {
        super(method, url, listener, errorListener);

        this.tvmCallback = removeCardTvmCallback;
        this.tvmKey = tvmKey;
    }

    @Override
    public byte[] getBody() {
        // Always zero bytes, matching the empty body the headers are signed over.
        return "".getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        try {
            // Signed with method DELETE and body "", consistent with getBody.
            HashMap headers = PopsPaymentClient.buildHeadersFor(this.tvmCallback.client,tvmCallback.systemId, "DELETE", this.tvmCallback.url, "", this.tvmCallback.token, this.tvmKey);

            // Put after the shared headers, so it replaces any Pbx-SessionId entry they held.
            headers.put("Pbx-SessionId",  this.tvmCallback.request.getSessionID());

            return headers;
        } catch (Exception e) {
            // Any failure, including one while reading the session id, is reported as a General
            // error with a fixed message rather than the exception text.
            PopsRemoveCardResponse removeCardResponse = new PopsRemoveCardResponse();
            removeCardResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage("Call to gateway failed.");

            removeCardResponse.setResponseError(error);

            // The failure response carries an empty, non-null card array.
            BankCardAccount[] bankCardAccount = new BankCardAccount[0];
            removeCardResponse.setBankCards(bankCardAccount);

            tvmCallback.callback.onResponse(removeCardResponse);

            // After the failure is reported, the request is cancelled before it is sent, so the
            // caller gets no second response.
            cancel();
            // The thrown AuthFailureError keeps Volley from sending the DELETE.
            throw new AuthFailureError(e.getMessage());
        }
    }

}
