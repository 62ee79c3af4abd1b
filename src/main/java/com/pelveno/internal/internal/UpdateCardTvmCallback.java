/*
 * Sends one update-card PUT once a TVM key is available and delivers a PopsUpdateCardResponse to
 * the caller's UpdateCardCallback. PopsPaymentClient.updateCard hands this to obtainTvmKey.
 * onSuccess serializes the request, queues an UpdateCardVolleyRequest and routes the answer to
 * handleUpdateCardResponse or handleUpdateCardError. The error path maps timeouts and status codes
 * to responses, copying the server's error texts on a 400. On a first 403 it fetches a new key and
 * repeats once through UpdateCardRetryCallback, guarded by the client's updateCardRetried flag.
 */
package com.pelveno.internal.internal;

import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.TvmKey;

import java.io.UnsupportedEncodingException;

class UpdateCardTvmCallback implements TvmKeyCallback {

    /**
     * The full URL for the PUT (endpoint + paymentApi). host, tenant, token, path and systemId
     * keep updateCard's arguments for a repeat.
     */
    final String url;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final Gson gson;
    final PopsUpdateCardRequest request;
    /**
     * Both client fields receive the same PopsPaymentClient from updateCard.
     */
    final PopsPaymentClient client;
    final PopsPaymentClient paymentClient;
    final UpdateCardCallback callback;

    UpdateCardTvmCallback(PopsPaymentClient popsPaymentClient, Gson gson, PopsUpdateCardRequest popsUpdateCardRequest, String url, UpdateCardCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient popsPaymentClient2, String tvmApi, String systemID) {
        this.client = popsPaymentClient;
        this.gson = gson;
        this.request = popsUpdateCardRequest;
        this.url = url;
        this.callback = callback;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.paymentClient = popsPaymentClient2;
        this.path = tvmApi;
        this.systemId = systemID;

    }

