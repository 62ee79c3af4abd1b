/*
 * Sends one save-tender POST once a TVM key is available and delivers a PopsSaveTenderResponse to
 * the caller's SaveTenderCallback. PopsPaymentClient.saveTender hands this to obtainTvmKey.
 * onSuccess serializes the request, queues a SaveTenderVolleyRequest and routes the answer to
 * handleTenderResponse or handleTenderError. A first 403 fetches a new key and repeats the call
 * once through SaveTenderRetryCallback. The client's tenderRetried flag guards this, and every
 * answer these handlers process other than a first 403 clears it.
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
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.TvmKey;

class SaveTenderTvmCallback implements TvmKeyCallback {
    /**
     * The full URL for the POST (endpoint + paymentApi). host, tenant, token, path and systemId
     * keep saveTender's arguments for a repeat.
     */
    final String url;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final Gson gson;
    final PopsSaveTenderRequest request;
    /**
     * Both client fields receive the same PopsPaymentClient from saveTender.
     */
    final PopsPaymentClient client;
    final PopsPaymentClient paymentClient;
    final SaveTenderCallback callback;

    SaveTenderTvmCallback(PopsPaymentClient popsPaymentClient, Gson gson, PopsSaveTenderRequest saveTenderRequest, String url, SaveTenderCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient popsPaymentClient2, String tvmApi, String systemID) {
        this.client = popsPaymentClient;
        this.gson = gson;
        this.request = saveTenderRequest;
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
        // No key was obtained, so nothing is sent and the caller gets a 500 Communication error.
        // The flag is left as it is.
        PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
        popsSaveTenderResponse.setResponseStatus(500);

        Error error = new Error();
        error.setCode("500");
        error.setType(ErrorType.Communication.name());
        error.setMessage("Error with TVM");

        popsSaveTenderResponse.setResponseError(error);


        this.callback.onResponse(popsSaveTenderResponse);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // Serialized after saveTender has put the fingerprint on the request. The same string is
        // used as the POST body and as the text the headers are built over.
        String str = this.gson.toJson(this.request);
        Response.Listener listener = response -> handleTenderResponse(gson, callback, (String)response);


        Response.ErrorListener errorListener = error -> {
            handleTenderError(callback,host,tenant,token,paymentClient,path,systemId,request,error);
        };


        SaveTenderVolleyRequest request = new SaveTenderVolleyRequest(SaveTenderTvmCallback.this, Method.POST, SaveTenderTvmCallback.this.url, listener, errorListener,str, tvmKey);

        // This call alone passes 20000 and 1 here, while the other calls pass 25000 and 0.
        request.setRetryPolicy(new RequestRetryPolicy(20000, 1, 1.0F));

        // Answers arrive on the listeners after this method returns.
        PopsPaymentClient.getRequestQueue(this.client).add(request);
    }

    private void handleTenderResponse(Gson gson, SaveTenderCallback callback,
                                      String response) {
        try {
            // Cleared before parsing, so any parsed answer leaves a retry available for the next
            // call.
            PopsPaymentClient.setTenderRetried(client,false);

            PopsSaveTenderResponse popsSaveTenderResponse = gson.fromJson(response, PopsSaveTenderResponse.class);

            callback.onResponse(popsSaveTenderResponse);

            // Logged after the caller has been answered.
            Log.i("Ops-Tender","Tender called");

        } catch (JsonSyntaxException e) {
            Log.e("Ops-TENDER",e.toString());

            PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
            popsSaveTenderResponse.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());

            // Uses the cause's message when Gson wrapped one.
            error.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());

            popsSaveTenderResponse.setResponseError(error);

            callback.onResponse(popsSaveTenderResponse);
        }
    }

    private void handleTenderError(SaveTenderCallback callback, String endpoint, String paymentApi,
                                   String authorization, PopsPaymentClient tvmModule,
                                   String tvmUrl, String sysId, PopsSaveTenderRequest session, VolleyError error) {
        // Timeout is checked before the status. Every branch except the first 403 clears
        // tenderRetried before answering.
        if (error instanceof TimeoutError) {
            PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
            popsSaveTenderResponse.setResponseStatus(500);

            Error e = new Error();
            e.setCode("500");
            e.setType(ErrorType.Timeout.name());
            e.setMessage("Call to gateway failed.");

            PopsPaymentClient.setTenderRetried(client,false);

            popsSaveTenderResponse.setResponseError(e);

            callback.onResponse(popsSaveTenderResponse);
        } else if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                // A 401 is a TVM Authorization error, and no new key is requested.
                case 401:
                    PopsSaveTenderResponse popsSaveTenderResponse2 = new PopsSaveTenderResponse();
                    popsSaveTenderResponse2.setResponseStatus(500);

                    Error e2 = new Error();
                    e2.setType(ErrorType.Authorization.name());
                    e2.setCode("500");
                    e2.setMessage("Error with TVM");

                    popsSaveTenderResponse2.setResponseError(e2);

                    PopsPaymentClient.setTenderRetried(client,false);

                    callback.onResponse(popsSaveTenderResponse2);

                    break;
                case 403:

                    // This is the first 403. requestTvmKeyFor fetches a new key without reading
                    // the keystore, and SaveTenderRetryCallback repeats saveTender with the
                    // caller's callback.
                    if (!PopsPaymentClient.getTenderRetried(client)) {
                        PopsPaymentClient.requestTvmKeyFor(tvmModule,endpoint + tvmUrl, authorization, new SaveTenderRetryCallback(SaveTenderTvmCallback.this,tvmModule,endpoint,paymentApi,authorization,tvmUrl,sysId,session,callback));
                    } else {
                        // This is a 403 on the repeat. The call ends with code "403" and type
                        // Authentication, and the flag is cleared for the next call.
                        PopsSaveTenderResponse popsSaveTenderResponse3 = new PopsSaveTenderResponse();
                        popsSaveTenderResponse3.setResponseStatus(500);

                        Error e3 = new Error();
                        e3.setCode("403");
                        e3.setType(ErrorType.Authentication.name());
                        e3.setMessage("Tender call could not be completed");

                        popsSaveTenderResponse3.setResponseError(e3);

                        Log.e("Ops-TENDER","403-Auth error");


                        PopsPaymentClient.setTenderRetried(client,false);

                        callback.onResponse(popsSaveTenderResponse3);
                    }


                    break;
                default:
                    // Other statuses pass on Volley's own error message and log the error.
                    PopsSaveTenderResponse popsSaveTenderResponse4 = new PopsSaveTenderResponse();
                    popsSaveTenderResponse4.setResponseStatus(500);

                    Error e4 = new Error();
                    e4.setCode("500");
                    e4.setType(ErrorType.Communication.name());
                    e4.setMessage(error.getMessage());

                    popsSaveTenderResponse4.setResponseError(e4);

                    Log.e("Ops-TENDER",error.toString());


                    PopsPaymentClient.setTenderRetried(client,false);

                    callback.onResponse(popsSaveTenderResponse4);
            }
        } else {
            // When there is no HTTP response at all, the error is mapped the same way as the
            // default case.
            PopsSaveTenderResponse popsSaveTenderResponse5 = new PopsSaveTenderResponse();
            popsSaveTenderResponse5.setResponseStatus(500);

            Error e5 = new Error();
            e5.setCode("500");
            e5.setType(ErrorType.Communication.name());
            e5.setMessage(error.getMessage());

            popsSaveTenderResponse5.setResponseError(e5);

            Log.e("Ops-TENDER",error.toString());

            PopsPaymentClient.setTenderRetried(client,false);

            callback.onResponse(popsSaveTenderResponse5);
        }
    }
}
