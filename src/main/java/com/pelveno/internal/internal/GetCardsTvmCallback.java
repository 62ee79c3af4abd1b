/*
 * Sends one get-cards request once a TVM key is available and delivers a PopsGetCardsResponse to
 * the caller's GetCardsCallback. PopsPaymentClient.getCards hands this to obtainTvmKey. onSuccess
 * queues a GetCardsVolleyRequest for the session-specific URL, and the answer goes to
 * handleGetCardsResponse or handleGetCardsError. A first 403 triggers a new key and one repeat
 * through GetCardsRetryCallback, limited by the client's getCardsRetried flag.
 */
package com.pelveno.internal.internal;

import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.TvmKey;

class GetCardsTvmCallback implements TvmKeyCallback {

    /**
     * The URL ends in /sessionId and is built by getCards. host, tenant, token, path and systemId
     * keep getCards' arguments for a repeat.
     */
    final String url;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final Gson gson;
    final PopsGetCardsRequest request;
    /**
     * Both client fields receive the same PopsPaymentClient from getCards.
     */
    final PopsPaymentClient client;
    final PopsPaymentClient paymentClient;
    final GetCardsCallback callback;

    GetCardsTvmCallback(PopsPaymentClient popsPaymentClient, Gson gson, PopsGetCardsRequest getCardsRequest, String url, GetCardsCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient popsPaymentClient2, String tvmApi, String systemId) {
        this.client = popsPaymentClient;
        this.gson = gson;
        this.request = getCardsRequest;
        this.url = url;
        this.callback = callback;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.paymentClient = popsPaymentClient2;
        this.path = tvmApi;
        this.systemId = systemId;
    }

    @Override
    public void onFailure() {

        // No key was obtained, so nothing is sent and the caller gets a 500 Communication error.
        PopsGetCardsResponse cardResponse = new PopsGetCardsResponse();

        cardResponse.setResponseCode(500);

        Error error = new Error();

        error.setCode("500");
        error.setType(ErrorType.Communication.name());
        error.setMessage("Error with TVM");

        cardResponse.setResponseError(error);

        this.callback.onResponse(cardResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {

        // The request is serialized even though the method is GET. GetCardsVolleyRequest builds
        // its headers over an empty string rather than over this text.
        String str = this.gson.toJson(this.request);

        Response.Listener listener = response -> handleGetCardsResponse(gson, callback, (String) response);


        Response.ErrorListener errorListener = error -> {
            handleGetCardsError(callback, host, tenant, token,paymentClient, path, systemId, request, error);
        };

        // The argument order differs from the other request classes: tvmKey comes before the body
        // string.
        GetCardsVolleyRequest request = new GetCardsVolleyRequest(GetCardsTvmCallback.this, Method.GET, this.url, listener, errorListener, tvmKey,str);

        request.setRetryPolicy(new RequestRetryPolicy(25000, 0, 1.0F));

        // Answers arrive on the listeners, and onSuccess ends as soon as the request is queued.
        PopsPaymentClient.getRequestQueue(this.client).add(request);
    }

    private void handleGetCardsResponse(Gson gson, GetCardsCallback callback, String response) {
        try {
            // Cleared first, so any parsed answer leaves a retry available for the next getCards
            // call.
            PopsPaymentClient.setGetCardsRetried(client,false);

            PopsGetCardsResponse cardResponse = gson.fromJson(response, PopsGetCardsResponse.class);

            callback.onResponse(cardResponse);
        } catch (JsonSyntaxException e) {

            Log.e("Ops-CREATE",e.toString());

            PopsGetCardsResponse cardResponse = new PopsGetCardsResponse  ();
            cardResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.Communication.name() );

            // Uses the cause's message when Gson wrapped one.
            error.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());

            cardResponse.setResponseError(error);

            callback.onResponse(cardResponse);
        }
    }

    private void handleGetCardsError(GetCardsCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient tvmModule, String tvmUrl, String sysId, PopsGetCardsRequest session, VolleyError error) {
        PopsGetCardsResponse response2;

        Log.e("Ops-GET",error.toString());

        // The flag is kept only for a 403, because the 403 branch must read whether this attempt
        // was the repeat.
        if (error.networkResponse == null || error.networkResponse.statusCode != 403) {
            PopsPaymentClient.setGetCardsRetried(client,false);
        }

        // Timeout is checked before the status code.
        if (error instanceof TimeoutError) {
            response2 = new PopsGetCardsResponse();
            response2.setResponseCode(500);

            Error response3 = new Error();
            response3.setCode("500");
            response3.setType(ErrorType.Timeout.name());

            response3.setMessage("Call to gateway failed.");

            response2.setResponseError(response3);

            callback.onResponse(response2);
        } else if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                // A 401 is mapped to a TVM Authorization error, and no new key is requested.
                case 401:
                    response2 = new PopsGetCardsResponse();
                    response2.setResponseCode(500);

                    Error response4 = new Error();
                    response4.setCode("500");
                    response4.setType(ErrorType.Authorization.name() );
                    response4.setMessage("Error with TVM");
                    response2.setResponseError(response4);

                    callback.onResponse(response2);
                    break;
                case 403:

                    // This is the first 403. requestTvmKeyFor asks the service for a new key
                    // without reading the keystore, and GetCardsRetryCallback repeats getCards
                    // with the caller's callback.
                    if (!PopsPaymentClient.getGetCardsRetried(client)) {
                        PopsPaymentClient.requestTvmKeyFor(tvmModule,endpoint + tvmUrl, authorization,new GetCardsRetryCallback(GetCardsTvmCallback.this,tvmModule,endpoint,paymentApi,authorization,tvmUrl,sysId,session,callback));
                    } else {
                        // A 403 on the repeat ends the call with code "403" and type
                        // Authentication, and clears the flag.
                        PopsGetCardsResponse response = new PopsGetCardsResponse();
                        response.setResponseCode(500);

                        Error error2 = new Error();
                        error2.setCode("403");
                        error2.setType(ErrorType.Authentication.name());
                        error2.setMessage("Get cards call could not be completed");

                        response.setResponseError(error2);

                        Log.e("Ops-GETCARDS","403-Auth error");

                        PopsPaymentClient.setGetCardsRetried(client,false);

                        callback.onResponse(response);
                    }
                    break;
                default:
                    // Other statuses get the fixed gateway message, and the response body is
                    // ignored.
                    response2 = new PopsGetCardsResponse();
                    response2.setResponseCode(500);

                    Error response5 = new Error();
                    response5.setCode("500");
                    response5.setType(ErrorType.Communication.name());
                    response5.setMessage("Call to gateway failed.");
                    response2.setResponseError(response5);

                    callback.onResponse(response2);
            }
        } else {
            // When there is no HTTP response at all, the error is reported like the default case.
            response2 = new PopsGetCardsResponse();
            response2.setResponseCode(500);

            Error response6 = new Error();
            response6.setCode("500");
            response6.setType(ErrorType.Communication.name());
            response6.setMessage("Call to gateway failed.");

            response2.setResponseError(response6);

            callback.onResponse(response2);
        }
    }

}