    @Override
    public void onFailure() {
        // No key was obtained, so nothing is sent and the caller gets a 500 error. The type here
        // is Authorization, while the other first-attempt callbacks use Communication.
        PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
        updateCardResponse.setResponseCode(500);

        Error error = new Error();

        error.setCode("500");
        error.setType(ErrorType.Authorization.name() );
        error.setMessage("Error with TVM");

        updateCardResponse.setError(error);

        this.callback.onResponse(updateCardResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // Serialized after updateCard has put the fingerprint on the request. The same string is
        // used as the PUT body and as the header input.
        String str = this.gson.toJson(this.request);

        Response.Listener listener = response -> handleUpdateCardResponse(gson, callback, (String)response);

        Response.ErrorListener errorListener = error -> {
            handleUpdateCardError(callback,host,tenant,token,paymentClient,path,systemId,request,error);
        };

        UpdateCardVolleyRequest request = new UpdateCardVolleyRequest(UpdateCardTvmCallback.this, Method.PUT, this.url, listener, errorListener,str, tvmKey);

        request.setRetryPolicy(new RequestRetryPolicy(25000, 0, 1.0F));

        // Answers arrive on the listeners after this method returns.
        PopsPaymentClient.getRequestQueue(this.client).add(request);
    }

    private void handleUpdateCardResponse(Gson gson, UpdateCardCallback callback, String response) {
        try {
            // Cleared before parsing, so any parsed answer leaves a retry available for the next
            // updateCard call.
            PopsPaymentClient.setUpdateCardRetried(client,false);

            PopsUpdateCardResponse updateCardResponse = gson.fromJson(response, PopsUpdateCardResponse.class);

            callback.onResponse(updateCardResponse);
        } catch (JsonSyntaxException e) {

            Log.e("Ops-UPDATE",e.toString());

            PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
            updateCardResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.Communication.name());

            // Uses the cause's message when Gson wrapped one.
            error.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());

            updateCardResponse.setError(error);

            callback.onResponse(updateCardResponse);
        }
    }

    private void handleUpdateCardError(UpdateCardCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient tvmModule, String tvmUrl, String sysId, PopsUpdateCardRequest session, VolleyError error) {
        PopsUpdateCardResponse response2;

        Log.e("Ops-UPDATE",error.toString());

        // Any outcome other than a 403 ends the call, so the next updateCard call starts with a retry available.
        if (error.networkResponse == null || error.networkResponse.statusCode != 403) {
            PopsPaymentClient.setUpdateCardRetried(client,false);
        }

        // Timeout is checked before any status code.
        if (error instanceof TimeoutError) {
            response2 = new PopsUpdateCardResponse();
            response2.setResponseCode(500);

            Error response3 = new Error();
            response3.setCode("500");
            response3.setType(ErrorType.Timeout.name() );

            response3.setMessage("Call to gateway failed.");

            response2.setError(response3);

            callback.onResponse(response2);
        } else if (error.networkResponse != null) {
            // The body is parsed only to copy its Error member, and the caught failures leave
            // error2 null. For example, a body of [] makes getAsJsonObject throw
            // IllegalStateException. A body with no Error member gives the text "null", which Gson
            // reads as a null Error.
            byte[] data = error.networkResponse.data;
            Error error2 = null;
            if (data != null) {
                try {
                    JsonObject result = JsonParser.parseString(new String(data, "UTF-8")).getAsJsonObject();
                    error2 = new Gson().fromJson(String.valueOf(result.get("Error")), Error.class);

                } catch (UnsupportedEncodingException | JsonSyntaxException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            switch (error.networkResponse.statusCode) {
                case 400:
                    response2 = new PopsUpdateCardResponse();
                    response2.setResponseCode(500);

                    Error response3 = new Error();
                    // Without a parsed error the UI texts stay unset, and the message falls back
                    // to the fixed gateway text.
                    if (error2 != null) {
                        response3.setUITitle(error2.getUITitle());
                        response3.setUIMessage(error2.getUIMessage());
                    }
                    response3.setType(ErrorType.Validation.name());
                    response3.setMessage(error2 != null ? error2.getMessage() : "Call to gateway failed.");
                    // Status and code are both 500. Only the Validation type marks this as a 400.
                    response3.setCode("500");

                    response2.setError(response3);

                    callback.onResponse(response2);
                    break;
                case 401:
                    // A 401 becomes a TVM Authorization error, and no new key is requested.
                    response2 = new PopsUpdateCardResponse();
                    response2.setResponseCode(500);

                    Error response4= new Error();
                    response4.setCode("500");
                    response4.setType(ErrorType.Authorization.name());

                    response4.setMessage("Error with TVM");
                    response2.setError(response4);

                    callback.onResponse(response2);
                    break;
                case 403:

                    // This is the first 403. requestTvmKeyFor fetches a new key without reading
                    // the keystore, and UpdateCardRetryCallback repeats updateCard with the
                    // caller's callback.
                    if (!PopsPaymentClient.getUpdateCardRetried(client)) {
                        PopsPaymentClient.requestTvmKeyFor(tvmModule,endpoint + tvmUrl, authorization,new UpdateCardRetryCallback(UpdateCardTvmCallback.this,tvmModule,endpoint,paymentApi,authorization,tvmUrl,sysId,session,callback));
                    } else {

                        // This is a 403 on the repeat. The call ends with code "403" and type
                        // Authentication, and the flag is cleared for the next call.
                        PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
                        updateCardResponse.setResponseCode(500);

                        Error error3 = new Error();
                        error3.setCode("403");
                        error3.setType(ErrorType.Authentication.name());
                        error3.setMessage("Tender call could not be completed");

                        updateCardResponse.setError(error3);

                        Log.e("Ops-TENDER","403-Auth error");


                        PopsPaymentClient.setUpdateCardRetried(client,false);

                        callback.onResponse(updateCardResponse);
                    }
                    break;
                default:
                    // Other statuses get the fixed gateway message and an empty, non-null card
                    // array.
                    response2 = new PopsUpdateCardResponse();
                    response2.setResponseCode(500);

                    Error response5 = new Error();
                    response5.setCode("500");
                    response5.setType(ErrorType.Communication.name() );
                    response5.setMessage("Call to gateway failed.");
                    response2.setError(response5);

                    BankCardAccount[] bankCardAccount = new BankCardAccount[0];
                    response2.setBankCards(bankCardAccount);

                    callback.onResponse(response2);
            }
        } else {
            // There is no HTTP response at all. Unlike the default case, no card array is set.
            response2 = new PopsUpdateCardResponse();
            response2.setResponseCode(500);

            Error response6 = new Error();
            response6.setCode("500");
            response6.setType(ErrorType.Communication.name());
            response6.setMessage("Call to gateway failed.");

            response2.setError(response6);

            callback.onResponse(response2);
        }
    }

}
