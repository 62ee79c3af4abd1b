/*
 * Sends one create-session POST once a TVM key is available and delivers a
 * PopsCreateSessionResponse to the caller's CreateSessionCallback2.
 * PopsPaymentClient.createSession hands this to obtainTvmKey. onSuccess serializes the request,
 * queues a CreateSessionVolleyRequest and routes the answer to handleSessionResponse or
 * handleSessionError. A session answered with status 1000 is also reported to the fingerprint
 * manager. On a first 403 it fetches a new key so CreateSessionRetryCallback can repeat the call,
 * guarded by the client's sessionRetried flag.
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
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.TvmKey;

class CreateSessionTvmCallback implements TvmKeyCallback {

    /**
     * The full URL for the POST (endpoint + paymentApi). host, tenant, token and path keep
     * createSession's arguments for a repeat.
     */
    final String url;
    final String host;
    final String tenant;
    final String token;
    final String path;
    final Gson gson;
    final PopsCreateSessionRequest request;
    /**
     * client and paymentClient both receive the calling PopsPaymentClient from createSession.
     */
    final PopsPaymentClient client;
    final PopsPaymentClient paymentClient;
    final CreateSessionCallback2 callback;

    CreateSessionTvmCallback(PopsPaymentClient popsPaymentClient, Gson gson, PopsCreateSessionRequest popsCreateSessionRequest, String url, CreateSessionCallback2 callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient popsPaymentClient2, String tvmApi) {
        this.client = popsPaymentClient;
        this.gson = gson;
        this.request = popsCreateSessionRequest;
        this.url = url;
        this.callback = callback;
        this.host = endpoint;
        this.tenant = paymentApi;
        this.token = authorization;
        this.paymentClient = popsPaymentClient2;
        this.path = tvmApi;
    }

    @Override
    public void onFailure() {
        // No key could be obtained, so the POST is never sent and the caller gets a 500
        // Communication error.
        PopsCreateSessionResponse session = new PopsCreateSessionResponse();

        session.setResponseStatus(500);

        Error error = new Error();
        error.setCode("500");
        error.setType(ErrorType.Communication.name());
        error.setMessage("Error with TVM");

        session.setError(error);

        this.callback.onResponse(session);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {
        // The same string is used as the POST body and as the text the headers are built over.
        String str = this.gson.toJson(this.request);
    
        Response.Listener listener = response -> handleSessionResponse(gson, callback, (String)response);

        Response.ErrorListener errorListener = error -> handleSessionError(callback,host,tenant,token,paymentClient,path,request,error);

        CreateSessionVolleyRequest request = new CreateSessionVolleyRequest(CreateSessionTvmCallback.this, Method.POST, this.url, listener, errorListener,str, tvmKey);

        request.setRetryPolicy(new RequestRetryPolicy(25000, 0, 1.0F));
        // Volley delivers the answer to the listeners later, and nothing more happens here.
        PopsPaymentClient.getRequestQueue(this.client).add(request);
    }

    private void handleSessionResponse(Gson gson, CreateSessionCallback2 callback, String response) {
        try {
            // The flag is cleared first, so any parsed answer, including one from a repeat, leaves
            // a retry available for the next session call.
            PopsPaymentClient.setSessionRetried(this.client,false);

            PopsCreateSessionResponse session = gson.fromJson(response, PopsCreateSessionResponse.class);

            callback.onResponse(session);

            // 1000 is the status this code treats as a created session. The session id is passed
            // on only after the caller has been answered.
            if(session.getResponseStatus() == 1000) {
                PopsPaymentClient.getFingerprintManager(client).onSessionCreated(session.getSessionId());
            }

        }catch (JsonSyntaxException e) {
            Log.e("Ops-SESSION",e.toString());

            PopsCreateSessionResponse session = new PopsCreateSessionResponse();
            session.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());

            // Uses the cause's message when Gson wrapped one.
            error.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());

            session.setError(error);

            Log.e("Ops-SESSION",e.toString());

            callback.onResponse(session);
        }
    }

    private void handleSessionError(CreateSessionCallback2 callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient tvmModule, String tvmUrl, PopsCreateSessionRequest session, VolleyError error) {
        PopsCreateSessionResponse session2;

        Log.e("Ops-SESSION",error.toString());

        // Timeout is tested first. This handler clears the flag only in its second-403 branch and
        // relies on CreateSessionRetryCallback's wrapper to clear it after other outcomes of a
        // repeat.
        if (error instanceof TimeoutError) {
            session2 = new PopsCreateSessionResponse();
            session2.setResponseStatus(500);

            Error response2 = new Error();
            response2.setCode("500");
            response2.setType(ErrorType.Timeout.name());
            response2.setMessage("Call to gateway failed.");

            session2.setError(response2);

            callback.onResponse(session2);
        } else if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                // A 401 is reported as a TVM error, and no new key is requested.
                case 401:
                    session2 = new PopsCreateSessionResponse();
                    session2.setResponseStatus(500);

                    Error response3 = new Error();
                    response3.setCode("500");
                    response3.setType(ErrorType.Communication.name());
                    response3.setMessage("Error with TVM");

                    session2.setError(response3);

                    callback.onResponse(session2);
                    break;
                case 403:

                    // This is the first 403. requestTvmKeyFor asks the service for a new key
                    // without reading the keystore, and CreateSessionRetryCallback repeats the
                    // call with the caller's callback.
                    if (!PopsPaymentClient.getSessionRetried(client)) {
                        PopsPaymentClient.requestTvmKeyFor(tvmModule,endpoint + tvmUrl, authorization,new CreateSessionRetryCallback(CreateSessionTvmCallback.this,tvmModule,endpoint,paymentApi,authorization,tvmUrl,session,callback));
                    } else {

                        // The flag is set, so this is a 403 on the repeat. The call ends with code
                        // "403" and type Authorization.
                        PopsCreateSessionResponse session3 = new PopsCreateSessionResponse();
                        session3.setResponseStatus(500);

                        Error response4 = new Error();
                        response4.setCode("403");
                        response4.setType(ErrorType.Authorization.name());
                        response4.setMessage("Session call could not be completed");

                        session3.setError(response4);

                        Log.e("Ops-SESSION","403-Auth error");

                        // Cleared so the next createSession call may retry. During a repeat the
                        // wrapper clears it once more before forwarding.
                        PopsPaymentClient.setSessionRetried(client,false);

                        callback.onResponse(session3);
                    }

                        break;
                // Other statuses pass on Volley's own error message rather than a fixed text.
                default:
                    PopsCreateSessionResponse session4 = new PopsCreateSessionResponse();
                    session4.setResponseStatus(500);

                    Error response5 = new Error();
                    response5.setCode("500");
                    response5.setType(ErrorType.Communication.name());
                    response5.setMessage(error.getMessage());

                    session4.setError(response5);

                    callback.onResponse(session4);
            }
        } else {
            // When there is no HTTP response (networkResponse is null), the error is mapped the
            // same way as the default case.
            PopsCreateSessionResponse session5 = new PopsCreateSessionResponse();
            session5.setResponseStatus(500);

            Error response6 = new Error();
            response6.setCode("500");
            response6.setType(ErrorType.Communication.name());
            response6.setMessage(error.getMessage());

            session5.setError(response6);

            callback.onResponse(session5);
        }
    }

}
