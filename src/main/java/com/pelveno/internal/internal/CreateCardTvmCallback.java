/*
 * Sends one create-card POST once a TVM key is available and turns every outcome into a
 * PopsCreateCardResponse for the caller's CreateCardCallback. PopsPaymentClient.createCard hands
 * this to obtainTvmKey. onSuccess serializes the request with Gson, wraps it in a
 * CreateCardVolleyRequest and queues it on the client's Volley queue. Parsed answers go to
 * handleCardResponse. Failures go to handleCardError, which maps timeouts and status codes to
 * error responses. On a first 403 it fetches a new key so CreateCardRetryCallback can repeat the
 * call, and the client's createCardRetried flag limits this to one repeat.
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
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.TvmKey;

import java.io.UnsupportedEncodingException;

class CreateCardTvmCallback implements TvmKeyCallback {


    /**
     * The full payment URL the POST goes to, built in createCard as endpoint + paymentApi.
     */
    final String url;
    /**
     * host, tenant, path and systemId keep createCard's raw arguments so a repeat can call
     * createCard again with them. path is the TVM API part, which is joined to host to give the
     * TVM URL.
     */
    final String host;
    final String tenant;
    final String token;
    final String path;
    final String systemId;
    final Gson gson;
    final PopsCreateCardRequest request;

    /**
     * client and paymentClient both receive the calling PopsPaymentClient. client is used for the
     * queue, the headers and the retry flag. paymentClient is the one the repeat runs on.
     */
    final PopsPaymentClient client;
    final PopsPaymentClient paymentClient;
    final CreateCardCallback callback;

    CreateCardTvmCallback(PopsPaymentClient popsPaymentClient, Gson gson, PopsCreateCardRequest popsCreateCardRequest, String url, CreateCardCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient popsPaymentClient2, String tvmApi, String systemID) {

        this.client = popsPaymentClient;
        this.gson = gson;
        this.request = popsCreateCardRequest;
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
        // Reached when no key could be loaded or fetched. The request is never sent, and the
        // caller gets status 500 with a Communication error.
        PopsCreateCardResponse session = new PopsCreateCardResponse();

        session.setResponseStatus(500);

        Error error = new Error();

        error.setCode("500");
        error.setType(ErrorType.Communication.name());
        error.setMessage("Error with TVM");

        session.setResponseError(error);

        this.callback.onResponse(session);
    }

    @Override
    public void onSuccess(TvmKey tvmKey) {

        // Serialized here, after createCard has put the fingerprint on the request. The same
        // string is used as the POST body and as the text the headers are built over.
        String str = this.gson.toJson(this.request);

        Response.Listener listener = response -> handleCardResponse(gson, callback, (String)response);


        Response.ErrorListener errorListener = error -> {
            handleCardError(callback, host, tenant, token, paymentClient, path, systemId, request, error);
        };

        // Passes this callback so the request can read url, token, systemId and client when Volley
        // asks for headers, and can report a header failure to callback.
        CreateCardVolleyRequest request = new CreateCardVolleyRequest(CreateCardTvmCallback.this, Method.POST, this.url, listener, errorListener,str, tvmKey);

        // The session, get-cards, remove-card and update-card calls use the same values (25000, 0,
        // 1.0F). Save-tender uses 20000 and 1.
        request.setRetryPolicy(new RequestRetryPolicy(25000, 0, 1.0F));

        // The answer arrives later on the listeners. onSuccess returns as soon as the request is
        // queued.
        PopsPaymentClient.getRequestQueue(this.client).add(request);
    }

    private void handleCardResponse(Gson gson, CreateCardCallback callback, String response) {
        try {
            // Any parsed answer ends a possible retry, so the flag is cleared before parsing. A
            // later createCard call that gets a 403 can then retry again.
            PopsPaymentClient.setCreateCardRetried(client,false);

            PopsCreateCardResponse session = gson.fromJson(response, PopsCreateCardResponse.class);

            callback.onResponse(session);
        } catch (JsonSyntaxException e) {

            Log.e("Ops-CREATE",e.toString());

            PopsCreateCardResponse session = new PopsCreateCardResponse();
            session.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.Communication.name());

            // Uses the cause's message when Gson wrapped a lower-level parse error, and the
            // exception's own message otherwise.
            error.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());

            session.setResponseError(error);

            callback.onResponse(session);
        }
    }

    private void handleCardError(CreateCardCallback callback, String endpoint, String paymentApi, String authorization, PopsPaymentClient tvmModule, String tvmUrl, String sysId, PopsCreateCardRequest session, VolleyError error) {
        PopsCreateCardResponse session2;

      Log.e("Ops-CREATE",error.toString());

        // The flag is cleared for every outcome except a 403, because the 403 branch still has to
        // read whether this attempt was already the repeat.
        if (error.networkResponse == null || error.networkResponse.statusCode != 403) {
            PopsPaymentClient.setCreateCardRetried(client,false);
        }

        // This is checked before networkResponse, so a timeout is reported as Timeout whatever
        // else Volley attached.
        if (error instanceof TimeoutError) {
            session2 = new PopsCreateCardResponse();
            session2.setResponseStatus(500);

            Error response2 = new Error();
            response2.setCode("500");
            response2.setType(ErrorType.Timeout.name());
            response2.setMessage("Call to gateway failed.");

            session2.setResponseError(response2);

            callback.onResponse(session2);
        } else if (error.networkResponse != null) {
            // The body is read only to copy its Error member, and any parse failure is swallowed
            // and leaves error2 null. For example, a body of [] makes getAsJsonObject throw
            // IllegalStateException. A body with no Error member gives String.valueOf(null) =
            // "null", which Gson turns into a null Error.
            byte[] data = error.networkResponse.data;
            Error error2 = null;
            if (data != null) {
                try {
                    JsonObject result = JsonParser.parseString(new String(data, "UTF-8")).getAsJsonObject();
                    error2 = new Gson().fromJson(String.valueOf(result.get("Error")), Error.class);
                } catch (UnsupportedEncodingException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
            switch (error.networkResponse.statusCode) {
                case 400:
                    // A 400 without a readable error body still gets an answer. The copied UI
                    // title, UI message and message are then whatever a new Error holds.
                    if (error2 == null) {
                        error2 = new Error();
                    }
                    session2 = new PopsCreateCardResponse();
                    // Status stays 500 and the code is "500". Only the Validation type and the
                    // copied texts tell the caller it was a 400.
                    session2.setResponseStatus(500);

                    Error response3 = new Error();
                    response3.setUITitle(error2.getUITitle());
                    response3.setUIMessage(error2.getUIMessage());
                    response3.setType(ErrorType.Validation.name());
                    response3.setMessage(error2.getMessage());
                    response3.setCode("500");

                    session2.setResponseError(response3);

                    callback.onResponse(session2);
                    break;
                case 401:
                    // A 401 is reported as a TVM Communication error, and no new key is requested.
                    session2 = new PopsCreateCardResponse();
                    session2.setResponseStatus(500);

                    Error response4 = new Error();
                    response4.setCode("500");
                    response4.setType(ErrorType.Communication.name());
                    response4.setMessage("Error with TVM");

                    session2.setResponseError(response4);

                    callback.onResponse(session2);
                    break;
                case 403:

                    // This is the first 403 for the call. requestTvmKeyFor does not read the
                    // keystore and asks the TVM service for a new key. CreateCardRetryCallback
                    // then sets the flag and repeats createCard with the same callback, so the
                    // caller's answer comes either from the repeat or from the key failure.
                    if (!PopsPaymentClient.getCreateCardRetried(client)) {
                        PopsPaymentClient.requestTvmKeyFor(tvmModule,endpoint + tvmUrl, authorization,new CreateCardRetryCallback(CreateCardTvmCallback.this,tvmModule,endpoint,paymentApi,authorization,tvmUrl,sysId,session,callback));
                    } else {
                    // This is a 403 on the repeat, so the call ends with code "403" and type
                    // Authorization. The flag is cleared so the next createCard call can retry.
                    PopsCreateCardResponse session3 = new PopsCreateCardResponse();
                    session3.setResponseStatus(500);

                    Error response5 = new Error();
                    response5.setCode("403");
                    response5.setType(ErrorType.Authorization.name());
                    response5.setMessage("Create card call could not be completed");

                    session3.setResponseError(response5);

                    Log.e("Ops-CREATECARD","403-Auth error");

                    PopsPaymentClient.setCreateCardRetried(client,false);

                    callback.onResponse(session3);
                    }
                    break;
                // Any other status, for example 404 or 502, becomes a 500 Communication error, and
                // the body is not used.
                default:
                    PopsCreateCardResponse session4 = new PopsCreateCardResponse();
                    session4.setResponseStatus(500);

                    Error response6 = new Error();
                    response6.setCode("500");
                    response6.setType(ErrorType.Communication.name());
                    response6.setMessage("Call to gateway failed.");

                    session4.setResponseError(response6);

                    callback.onResponse(session4);
            }
        } else {
            // When there is no HTTP response at all (networkResponse is null, as with a lost
            // connection), the error is reported like the default case.
            PopsCreateCardResponse session5 = new PopsCreateCardResponse();

            session5.setResponseStatus(500);

            Error error3 = new Error();
            error3.setCode("500");
            error3.setType(ErrorType.Communication.name());
            error3.setMessage("Call to gateway failed.");

            session5.setResponseError(error3);

            callback.onResponse(session5);
        }
    }
}
