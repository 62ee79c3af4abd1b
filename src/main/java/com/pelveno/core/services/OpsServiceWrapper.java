/*
 * Issues seven kinds of signed JSON HTTP calls through one Volley queue. The constructor starts
 * that queue and also hands it to the TVM network service, so key fetches and operation calls
 * travel on the same queue. Each public operation builds its URL by plain string concatenation,
 * asks initializeTVM for a key, and then builds a PopsVolleyRequest whose getHeaders signs the
 * verb, URL and body through generateHeaders. Callbacks can arrive on three kinds of thread: the
 * caller's thread when a key is already stored, the executor when a key had to be fetched, and
 * Volley's delivery thread for the HTTP outcome.
 */
package com.pelveno.core.services;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.google.gson.Gson;
import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.core.interfaces.CreateCardCallback;
import com.pelveno.core.interfaces.FingerPrintingServiceFactory;
import com.pelveno.core.interfaces.FingerprintingService;
import com.pelveno.core.interfaces.GetCardsCallback;
import com.pelveno.core.interfaces.GetConfigCallback;
import com.pelveno.core.interfaces.KeystoreFactory;
import com.pelveno.core.interfaces.KeystoreService;
import com.pelveno.core.interfaces.OpsService;
import com.pelveno.core.interfaces.RemoveCardCallback;
import com.pelveno.core.interfaces.SessionCreateCallback;
import com.pelveno.core.interfaces.TVMCallback;
import com.pelveno.core.interfaces.TVMNetworkService;
import com.pelveno.core.interfaces.TenderCreateCallback;
import com.pelveno.core.interfaces.UpdateCardCallback;
import com.pelveno.core.interfaces.VolleyRequestQueueFactory;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsGetConfigResponse;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TVMRequest;
import com.pelveno.core.models.TvmKey;
import com.pelveno.core.security.Auth;
import com.pelveno.core.security.TVMNetworkFactory;
import com.pelveno.core.security.Time;
import com.pelveno.internal.internal.PaymentContext;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Wraps each payments operation in the same sequence: obtain a TVM key from the keystore or the
 * device endpoint, send a Volley request whose headers are signed with that key, and turn every
 * outcome into a response object delivered through the operation's callback. Errors produced here
 * carry response status 500. The Error code is "500", or "401" when re-authentication has already
 * been tried once. Each operation has its own boolean flag. On a 401 with the flag false, a new
 * key is generated, the flag is set, and the whole operation is issued once more. A 401 while the
 * flag is set ends with an error and clears it, and any other response or error clears it. The
 * flags belong to the instance, so concurrent calls of the same operation share one flag.
 */
class OpsServiceWrapper implements OpsService {


    /**
     * Source of the stored TVM key. initializeTVM reads it before falling back to the network, and
     * both key-fetch paths write a freshly fetched key into it before handing the key on.
     */
    private KeystoreService mkeystoreService;
    /**
     * Fetches new TVM keys from the device endpoint. It is built on mRequestQueue, so its key
     * requests wait in the same queue as the operation requests.
     */
    private TVMNetworkService mtvmNetworkService;
    /**
     * Runs the key-storage step and the caller's TVM callback after a network key fetch. Any
     * operation continued from a fetched key is therefore built and queued on this executor, not
     * on the thread that delivered the key.
     */
    private ExecutorService mExecutor;
    /**
     * Created and started in the constructor. Every operation request is added here, and nothing
     * in this class stops the queue.
     */
    private RequestQueue mRequestQueue;
    /**
     * The Application given to the constructor. It is used for keystore calls and for reading the
     * device's Android ID when a key has to be requested.
     */
    private Context mContext;
    /**
     * Configured once in the constructor. Its readiness value is copied into the tender,
     * create-card and update-card bodies, and CreateSession starts a profile through it after a
     * session call parses successfully.
     */
    private FingerprintingService fingerprintingService;

    //Variable used to determine if create card is already in progress once TVM completes
    private boolean isCreateCard;
    //Variable used to determine if get cards is already in progress once TVM completes
    private boolean isGetCards;
    //Variable used to determine if get config is already in progress once TVM completes
    private boolean isGetConfig;
    //Variable used to determine if make tender is already in progress once TVM completes
    private boolean isTender;
    //Variable used to determine if remove card is already in progress once TVM completes
    private boolean isRemoveCard;
    //Variable used to determine if update card is already in progress once TVM completes
    private boolean isUpdateCard;
    //Variable used to determine if is session is already in progress once TVM completes
    private boolean isSession;

    /**
     * Order matters here. The queue is created and started before the TVM network service is built
     * on top of it. The fingerprinting service is created for the given lifecycle type before
     * Config receives the org, server, app, identifier and obaid values. Config also receives a
     * file name read from a string resource, the same executor and the Application, so
     * fingerprinting work and TVM continuations share one executor.
     */
    OpsServiceWrapper(final VolleyRequestQueueFactory volleyRequestQueueFactory,
                      final KeystoreFactory keystoreFactory,
                      final TVMNetworkFactory tvmNetworkFactory,
                      final FingerPrintingServiceFactory fingerPrintingServiceFactory,
                      final Application context,
                      final LifecycleType lifecycleType,
                      final ExecutorService executor,
                      final String orgId,
                      final String serverURL,
                      final String appID, final String organisationIdentifier, final String obaid) {

        this.mRequestQueue = volleyRequestQueueFactory.generateRequestQueue(context);
        // Started here, once, because the TVM service built on the next lines sends its key
        // requests through this same queue, as the operations do.
        this.mRequestQueue.start();
        this.mExecutor = executor;
        this.mkeystoreService = keystoreFactory.GetTVMKeystoreService(context);
        this.mtvmNetworkService = tvmNetworkFactory.generateTVMService(mRequestQueue);
        this.fingerprintingService = fingerPrintingServiceFactory.generateFingerPrintingService(lifecycleType);
        // Config takes the resource string by value at construction. A change to that resource
        // only takes effect for wrappers constructed afterwards.
        this.fingerprintingService.Config(orgId, serverURL, obaid, context.getString(R.string.InAuthServerKeysMessageFIleName),
                organisationIdentifier, appID, executor, context);
        this.mContext = context;
    }

    // region Operations

    /**
     * Initiates a transaction with the server in order to initiate a transaction for the
     * checking/saving account provided in the request
     *
     * @param baseurl       base endpoint for the POPS service
     * @param tenderurl     super endpoint for initiating a tender for a previously saved account
     * @param deviceurl     Endpoint to request tvm info
     * @param authToken     AuthToken to use for the request
     * @param systemid      The system id of the store this is being called from
     * @param tender        The request to be sent
     * @param tenderUpdate  A class that implements the TenderCreateCallback interface
     */
    @Override
    public void SaveTender(String baseurl, String tenderurl, String deviceurl, String authToken, String systemid, PopsSaveTenderRequest tender, TenderCreateCallback tenderUpdate) {
        // The readiness value is read at call time and written onto the caller's request object
        // before serialization. A call re-issued after a 401 reads it again and can overwrite what
        // the caller saw.
        tender.setSendAccertifyFingerprint(fingerprintingService.isInMobileFingerprintReady());
        Gson gson = new Gson();
        // Plain concatenation with no separator inserted: a base ending in "svc/" and a path
        // "tender" give "svc/tender". The same string is both the request target and the endpoint
        // passed to signing, so any difference in slashes changes the signature input too.
        String _url =baseurl +tenderurl;

        try {
            // TVM endpoint built the same way. It is contacted only when the keystore has no
            // usable key, or on the 401 path through generatenewTVM.
            String url = baseurl + deviceurl;
            // Alias for the enclosing instance. The 401 handler uses it inside a nested anonymous
            // callback to run SaveTender again with exactly the arguments of this call.
            OpsServiceWrapper self = OpsServiceWrapper.this;
            // If a stored key exists, onTVMresponse runs before initializeTVM returns, so an
            // exception while building or queueing the request lands in the catch at the end of
            // this method. If a key must be fetched, the callback runs later on mExecutor and such
            // exceptions bypass that catch.
            initializeTVM(url, authToken, new TVMCallback() {
                @Override
                public void onTVMresponse(TvmKey key) {
                    // Serialized once per issued request. The same string goes to signing in
                    // getHeaders and to getBody, so the signed body and the transmitted bytes stay
                    // identical.
                    final String mRequestBody = gson.toJson(tender);

                    // Both listeners end in onTenderCreateResponse, so the caller gets one
                    // callback call per outcome. On the first-401 path no call is made here; the
                    // outcome of the re-issued SaveTender arrives instead.
                    PopsVolleyRequest postRequest = new PopsVolleyRequest(Request.Method.POST, _url,
                            response -> {
                                try {
                                    // Cleared before parsing, so even a body that fails to parse
                                    // leaves the re-authentication flag reset for the next tender.
                                    isTender = false;
                                    // Gson returns null for an empty JSON string, so an empty
                                    // success body reaches the callback as null rather than as an
                                    // error response.
                                    PopsSaveTenderResponse popsTendernResponse = gson.fromJson(response, PopsSaveTenderResponse.class);
                                    tenderUpdate.onTenderCreateResponse(popsTendernResponse);
                                    Log.i("Ops-Tender", "Tender called");
                                }catch (com.google.gson.JsonSyntaxException e){
                                    Log.e("Ops-TENDER", e.toString());
                                    PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
                                    popsSaveTenderResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.General.name());
                                    responseError.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                                    popsSaveTenderResponse.setResponseError(responseError);
                                    tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
                                }
                            },
                            error -> {
                                PopsSaveTenderResponse popsSaveTenderResponse;
                                // A 401 that carries a network response leaves the flag untouched
                                // here. That lets the 401 branch below see whether this error came
                                // from the original call (false) or from the re-issued one (true).
                                if (error.networkResponse == null || error.networkResponse.statusCode != 401) {
                                    isTender = false;
                                }
                                // Tested before the null-response branch. A timeout therefore gets
                                // type Timeout and a fixed message, even though a timeout also has
                                // no network response.
                                if (error instanceof TimeoutError) {
                                    PopsSaveTenderResponse popsPopsSaveTenderResponse = new PopsSaveTenderResponse();
                                    popsPopsSaveTenderResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Timeout.name());
                                    responseError.setMessage("Call to gateway failed.");
                                    popsPopsSaveTenderResponse.setResponseError(responseError);
                                    tenderUpdate.onTenderCreateResponse(popsPopsSaveTenderResponse);
                                }else if(error.networkResponse == null){
                                    popsSaveTenderResponse = new PopsSaveTenderResponse();
                                    popsSaveTenderResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Communication.name());
                                    responseError.setMessage(error.getMessage());
                                    popsSaveTenderResponse.setResponseError(responseError);
                                    Log.e("Ops-TENDER", error.toString());
                                    tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
                                }else if(error.networkResponse.statusCode == 401) {
                                    if (!isTender) {
                                        // The continuation runs on mExecutor, so the re-issued
                                        // SaveTender, including fingerprint readiness and
                                        // serialization, starts on an executor thread.
                                        OpsServiceWrapper.this.generatenewTVM(baseurl + deviceurl, authToken, new TVMCallback() {
                                            @Override
                                            public void onTVMresponse(TvmKey key) {
                                                // The key parameter is not used. The re-issued call
                                                // obtains its key through initializeTVM. The flag is
                                                // set before that call, so a second 401 reaches the
                                                // else branch below.
                                                isTender = true;
                                                self.SaveTender(baseurl,tenderurl,deviceurl,authToken,systemid,tender,tenderUpdate);
                                            }

                                            @Override
                                            public void onTVMError() {
                                                // A failed key refresh ends the operation with type
                                                // Authorization and status 500. The 401 that
                                                // triggered the refresh is not reported separately.
                                                isTender = false;
                                                PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
                                                popsSaveTenderResponse.setResponseStatus(500);
                                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                responseError.setCode("500");
                                                responseError.setType(ErrorType.Authorization.name());
                                                responseError.setMessage("Error with TVM");
                                                popsSaveTenderResponse.setResponseError(responseError);
                                                tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
                                            }
                                        });
                                    } else {
                                        // 401 on the re-issued call. The error code becomes "401"
                                        // while the response status stays 500, so a caller
                                        // checking only the status cannot tell this from other
                                        // failures.
                                        popsSaveTenderResponse = new PopsSaveTenderResponse();
                                        popsSaveTenderResponse.setResponseStatus(500);
                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                        responseError.setCode("401");
                                        responseError.setType(ErrorType.Authentication.name());
                                        responseError.setMessage("Tender call could not be completed");
                                        popsSaveTenderResponse.setResponseError(responseError);
                                        Log.e("Ops-TENDER", "401-Auth error");
                                        isTender = false;
                                        tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
                                    }
                                }else{
                                    // Any other HTTP status, for example a 503, ends here with
                                    // status 500 and type Communication. Neither the server's
                                    // status code nor its body is copied into the response.
                                    popsSaveTenderResponse = new PopsSaveTenderResponse();
                                    popsSaveTenderResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Communication.name());
                                    responseError.setMessage(error.getMessage());
                                    popsSaveTenderResponse.setResponseError(responseError);
                                    Log.e("Ops-TENDER", error.toString());
                                    tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> header;
                            try {
                                // Signs with the key captured by the enclosing onTVMresponse, over
                                // the verb, the full URL, the serialized body and the system id.
                                header = generateHeaders(systemid, "POST", _url, mRequestBody, authToken, key);
                                // Put into the map after generateHeaders has returned. This
                                // transaction reference is not among the values handed to the
                                // signing call.
                                header.put("Pbx-Olp-Tri", tender.getTransactionReferenceId());
                            } catch (Exception e) {
                                // Failure here covers both signing and the transaction-reference
                                // lookup, because both sit in the same try. The exception's own
                                // message becomes the error text with type General.
                                PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
                                popsSaveTenderResponse.setResponseStatus(500);
                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                responseError.setCode("500");
                                responseError.setType(ErrorType.General.name());
                                responseError.setMessage(e.getMessage());
                                popsSaveTenderResponse.setResponseError(responseError);
                                tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
                                // When signing fails, the error goes to the callback and the
                                // request is cancelled before it is sent, so no second answer
                                // follows.
                                cancel();
                                throw new AuthFailureError(e.getMessage());
                            }
                            return header;
                        }

                        @Override
                        public byte[] getBody() {
                            // UTF-8 bytes of the signed string, matching the charset that
                            // getBodyContentType declares.
                            return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);

                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // Volley policy with a 20000 ms first timeout, one retry and multiplier 1. A
                    // timed-out first attempt is resent with 20000 + 20000×1 = 40000 ms, and only
                    // after that does the TimeoutError branch run. This is the only operation with
                    // a retry.
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
                    // The add happens inside onTVMresponse, so the request is queued only after a
                    // key has been obtained.
                    mRequestQueue.add(postRequest);
                }

                @Override
                public void onTVMError() {
                    // Reached when the key could be neither read nor fetched and stored. No HTTP
                    // request is made, and the error uses type Communication.
                    PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
                    popsSaveTenderResponse.setResponseStatus(500);
                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                    responseError.setCode("500");
                    responseError.setType(ErrorType.Communication.name());
                    responseError.setMessage("Error with TVM");
                    popsSaveTenderResponse.setResponseError(responseError);
                    tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
                }
            });
        }catch (Exception i){
            // Catches only exceptions raised synchronously by initializeTVM. That includes request
            // setup when a stored key made onTVMresponse run at once, and runtime failures from
            // keystore retrieval.
            PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
            popsSaveTenderResponse.setResponseStatus(500);
            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
            responseError.setCode("500");
            responseError.setType(ErrorType.General.name());
            responseError.setMessage(i.getMessage());
            popsSaveTenderResponse.setResponseError(responseError);
            tenderUpdate.onTenderCreateResponse(popsSaveTenderResponse);
        }

    }

    /**
     * Unlike the tender and card operations, this method sets no fingerprint readiness flag on its
     * request. The system id used for signing is read from the request object rather than passed
     * in.
     */
    @Override
    public void CreateSession(final String baseurl, final String sessionurl, final String deviceurl, final String authToken, final PopsCreateSessionRequest createSessionRequest, final SessionCreateCallback sessionCreateCallback) {
        final Gson gson = new Gson();
        // Session target URL, concatenated the same way as the tender URL with no separator
        // inserted.
        String _url =baseurl +sessionurl;
        try {
            String url = baseurl + deviceurl;
            final OpsServiceWrapper self = OpsServiceWrapper.this;
            // Same key sequence as SaveTender, so the same thread rules apply: synchronous with a
            // stored key, on mExecutor after a fetch.
            initializeTVM(url, authToken, new TVMCallback() {
                @Override
                public void onTVMresponse(final TvmKey key) {
                    // Serialized once and shared by signing and the body, so both see the same
                    // string.
                    final String mRequestBody = gson.toJson(createSessionRequest);

                    // Every outcome, failures included, is delivered through
                    // onSessionCreateSuccess. Callers must inspect the response status and error
                    // object, not rely on the method name.
                    final PopsVolleyRequest postRequest = new PopsVolleyRequest(Request.Method.POST, _url,
                            response -> {
                                try {
                                    isSession = false;
                                    final PopsCreateSessionResponse popsSessonResponse = gson.fromJson(response, PopsCreateSessionResponse.class);
                                    // The callback runs before profiling is started. The caller
                                    // sees the session response even if the profiling call that
                                    // follows throws.
                                    sessionCreateCallback.onSessionCreateSuccess(popsSessonResponse);
                                    //Call fingerprinting here
                                    if(popsSessonResponse.getResponseStatus() == 1000) {
                                        // Profiling starts only when the parsed status equals
                                        // 1000. The profile id is a fixed prefix joined to the
                                        // session id, the session id itself is the second
                                        // argument, and the command result is only logged; nothing
                                        // from it reaches the session callback.
                                        fingerprintingService.doProfile("pelveno" + popsSessonResponse.getSessionId(),
                                                popsSessonResponse.getSessionId(), commandResult -> {
                                                    Log.d("FingerPrinting result:", commandResult.getStatus().toString());
                                                });
                                    }
                                }catch (com.google.gson.JsonSyntaxException e){
                                    // A parse failure here is typed General. The card and config
                                    // parsers type the same failure as Communication.
                                    Log.e("Ops-SESSION", e.toString());
                                    PopsCreateSessionResponse popsSessionResponse = new PopsCreateSessionResponse();
                                    popsSessionResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.General.name());
                                    responseError.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                                    popsSessionResponse.setError(responseError);
                                    Log.e("Ops-SESSION", e.toString());
                                    sessionCreateCallback.onSessionCreateSuccess(popsSessionResponse);
                                }
                            },
                            error -> {
                                // Logged before any branching, so every error leaves a log line,
                                // including the 401 that only triggers a key refresh.
                                Log.e("Ops-SESSION", error.toString());
                                if (error.networkResponse == null || error.networkResponse.statusCode != 401) {
                                    isSession = false;
                                }
                                PopsCreateSessionResponse popsSessionResponse;
                                // As in the other operations, the timeout test comes first so a
                                // TimeoutError is not reported as a missing-response Communication
                                // error.
                                if (error instanceof TimeoutError) {
                                    PopsCreateSessionResponse popsCreateCardResponse = new PopsCreateSessionResponse();
                                    popsCreateCardResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Timeout.name());
                                    responseError.setMessage("Call to gateway failed.");
                                    popsCreateCardResponse.setError(responseError);
                                    sessionCreateCallback.onSessionCreateSuccess(popsCreateCardResponse);
                                } else {
                                    if (error.networkResponse == null) {
                                        // Connection-level failure. Volley's message text is
                                        // passed on, as in SaveTender, rather than a fixed gateway
                                        // message.
                                        popsSessionResponse = new PopsCreateSessionResponse();
                                        popsSessionResponse.setResponseStatus(500);
                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                        responseError.setCode("500");
                                        responseError.setType(ErrorType.Communication.name());
                                        responseError.setMessage(error.getMessage());
                                        popsSessionResponse.setError(responseError);
                                        sessionCreateCallback.onSessionCreateSuccess(popsSessionResponse);
                                    } else {
                                        if (error.networkResponse.statusCode == 401) {
                                            // With isSession false this is the first 401. The
                                            // refresh continues on mExecutor and re-issues
                                            // CreateSession with the original request and
                                            // callback.
                                            if (!isSession) {
                                                OpsServiceWrapper.this.generatenewTVM(baseurl + deviceurl, authToken, new TVMCallback() {
                                                    @Override
                                                    public void onTVMresponse(TvmKey key) {
                                                        isSession = true;
                                                        // The re-issued call serializes createSessionRequest
                                                        // again. Any change the caller made to that object
                                                        // in the meantime is sent.
                                                        self.CreateSession(baseurl, sessionurl, deviceurl, authToken, createSessionRequest, sessionCreateCallback);
                                                    }

                                                    @Override
                                                    public void onTVMError() {
                                                        // This branch is reached only when isSession was
                                                        // false, so the flag needs no reset. The failed
                                                        // refresh is reported as Communication with code
                                                        // 500.
                                                        PopsCreateSessionResponse popsSessionResponse = new PopsCreateSessionResponse();
                                                        popsSessionResponse.setResponseStatus(500);
                                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                        responseError.setCode("500");
                                                        responseError.setType(ErrorType.Communication.name());
                                                        responseError.setMessage("Error with TVM");
                                                        popsSessionResponse.setError(responseError);
                                                        sessionCreateCallback.onSessionCreateSuccess(popsSessionResponse);
                                                    }
                                                });
                                            } else {
                                                // 401 on the re-issued call: code "401" with type
                                                // Authorization and status 500. The flag is then
                                                // cleared so the next session call can refresh once
                                                // more.
                                                popsSessionResponse = new PopsCreateSessionResponse();
                                                popsSessionResponse.setResponseStatus(500);
                                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                responseError.setCode("401");
                                                responseError.setType(ErrorType.Authorization.name());
                                                responseError.setMessage("Session call could not be completed");
                                                popsSessionResponse.setError(responseError);
                                                Log.e("Ops-SESSION", "401-Auth error");
                                                isSession = false;
                                                sessionCreateCallback.onSessionCreateSuccess(popsSessionResponse);
                                            }
                                        } else {

                                            // Any other status code is reported with Volley's
                                            // message text; the actual status is not recorded in
                                            // the response.
                                            popsSessionResponse = new PopsCreateSessionResponse();
                                            popsSessionResponse.setResponseStatus(500);
                                            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                            responseError.setCode("500");
                                            responseError.setType(ErrorType.Communication.name());
                                            responseError.setMessage(error.getMessage());
                                            popsSessionResponse.setError(responseError);
                                            sessionCreateCallback.onSessionCreateSuccess(popsSessionResponse);
                                        }
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> header;
                            try {
                                // Signs with the system id taken from the request object, the same
                                // call-time object that was serialized into mRequestBody.
                                header = generateHeaders(createSessionRequest.getSystemId(), "POST", _url, mRequestBody, authToken, key);
                            } catch (Exception e) {
                                // A signing failure reports type General and the exception's
                                // message through the same success-named callback, before the
                                // request is cancelled.
                                PopsCreateSessionResponse sessionResponse = new PopsCreateSessionResponse();
                                sessionResponse.setResponseStatus(500);
                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                responseError.setCode("500");
                                responseError.setType(ErrorType.General.name());
                                responseError.setMessage(e.getMessage());
                                sessionResponse.setError(responseError);
                                Log.e("Ops-SESSION", e.toString());
                                sessionCreateCallback.onSessionCreateSuccess(sessionResponse);
                                cancel();
                                throw new AuthFailureError(e.getMessage());
                            }
                            return header;
                        }

                        @Override
                        public byte[] getBody() {
                            return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);

                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // 25000 ms timeout, zero retries and multiplier 1. There is a single attempt,
                    // after which a timeout goes straight to the Timeout branch.
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1));
                    mRequestQueue.add(postRequest);
                }

                @Override
                public void onTVMError() {
                    // Key unavailable before sending, so no HTTP request is made and a
                    // Communication error is delivered.
                    PopsCreateSessionResponse popsCreateSessionResponse = new PopsCreateSessionResponse();
                    popsCreateSessionResponse.setResponseStatus(500);
                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                    responseError.setCode("500");
                    responseError.setType(ErrorType.Communication.name());
                    responseError.setMessage("Error with TVM");
                    popsCreateSessionResponse.setError(responseError);
                    sessionCreateCallback.onSessionCreateSuccess(popsCreateSessionResponse);
                }
            });
        }catch (Exception i){
            // Only synchronous failures land here, such as keystore runtime errors or request
            // setup on the stored-key path.
            PopsCreateSessionResponse popsCreateSessionResponse = new PopsCreateSessionResponse();
            popsCreateSessionResponse.setResponseStatus(500);
            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
            responseError.setCode("500");
            responseError.setType(ErrorType.General.name());
            responseError.setMessage(i.getMessage());
            popsCreateSessionResponse.setError(responseError);
            Log.e("Ops-SESSION", i.toString());
            sessionCreateCallback.onSessionCreateSuccess(popsCreateSessionResponse);
        }
    }


    /**
     * Initiates a request to create and save a card for the provided request
     *
     * @param baseurl       base endpoint for the POPS service
     * @param accounturl     super endpoint for saving a card
     * @param deviceurl     Endpoint to request tvm info
     * @param authToken     AuthToken to use for the request
     * @param systemid      The system id of the store this is being called from
     * @param createCardRequest The request to be sent
     * @param createCardCallback  A class that implements the CreateCardCallback interface
     */
    @Override
    public void CreateCard(final String baseurl, final String accounturl, final String deviceurl, final String authToken, final String systemid, final PopsCreateCardRequest createCardRequest, final CreateCardCallback createCardCallback) {
        // Readiness flag copied onto the caller's request before serialization, as in SaveTender.
        // A re-issued call copies it again.
        createCardRequest.setSendAccertifyFingerprint(fingerprintingService.isInMobileFingerprintReady());
        final Gson gson = new Gson();
        // Card target URL is a plain concatenation. No card identifier is appended; the card is
        // described only by the body.
        String _url =baseurl +accounturl;
        try {
            String url = baseurl + deviceurl;
            final OpsServiceWrapper self = OpsServiceWrapper.this;
            // Key obtained first, so the body is serialized and the request queued only inside the
            // key callback.
            initializeTVM(url, authToken, new TVMCallback() {
                @Override
                public void onTVMresponse(final TvmKey key) {
                    // The same string is signed in getHeaders and returned by getBody.
                    final String mRequestBody = gson.toJson(createCardRequest);

                    final PopsVolleyRequest postRequest = new PopsVolleyRequest(Request.Method.POST, _url,
                            response -> {
                                try {
                                    // Cleared before parsing so that a parse failure still resets
                                    // re-authentication for the next create-card call.
                                    isCreateCard = false;
                                    final PopsCreateCardResponse popsCardResponse = gson.fromJson(response, PopsCreateCardResponse.class);
                                    createCardCallback.onCreateCardComplete(popsCardResponse);
                                }catch (com.google.gson.JsonSyntaxException e){
                                    // Parse failures are typed Communication with status 500,
                                    // using the cause's message when Gson wrapped one.
                                    Log.e("Ops-CREATE", e.toString());
                                    PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
                                    popsCreateCardResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Communication.name());
                                    responseError.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                                    popsCreateCardResponse.setResponseError(responseError);
                                    createCardCallback.onCreateCardComplete(popsCreateCardResponse);
                                }
                            },
                            error -> {
                                Log.e("Ops-CREATE", error.toString());
                                // Only a 401 with an actual network response keeps the flag's
                                // current value for the branch below; timeouts and other errors
                                // reset it.
                                if (error.networkResponse == null || error.networkResponse.statusCode != 401) {
                                    isCreateCard = false;
                                }
                                PopsCreateCardResponse popsCardresponse;
                                if (error instanceof TimeoutError) {
                                    PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
                                    popsCreateCardResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Timeout.name());
                                    responseError.setMessage("Call to gateway failed.");
                                    popsCreateCardResponse.setResponseError(responseError);
                                    createCardCallback.onCreateCardComplete(popsCreateCardResponse);
                                } else {
                                    // Unlike SaveTender and CreateSession, a missing network
                                    // response reports the fixed gateway message rather than
                                    // Volley's own message text.
                                    if (error.networkResponse == null) {
                                        popsCardresponse = new PopsCreateCardResponse();
                                        popsCardresponse.setResponseStatus(500);
                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                        responseError.setCode("500");
                                        responseError.setType(ErrorType.Communication.name());
                                        responseError.setMessage("Call to gateway failed.");
                                        popsCardresponse.setResponseError(responseError);
                                        createCardCallback.onCreateCardComplete(popsCardresponse);
                                    } else {
                                        if (error.networkResponse.statusCode == 401) {
                                            // First 401 of this cycle. The keystore is bypassed
                                            // and a new key is fetched, because the stored key was
                                            // rejected.
                                            if (!isCreateCard) {
                                                OpsServiceWrapper.this.generatenewTVM(baseurl + deviceurl, authToken, new TVMCallback() {
                                                    @Override
                                                    public void onTVMresponse(TvmKey key) {
                                                        // Flag set on the executor thread before the
                                                        // re-issue, so a 401 on the new call ends the cycle
                                                        // instead of refreshing again.
                                                        isCreateCard = true;
                                                        self.CreateCard(baseurl,accounturl,deviceurl,authToken,systemid,createCardRequest,createCardCallback);
                                                    }

                                                    @Override
                                                    public void onTVMError() {
                                                        // A failed refresh after a 401 is typed
                                                        // Communication here, whereas SaveTender uses
                                                        // Authorization for the same case.
                                                        PopsCreateCardResponse popsCardresponse = new PopsCreateCardResponse();
                                                        popsCardresponse.setResponseStatus(500);
                                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                        responseError.setCode("500");
                                                        responseError.setType(ErrorType.Communication.name());
                                                        responseError.setMessage("Error with TVM");
                                                        popsCardresponse.setResponseError(responseError);
                                                        createCardCallback.onCreateCardComplete(popsCardresponse);
                                                    }
                                                });
                                            } else {
                                                // Second consecutive 401. The code is "401", the
                                                // type Authorization, and the flag is cleared before
                                                // the callback.
                                                popsCardresponse = new PopsCreateCardResponse();
                                                popsCardresponse.setResponseStatus(500);
                                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                responseError.setCode("401");
                                                responseError.setType(ErrorType.Authorization.name());
                                                responseError.setMessage("Create card call could not be completed");
                                                popsCardresponse.setResponseError(responseError);
                                                Log.e("Ops-CREATECARD", "401-Auth error");
                                                isCreateCard = false;
                                                createCardCallback.onCreateCardComplete(popsCardresponse);
                                            }
                                        } else {

                                            // Other statuses get only the fixed gateway message.
                                            // Volley's message and the actual status code are
                                            // dropped.
                                            popsCardresponse = new PopsCreateCardResponse();
                                            popsCardresponse.setResponseStatus(500);
                                            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                            responseError.setCode("500");
                                            responseError.setType(ErrorType.Communication.name());
                                            responseError.setMessage("Call to gateway failed.");
                                            popsCardresponse.setResponseError(responseError);
                                            createCardCallback.onCreateCardComplete(popsCardresponse);
                                        }
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> header;
                            try {
                                // POST signed over the serialized card body and the externally
                                // supplied system id.
                                header = generateHeaders(systemid, "POST", _url, mRequestBody, authToken, key);
                            } catch (Exception e) {
                                // Signing failure, typed General with the exception's message,
                                // delivered before the request is cancelled and AuthFailureError
                                // thrown.
                                PopsCreateCardResponse cardResponse = new PopsCreateCardResponse();
                                cardResponse.setResponseStatus(500);
                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                responseError.setCode("500");
                                responseError.setType(ErrorType.General.name());
                                responseError.setMessage(e.getMessage());
                                cardResponse.setResponseError(responseError);
                                createCardCallback.onCreateCardComplete(cardResponse);
                                cancel();
                                throw new AuthFailureError(e.getMessage());
                            }
                            return header;
                        }

                        @Override
                        public byte[] getBody() {
                            return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);

                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // Single 25000 ms attempt with no retry, the same policy as CreateSession.
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1));
                    mRequestQueue.add(postRequest);
                }

                @Override
                public void onTVMError() {
                    // Key unavailable: nothing is sent, and the callback receives a Communication
                    // error with status 500.
                    PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
                    popsCreateCardResponse.setResponseStatus(500);
                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                    responseError.setCode("500");
                    responseError.setType(ErrorType.Communication.name());
                    responseError.setMessage("Error with TVM");
                    popsCreateCardResponse.setResponseError(responseError);
                    createCardCallback.onCreateCardComplete(popsCreateCardResponse);
                }
            });
        }catch (Exception i){
            // Catches exceptions thrown while starting the key lookup, and request setup when the
            // key was already stored.
            PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
            popsCreateCardResponse.setResponseStatus(500);
            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
            responseError.setCode("500");
            responseError.setType(ErrorType.General.name());
            responseError.setMessage(i.getMessage());
            popsCreateCardResponse.setResponseError(responseError);
            createCardCallback.onCreateCardComplete(popsCreateCardResponse);
        }
    }

    /**
     * Retrieves the current configuration/feature flags of the POPS service
     *
     * @param baseurl       base endpoint for the POPS service
     * @param configurl     super endpoint for retrieving the configuration
     * @param deviceurl     Endpoint to request tvm info
     * @param authToken     AuthToken to use for the request
     * @param systemid      The system id of the store this is being called from
     * @param products      The products that need to be referenced
     * @param getConfigCallback  A class that implements the GetConfigCallBack Interface
     **/
    @Override
    public void GetConfig(String baseurl, String configurl, String deviceurl, String authToken, String systemid, String products, GetConfigCallback getConfigCallback) {
        Gson gson = new Gson();
        // Query values are appended without URL encoding. A system id "12" and products "A,B"
        // yield configurl + "?systemId=12&productType=A,B", and a null argument becomes the text
        // "null". The whole string, query included, is both target and signed endpoint.
        String _url = baseurl + configurl +"?systemId="+systemid+"&productType="+products;
        try{
            String url = baseurl + deviceurl;
            final OpsServiceWrapper self = OpsServiceWrapper.this;
            initializeTVM(url, authToken, new TVMCallback() {
                @Override
                public void onTVMresponse(final TvmKey key) {
                    // GET request. Nothing is serialized for it, so there is no mRequestBody in
                    // this method.
                    final PopsVolleyRequest getRequest = new PopsVolleyRequest(Request.Method.GET, _url,
                            response -> {
                                try {
                                    // Cleared before parsing, as in the other operations, so a
                                    // malformed body does not leave a refresh cycle open.
                                    isGetConfig = false;
                                    final PopsGetConfigResponse popsCardresponse = gson.fromJson(response, PopsGetConfigResponse.class);
                                    getConfigCallback.onGetConfigComplete(popsCardresponse);
                                }catch (com.google.gson.JsonSyntaxException e){
                                    // Parse failures become Communication errors with status 500
                                    // and the parser's message.
                                    Log.e("Ops-CREATE", e.toString());
                                    PopsGetConfigResponse getConfigResponse = new PopsGetConfigResponse();
                                    getConfigResponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Communication.name());
                                    responseError.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                                    getConfigResponse.setResponseError(responseError);
                                    getConfigCallback.onGetConfigComplete(getConfigResponse);
                                }
                            },
                            error -> {
                                Log.e("Ops-GET", error.toString());
                                // A 401 with a network response keeps the flag so the branch below
                                // can choose between refreshing and giving up.
                                if (error.networkResponse == null || error.networkResponse.statusCode != 401) {
                                    isGetConfig = false;
                                }
                                PopsGetConfigResponse popsCardresponse;
                                // Timeout first, giving type Timeout and the fixed gateway
                                // message.
                                if (error instanceof TimeoutError) {
                                    popsCardresponse = new PopsGetConfigResponse();
                                    popsCardresponse.setResponseStatus(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Timeout.name());
                                    responseError.setMessage("Call to gateway failed.");
                                    popsCardresponse.setResponseError(responseError);
                                    getConfigCallback.onGetConfigComplete(popsCardresponse);
                                } else {
                                    if (error.networkResponse == null) {
                                        popsCardresponse = new PopsGetConfigResponse();
                                        popsCardresponse.setResponseStatus(500);
                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                        responseError.setCode("500");
                                        responseError.setType(ErrorType.Communication.name());
                                        responseError.setMessage("Call to gateway failed.");
                                        popsCardresponse.setResponseError(responseError);
                                        getConfigCallback.onGetConfigComplete(popsCardresponse);
                                    } else {
                                        if (error.networkResponse.statusCode == 401) {
                                            // First 401: a new key is fetched and stored, then
                                            // GetConfig reruns with the same system id and
                                            // products.
                                            if (!isGetConfig) {
                                                OpsServiceWrapper.this.generatenewTVM(baseurl + deviceurl, authToken, new TVMCallback() {
                                                    @Override
                                                    public void onTVMresponse(TvmKey key) {
                                                        // The fresh key argument is not used. The rerun
                                                        // reaches its key through initializeTVM.
                                                        isGetConfig = true;
                                                        self.GetConfig(baseurl,configurl,deviceurl,authToken,systemid,products,getConfigCallback);
                                                    }

                                                    @Override
                                                    public void onTVMError() {
                                                        // A refresh failure is reported as Authorization
                                                        // with code 500.
                                                        PopsGetConfigResponse popsCardresponse = new PopsGetConfigResponse();
                                                        popsCardresponse.setResponseStatus(500);
                                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                        responseError.setCode("500");
                                                        responseError.setType(ErrorType.Authorization.name());
                                                        responseError.setMessage("Error with TVM");
                                                        popsCardresponse.setResponseError(responseError);
                                                        getConfigCallback.onGetConfigComplete(popsCardresponse);
                                                    }
                                                });
                                            } else {
                                                // Second 401: the code is "401" with type
                                                // Authentication, and the flag is cleared.
                                                popsCardresponse = new PopsGetConfigResponse();
                                                popsCardresponse.setResponseStatus(500);
                                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                responseError.setCode("401");
                                                responseError.setType(ErrorType.Authentication.name());
                                                responseError.setMessage("Get config call could not be completed");
                                                popsCardresponse.setResponseError(responseError);
                                                Log.e("Ops-GETCONFIG", "401-Auth error");
                                                isGetConfig = false;
                                                getConfigCallback.onGetConfigComplete(popsCardresponse);
                                            }
                                        } else {

                                            // Other statuses become Communication errors with the
                                            // fixed message; the status code is not kept.
                                            popsCardresponse = new PopsGetConfigResponse();
                                            popsCardresponse.setResponseStatus(500);
                                            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                            responseError.setCode("500");
                                            responseError.setType(ErrorType.Communication.name());
                                            responseError.setMessage("Call to gateway failed.");
                                            popsCardresponse.setResponseError(responseError);
                                            getConfigCallback.onGetConfigComplete(popsCardresponse);
                                        }
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> header;
                            try {
                                // Signed with an empty body string, matching getBody below, which
                                // sends zero bytes.
                                header = generateHeaders(systemid, "GET", _url, "", authToken, key);
                            } catch (Exception e) {
                                // Unlike the POST operations, a signing failure here reports type
                                // Communication with the fixed gateway message. The exception's
                                // text goes only into the AuthFailureError.
                                PopsGetConfigResponse configResponse = new PopsGetConfigResponse();
                                configResponse.setResponseStatus(500);
                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                responseError.setCode("500");
                                responseError.setType(ErrorType.Communication.name());
                                responseError.setMessage("Call to gateway failed.");
                                configResponse.setResponseError(responseError);
                                getConfigCallback.onGetConfigComplete(configResponse);
                                cancel();
                                throw new AuthFailureError(e.getMessage());
                            }
                            return header;
                        }

                        @Override
                        public byte[] getBody() {
                            // Zero-length body, consistent with the empty string that was signed.
                            return "".getBytes(StandardCharsets.UTF_8);

                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // One 25000 ms attempt, no retry.
                    getRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1));
                    mRequestQueue.add(getRequest);
                }

                @Override
                public void onTVMError() {
                    // No key: the config callback gets a Communication error and no GET is sent.
                    PopsGetConfigResponse getConfigResponse = new PopsGetConfigResponse();
                    getConfigResponse.setResponseStatus(500);
                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                    responseError.setCode("500");
                    responseError.setType(ErrorType.Communication.name());
                    responseError.setMessage("Error with TVM");
                    getConfigResponse.setResponseError(responseError);
                    getConfigCallback.onGetConfigComplete(getConfigResponse);
                }
            });
        }catch (Exception e) {
            // Synchronous setup failures are typed General and carry the exception's message.
            PopsGetConfigResponse getConfigResponse = new PopsGetConfigResponse();
            getConfigResponse.setResponseStatus(500);
            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
            responseError.setCode("500");
            responseError.setType(ErrorType.General.name());
            responseError.setMessage(e.getMessage());
            getConfigResponse.setResponseError(responseError);
            getConfigCallback.onGetConfigComplete(getConfigResponse);
        }
    }

    /**
     * Retrieves the information of cards stored to the account for the particular Login Id.
     *
     * @param baseurl       base endpoint for the POPS service
     * @param accounturl     super endpoint for saving a card
     * @param deviceurl     Endpoint to request tvm info
     * @param authToken     AuthToken to use for the request
     * @param systemid      The system id of the store this is being called from
     * @param getCardRequest The request holding the session id
     * @param getCardsCallback  A class that implements the GetCardsCallback Interface
     */
    @Override
    public void GetCards(String baseurl, String accounturl, String deviceurl, String authToken, String systemid, final PopsGetCardsRequest getCardRequest, GetCardsCallback getCardsCallback) {
        Gson gson = new Gson();
        // The session id is appended as the last path segment, so a null id yields ".../null". The
        // signed endpoint includes that segment.
        String _url = baseurl + accounturl + "/"+getCardRequest.getSessionId();
        try{

            String url = baseurl + deviceurl;
            final  OpsServiceWrapper self = OpsServiceWrapper.this;
            // Same key sequence as the other operations; the GET is built inside the callback.
            initializeTVM(url, authToken, new TVMCallback() {
                @Override
                public void onTVMresponse(final TvmKey key) {
                    final String mRequestBody = gson.toJson(getCardRequest);

                    final PopsVolleyRequest getRequest = new PopsVolleyRequest(Request.Method.GET, _url,
                            response -> {
                                try {
                                    // Cleared before parsing, keeping the flag reset even when the
                                    // body is not valid JSON.
                                    isGetCards = false;
                                    final PopsGetCardsResponse popsCardresponse = gson.fromJson(response, PopsGetCardsResponse.class);
                                    getCardsCallback.onGetCardsComplete(popsCardresponse);
                                }catch (com.google.gson.JsonSyntaxException e){
                                    Log.e("Ops-CREATE", e.toString());
                                    PopsGetCardsResponse getCardsResponse = new PopsGetCardsResponse();
                                    // This response type records its status through
                                    // setResponseCode rather than setResponseStatus, with the same
                                    // value of 500.
                                    getCardsResponse.setResponseCode(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Communication.name());
                                    responseError.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                                    getCardsResponse.setResponseError(responseError);
                                    getCardsCallback.onGetCardsComplete(getCardsResponse);
                                }
                            },
                            error -> {
                                Log.e("Ops-GET", error.toString());
                                // The flag survives only for a 401 that carries a network
                                // response.
                                if (error.networkResponse == null || error.networkResponse.statusCode != 401) {
                                    isGetCards = false;
                                }
                                PopsGetCardsResponse popsCardresponse;
                                // A timeout is reported before the null-response test, as in every
                                // operation here.
                                if (error instanceof TimeoutError) {
                                    popsCardresponse = new PopsGetCardsResponse();
                                    popsCardresponse.setResponseCode(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Timeout.name());
                                    responseError.setMessage("Call to gateway failed.");
                                    popsCardresponse.setResponseError(responseError);
                                    getCardsCallback.onGetCardsComplete(popsCardresponse);
                                } else {
                                    if (error.networkResponse == null) {
                                        popsCardresponse = new PopsGetCardsResponse();
                                        popsCardresponse.setResponseCode(500);
                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                        responseError.setCode("500");
                                        responseError.setType(ErrorType.Communication.name());
                                        responseError.setMessage("Call to gateway failed.");
                                        popsCardresponse.setResponseError(responseError);
                                        getCardsCallback.onGetCardsComplete(popsCardresponse);
                                    } else {
                                        if (error.networkResponse.statusCode == 401) {
                                            // First 401: fetch a fresh key and rerun GetCards with
                                            // the same request object and callback.
                                            if (!isGetCards) {
                                                OpsServiceWrapper.this.generatenewTVM(baseurl + deviceurl, authToken, new TVMCallback() {
                                                    @Override
                                                    public void onTVMresponse(TvmKey key) {
                                                        // Set on the executor thread just before the rerun,
                                                        // so the rerun's own 401 goes to the give-up branch.
                                                        isGetCards = true;
                                                        self.GetCards(baseurl,accounturl,deviceurl,authToken,systemid,getCardRequest,getCardsCallback);
                                                    }

                                                    @Override
                                                    public void onTVMError() {
                                                        // A failed refresh is typed Authorization with code
                                                        // 500.
                                                        PopsGetCardsResponse popsCardresponse = new PopsGetCardsResponse();
                                                        popsCardresponse.setResponseCode(500);
                                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                        responseError.setCode("500");
                                                        responseError.setType(ErrorType.Authorization.name());
                                                        responseError.setMessage("Error with TVM");
                                                        popsCardresponse.setResponseError(responseError);
                                                        getCardsCallback.onGetCardsComplete(popsCardresponse);
                                                    }
                                                });
                                            } else {
                                                // Second 401: the code is "401" with type
                                                // Authentication, and the flag is cleared for later
                                                // calls.
                                                popsCardresponse = new PopsGetCardsResponse();
                                                popsCardresponse.setResponseCode(500);
                                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                responseError.setCode("401");
                                                responseError.setType(ErrorType.Authentication.name());
                                                responseError.setMessage("Get cards call could not be completed");
                                                popsCardresponse.setResponseError(responseError);
                                                Log.e("Ops-GETCARDS", "401-Auth error");
                                                isGetCards = false;
                                                getCardsCallback.onGetCardsComplete(popsCardresponse);
                                            }
                                        } else {

                                            // Other statuses become Communication errors with the
                                            // fixed message.
                                            popsCardresponse = new PopsGetCardsResponse();
                                            popsCardresponse.setResponseCode(500);
                                            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                            responseError.setCode("500");
                                            responseError.setType(ErrorType.Communication.name());
                                            responseError.setMessage("Call to gateway failed.");
                                            popsCardresponse.setResponseError(responseError);
                                            getCardsCallback.onGetCardsComplete(popsCardresponse);
                                        }
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> header;
                            try {
                                // Signed as a GET over an empty body string and the full URL,
                                // including the session segment.
                                header = generateHeaders(systemid, "GET", _url, "", authToken, key);
                            } catch (Exception e) {
                                // A signing failure reports the fixed gateway message with type
                                // Communication, then the request is cancelled.
                                PopsGetCardsResponse cardsResponse = new PopsGetCardsResponse();
                                cardsResponse.setResponseCode(500);
                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                responseError.setCode("500");
                                responseError.setType(ErrorType.Communication.name());
                                responseError.setMessage("Call to gateway failed.");
                                cardsResponse.setResponseError(responseError);
                                getCardsCallback.onGetCardsComplete(cardsResponse);
                                cancel();
                                throw new AuthFailureError(e.getMessage());
                            }
                            return header;
                        }

                        @Override
                        public byte[] getBody() {
                            return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);

                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // Single 25000 ms attempt.
                    getRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1));
                    mRequestQueue.add(getRequest);
                }

                @Override
                public void onTVMError() {
                    // No key available: a Communication error is reported and nothing is sent.
                    PopsGetCardsResponse getCardsResponse = new PopsGetCardsResponse();
                    getCardsResponse.setResponseCode(500);
                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                    responseError.setCode("500");
                    responseError.setType(ErrorType.Communication.name());
                    responseError.setMessage("Error with TVM");
                    getCardsResponse.setResponseError(responseError);
                    getCardsCallback.onGetCardsComplete(getCardsResponse);
                }
            });
        }catch (Exception e) {
            // Synchronous failure while starting the key lookup or building the request.
            PopsGetCardsResponse getCardsResponse = new PopsGetCardsResponse();
            getCardsResponse.setResponseCode(500);
            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
            responseError.setCode("500");
            responseError.setType(ErrorType.General.name());
            responseError.setMessage(e.getMessage());
            getCardsResponse.setResponseError(responseError);
            getCardsCallback.onGetCardsComplete(getCardsResponse);
        }
    }


    /**
     * Removes a Card from the account.
     *
     * @param baseurl       base endpoint for the POPS service
     * @param accounturl     super endpoint for saving a card
     * @param deviceurl     Endpoint to request tvm info
     * @param authToken     AuthToken to use for the request
     * @param systemid      The system id of the store this is being called from
     * @param removeCardRequest The request to remove the card.
     * @param removeCardCallback A class that implements the RemoveCardCallback Interface
     */
    @Override
    public void RemoveCard(String baseurl, String accounturl, String deviceurl, String authToken, String systemid, PopsRemoveCardRequest removeCardRequest, RemoveCardCallback removeCardCallback) {

        Gson gson = new Gson();
        // The DELETE target ends with the one-time token as its last path segment; a null token
        // becomes "null".
        String _url = baseurl + accounturl + "/"+removeCardRequest.getOneTimeToken();
        try{

            String url = baseurl + deviceurl;
            final OpsServiceWrapper self = OpsServiceWrapper.this;
            initializeTVM(url, authToken, new TVMCallback() {
                @Override
                public void onTVMresponse(final TvmKey key) {

                    // DELETE with no serialized request body. The target is carried by the URL and
                    // by the session header added in getHeaders.
                    final PopsVolleyRequest deleteRequest = new PopsVolleyRequest(Request.Method.DELETE, _url,
                            response -> {
                                try {
                                    // Cleared before parsing so a malformed removal response still
                                    // resets the flag.
                                    isRemoveCard = false;
                                    final PopsRemoveCardResponse popsCardresponse = gson.fromJson(response, PopsRemoveCardResponse.class);
                                    removeCardCallback.onRemoveCardComplete(popsCardresponse);
                                }catch (com.google.gson.JsonSyntaxException e){
                                    // A parse failure becomes a Communication error with status
                                    // 500, set through setResponseCode.
                                    Log.e("Ops-CREATE", e.toString());
                                    PopsRemoveCardResponse removeCardResponse = new PopsRemoveCardResponse();
                                    removeCardResponse.setResponseCode(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Communication.name());
                                    responseError.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                                    removeCardResponse.setResponseError(responseError);
                                    removeCardCallback.onRemoveCardComplete(removeCardResponse);
                                }
                            },
                            error -> {
                                Log.e("Ops-DELETE", error.toString());
                                // A 401 with a network response keeps the flag for the decision
                                // below; every other error resets it.
                                if (error.networkResponse == null || error.networkResponse.statusCode != 401) {
                                    isRemoveCard = false;
                                }
                                PopsRemoveCardResponse popsDeleteResponse;
                                // Timeout: type Timeout and the fixed gateway message.
                                if (error instanceof TimeoutError) {
                                    popsDeleteResponse = new PopsRemoveCardResponse();
                                    popsDeleteResponse.setResponseCode(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Timeout.name());
                                    responseError.setMessage("Call to gateway failed.");
                                    popsDeleteResponse.setResponseError(responseError);
                                    removeCardCallback.onRemoveCardComplete(popsDeleteResponse);
                                } else {
                                    if (error.networkResponse == null) {
                                        popsDeleteResponse = new PopsRemoveCardResponse();
                                        popsDeleteResponse.setResponseCode(500);
                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                        responseError.setCode("500");
                                        responseError.setType(ErrorType.Communication.name());
                                        responseError.setMessage("Call to gateway failed.");
                                        popsDeleteResponse.setResponseError(responseError);
                                        removeCardCallback.onRemoveCardComplete(popsDeleteResponse);
                                    } else {
                                        if (error.networkResponse.statusCode == 401) {
                                            // First 401: a fresh key is fetched and RemoveCard
                                            // reruns with the same token and session id.
                                            if (!isRemoveCard) {
                                                OpsServiceWrapper.this.generatenewTVM(baseurl + deviceurl, authToken, new TVMCallback() {
                                                    @Override
                                                    public void onTVMresponse(TvmKey key) {
                                                        // The key parameter is unused; the rerun gets its
                                                        // key through initializeTVM.
                                                        isRemoveCard = true;
                                                        self.RemoveCard(baseurl,accounturl,deviceurl,authToken,systemid,removeCardRequest,removeCardCallback);
                                                    }

                                                    @Override
                                                    public void onTVMError() {
                                                        // A failed refresh is reported as Authorization with
                                                        // code 500.
                                                        PopsRemoveCardResponse popsCardresponse = new PopsRemoveCardResponse();
                                                        popsCardresponse.setResponseCode(500);
                                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                        responseError.setCode("500");
                                                        responseError.setType(ErrorType.Authorization.name());
                                                        responseError.setMessage("Error with TVM");
                                                        popsCardresponse.setResponseError(responseError);
                                                        removeCardCallback.onRemoveCardComplete(popsCardresponse);
                                                    }
                                                });
                                            } else {
                                                popsDeleteResponse = new PopsRemoveCardResponse();
                                                popsDeleteResponse.setResponseCode(500);
                                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                responseError.setCode("401");
                                                responseError.setType(ErrorType.Authentication.name());
                                                responseError.setMessage("Tender call could not be completed");
                                                popsDeleteResponse.setResponseError(responseError);
                                                Log.e("Ops-TENDER", "401-Auth error");
                                                isRemoveCard = false;
                                                removeCardCallback.onRemoveCardComplete(popsDeleteResponse);
                                            }
                                        } else {

                                            // Other statuses: Communication type and the fixed
                                            // message, with the real status code dropped.
                                            popsDeleteResponse = new PopsRemoveCardResponse();
                                            popsDeleteResponse.setResponseCode(500);
                                            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                            responseError.setCode("500");
                                            responseError.setType(ErrorType.Communication.name());
                                            responseError.setMessage("Call to gateway failed.");
                                            popsDeleteResponse.setResponseError(responseError);
                                            removeCardCallback.onRemoveCardComplete(popsDeleteResponse);
                                        }
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> header;
                            try {
                                // Signed over the verb, the token-bearing URL and an empty body.
                                header = generateHeaders(systemid, "DELETE", _url, "", authToken, key);
                                // Added after signing, like the tender reference header, so the
                                // session id is not among the signing inputs. The token in the URL
                                // is among them.
                                header.put("Pbx-SessionId", removeCardRequest.getSessionID());
                            } catch (Exception e) {
                                // This failure response alone among RemoveCard's error responses
                                // also carries an empty card array, then the request is cancelled.
                                PopsRemoveCardResponse deleteResponse = new PopsRemoveCardResponse();
                                deleteResponse.setResponseCode(500);
                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                responseError.setCode("500");
                                responseError.setType(ErrorType.General.name());
                                responseError.setMessage("Call to gateway failed.");
                                deleteResponse.setResponseError(responseError);
                                deleteResponse.setBankCards(new BankCardAccount[0]);
                                removeCardCallback.onRemoveCardComplete(deleteResponse);
                                cancel();
                                throw new AuthFailureError(e.getMessage());
                            }
                            return header;
                        }

                        @Override
                        public byte[] getBody() {
                            // Zero-length body, matching the empty string that was signed.
                            return "".getBytes(StandardCharsets.UTF_8);

                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // One attempt with a 25000 ms timeout.
                    deleteRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1));
                    mRequestQueue.add(deleteRequest);
                }

                @Override
                public void onTVMError() {
                    // Key unavailable: a Communication error is reported and no DELETE is sent.
                    PopsRemoveCardResponse deleteResponse = new PopsRemoveCardResponse();
                    deleteResponse.setResponseCode(500);
                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                    responseError.setCode("500");
                    responseError.setType(ErrorType.Communication.name());
                    responseError.setMessage("Error with TVM");
                    deleteResponse.setResponseError(responseError);
                    removeCardCallback.onRemoveCardComplete(deleteResponse);

                }
            });
        }catch (Exception e) {
            // Synchronous failures while starting the key lookup, typed General.
            PopsRemoveCardResponse deleteResponse = new PopsRemoveCardResponse();
            deleteResponse.setResponseCode(500);
            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
            responseError.setCode("500");
            responseError.setType(ErrorType.General.name());
            responseError.setMessage(e.getMessage());
            deleteResponse.setResponseError(responseError);
            removeCardCallback.onRemoveCardComplete(deleteResponse);
        }
    }

    /**
     * Updates the Credit Card account
     *
     * @param baseurl       base endpoint for the POPS service
     * @param accounturl     super endpoint for saving a card
     * @param deviceurl     Endpoint to request tvm info
     * @param authToken     AuthToken to use for the request
     * @param systemid      The system id of the store this is being called from
     * @param updateCardRequest The request to update the card.
     * @param updateCardCallback A class that implements the UpdateCardCallback Interface
     */
    @Override
    public void UpdateCard(String baseurl, String accounturl, String deviceurl, String authToken, String systemid, PopsUpdateCardRequest updateCardRequest, UpdateCardCallback updateCardCallback) {
        // Readiness flag copied onto the update request before serialization, as in the tender and
        // create-card calls.
        updateCardRequest.setSendAccertifyFingerprint(fingerprintingService.isInMobileFingerprintReady());
        Gson gson = new Gson();
        // No identifier is appended to the PUT target; the card being updated is described only by
        // the serialized body.
        String _url = baseurl + accounturl;
        try {
            String url = baseurl + deviceurl;
            final OpsServiceWrapper self = OpsServiceWrapper.this;
            initializeTVM(url, authToken, new TVMCallback() {
                @Override
                public void onTVMresponse(final TvmKey key) {
                    // Serialized once and shared by signing and the body.
                    final String mRequestBody = gson.toJson(updateCardRequest);

                    // PUT request. Its error responses use setError and setResponseCode, the field
                    // names of this response type.
                    final PopsVolleyRequest updateRequest = new PopsVolleyRequest(Request.Method.PUT, _url,
                            response -> {
                                try {
                                    // Cleared before parsing, so a failed parse still resets
                                    // re-authentication.
                                    isUpdateCard = false;
                                    final PopsUpdateCardResponse popsCardresponse = gson.fromJson(response, PopsUpdateCardResponse.class);
                                    updateCardCallback.onUpdateCardComplete(popsCardresponse);
                                } catch (com.google.gson.JsonSyntaxException e) {
                                    // A parse failure becomes a Communication error with status
                                    // 500 and the parser or cause message.
                                    Log.e("Ops-UPDATE", e.toString());
                                    PopsUpdateCardResponse popsUpdateCardresponse = new PopsUpdateCardResponse();
                                    popsUpdateCardresponse.setResponseCode(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Communication.name());
                                    responseError.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                                    popsUpdateCardresponse.setError(responseError);
                                    updateCardCallback.onUpdateCardComplete(popsUpdateCardresponse);
                                }
                            },
                            error -> {
                                Log.e("Ops-UPDATE", error.toString());
                                // Only a 401 carrying a network response keeps the flag for the
                                // branch below.
                                if (error.networkResponse == null || error.networkResponse.statusCode != 401) {
                                    isUpdateCard = false;
                                }
                                PopsUpdateCardResponse popsCardresponse;
                                // Timeout first: type Timeout with the fixed gateway message.
                                if (error instanceof TimeoutError) {
                                    popsCardresponse = new PopsUpdateCardResponse();
                                    popsCardresponse.setResponseCode(500);
                                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                    responseError.setCode("500");
                                    responseError.setType(ErrorType.Timeout.name());
                                    responseError.setMessage("Call to gateway failed.");
                                    popsCardresponse.setError(responseError);
                                    updateCardCallback.onUpdateCardComplete(popsCardresponse);

                                } else {
                                    if (error.networkResponse == null) {
                                        popsCardresponse = new PopsUpdateCardResponse();
                                        popsCardresponse.setResponseCode(500);
                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                        responseError.setCode("500");
                                        responseError.setType(ErrorType.Communication.name());
                                        responseError.setMessage("Call to gateway failed.");
                                        popsCardresponse.setError(responseError);
                                        updateCardCallback.onUpdateCardComplete(popsCardresponse);

                                    } else {
                                        if (error.networkResponse.statusCode == 401) {
                                            // First 401: a new key is fetched, then UpdateCard
                                            // reruns and re-reads fingerprint readiness.
                                            if (!isUpdateCard) {
                                                OpsServiceWrapper.this.generatenewTVM(baseurl + deviceurl, authToken, new TVMCallback() {
                                                    @Override
                                                    public void onTVMresponse(TvmKey key) {
                                                        // Flag set before the rerun, on the executor thread
                                                        // that received the refreshed key.
                                                        isUpdateCard = true;
                                                        self.UpdateCard(baseurl,accounturl,deviceurl,authToken,systemid,updateCardRequest,updateCardCallback);
                                                    }

                                                    @Override
                                                    public void onTVMError() {
                                                        // A failed refresh is typed Authorization with code
                                                        // 500.
                                                        PopsUpdateCardResponse popsCardresponse = new PopsUpdateCardResponse();
                                                        popsCardresponse.setResponseCode(500);
                                                        com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                        responseError.setCode("500");
                                                        responseError.setType(ErrorType.Authorization.name());
                                                        responseError.setMessage("Error with TVM");
                                                        popsCardresponse.setError(responseError);
                                                        updateCardCallback.onUpdateCardComplete(popsCardresponse);
                                                    }
                                                });
                                            } else {
                                                popsCardresponse = new PopsUpdateCardResponse();
                                                popsCardresponse.setResponseCode(500);
                                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                                responseError.setCode("401");
                                                responseError.setType(ErrorType.Authentication.name());
                                                responseError.setMessage("Tender call could not be completed");
                                                popsCardresponse.setError(responseError);
                                                Log.e("Ops-TENDER", "401-Auth error");
                                                isUpdateCard = false;
                                                updateCardCallback.onUpdateCardComplete(popsCardresponse);
                                            }
                                        } else {

                                            popsCardresponse = new PopsUpdateCardResponse();
                                            popsCardresponse.setResponseCode(500);
                                            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                            responseError.setCode("500");
                                            responseError.setType(ErrorType.Communication.name());
                                            responseError.setMessage("Call to gateway failed.");
                                            popsCardresponse.setError(responseError);
                                            // Only this non-401 status branch attaches an empty
                                            // card array to the update response. The other error
                                            // responses leave the card array unset.
                                            popsCardresponse.setBankCards(new BankCardAccount[0]);
                                            updateCardCallback.onUpdateCardComplete(popsCardresponse);

                                        }
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> header;
                            try {
                                // PUT signed with the serialized body, the same string that
                                // getBody sends.
                                header = generateHeaders(systemid, "PUT", _url, mRequestBody, authToken, key);
                            } catch (Exception e) {
                                // Signing failure, typed General with the exception's message,
                                // delivered before the request is cancelled and AuthFailureError
                                // thrown.
                                PopsUpdateCardResponse deleteResponse = new PopsUpdateCardResponse();
                                deleteResponse.setResponseCode(500);
                                com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                                responseError.setCode("500");
                                responseError.setType(ErrorType.General.name());
                                responseError.setMessage(e.getMessage());
                                deleteResponse.setError(responseError);
                                updateCardCallback.onUpdateCardComplete(deleteResponse);
                                cancel();
                                throw new AuthFailureError(e.getMessage());
                            }
                            return header;
                        }

                        @Override
                        public byte[] getBody() {
                            return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);

                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // Single 25000 ms attempt, no retry.
                    updateRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1));
                    mRequestQueue.add(updateRequest);
                }

                @Override
                public void onTVMError() {
                    // Key unavailable before sending is typed Authorization here, while the other
                    // operations use Communication for the same case.
                    PopsUpdateCardResponse popsCardresponse = new PopsUpdateCardResponse();
                    popsCardresponse.setResponseCode(500);
                    com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
                    responseError.setCode("500");
                    responseError.setType(ErrorType.Authorization.name());
                    responseError.setMessage("Error with TVM");
                    popsCardresponse.setError(responseError);
                    updateCardCallback.onUpdateCardComplete(popsCardresponse);
                }
            });
        }catch (Exception i){
            // Synchronous failures while starting the key lookup, typed General.
            PopsUpdateCardResponse popsUpdateCardresponse = new PopsUpdateCardResponse();
            popsUpdateCardresponse.setResponseCode(500);
            com.pelveno.core.models.Error responseError = new com.pelveno.core.models.Error();
            responseError.setCode("500");
            responseError.setType(ErrorType.General.name());
            responseError.setMessage(i.getMessage());
            popsUpdateCardresponse.setError(responseError);
            updateCardCallback.onUpdateCardComplete(popsUpdateCardresponse);
        }
    }

    //endregion

    //region Private Methods
    private void initializeTVM(final String deviceurl, final String authToken, final TVMCallback tvmCallback) {
        // When retrieval throws one of the keystore exceptions below, only a log line is written
        // and the key stays null, so a new one is requested.
        TvmKey tvKey = null;
        // Runtime exceptions from retrieval are not caught here. They propagate to the operation's
        // outer catch, which reports a General error.
        try {
            tvKey = mkeystoreService.retrieveTvmKey(mContext);
        } catch (KeyStoreException e) {
            Log.e("POPS-TVM", "KeyStoreException");
        } catch (UnrecoverableEntryException e) {
            Log.e("POPS-TVM", "UnrecoverableEntryException");
        } catch (NoSuchAlgorithmException e) {
            Log.e("POPS-TVM", "NoSuchAlgorithmException");
        }
        // Missing or unreadable key: a new key is requested from the device endpoint, identified
        // by the Android ID.
        if (tvKey == null) {
            // Settings.Secure.ANDROID_ID gives a per-device identifier. It is read on each fetch,
            // not cached.
            String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            TVMRequest request = new TVMRequest();
            request.setDeviceId(android_id);
            mtvmNetworkService.generateTVMKey(deviceurl, authToken, request, new TVMCallback() {
                @Override
                public void onTVMresponse(final TvmKey key) {
                    // Key storage and the operation's continuation are moved onto mExecutor, off
                    // the thread that delivered the network result.
                    mExecutor.execute(() -> {
                        // A key object that carries an error is neither stored nor passed on; it
                        // becomes onTVMError.
                        if(key.getError() == null) {
                            try {
                                // Stored before the callback so that later operations find it in
                                // the keystore. If storing throws, the fetched key is discarded
                                // and the operation receives onTVMError.
                                mkeystoreService.storeTvmKey(key, mContext);
                                tvmCallback.onTVMresponse(key);
                            } catch (KeyStoreException e) {
                                e.printStackTrace();
                                tvmCallback.onTVMError();
                            }
                        }else{
                            Exception e = new Exception("Error with TVM");
                            e.printStackTrace();
                            tvmCallback.onTVMError();
                        }
                    });
                }

                @Override
                public void onTVMError() {
                    // A network failure is forwarded directly, on whatever thread the TVM service
                    // reports it.
                    tvmCallback.onTVMError();
                }
            });
        } else {
            // Stored-key path: the callback runs synchronously on the caller's thread before
            // initializeTVM returns, which is why the operations' outer catch can see its
            // exceptions.
            tvmCallback.onTVMresponse(tvKey);
        }

    }

    /**
     * Same fetch, check and store sequence as the missing-key branch of initializeTVM, but it
     * never consults the keystore first. Each call goes to generateTVMKey, which is why the 401
     * handlers use it after the stored key was rejected.
     */
    private void generatenewTVM(final String deviceurl, final String authToken, final TVMCallback tvmCallback) {
        // The device is identified to the TVM endpoint by its Android ID, exactly as in
        // initializeTVM.
        String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        TVMRequest request = new TVMRequest();
        request.setDeviceId(android_id);
        mtvmNetworkService.generateTVMKey(deviceurl, authToken, request, new TVMCallback() {
            @Override
            public void onTVMresponse(final TvmKey key) {
                // Runs on mExecutor, so the 401 handlers' re-issued operations start on an
                // executor thread.
                mExecutor.execute(() -> {
                    if(key.getError() == null) {
                        try {
                            // The re-issued operation does not receive this key directly; it
                            // obtains a key through initializeTVM and the keystore.
                            mkeystoreService.storeTvmKey(key, mContext);
                            tvmCallback.onTVMresponse(key);
                        } catch (KeyStoreException e) {
                            e.printStackTrace();
                            tvmCallback.onTVMError();
                        }
                    }else{
                        Exception e = new Exception("Error with TVM");
                        e.printStackTrace();
                        tvmCallback.onTVMError();
                    }
                });
            }

            @Override
            public void onTVMError() {
                // Fetch failure is forwarded unchanged, and each caller turns it into its own
                // error response.
                tvmCallback.onTVMError();
            }
        });
    }

    /**
     * Extends the map returned by the signing call with bearer, version, system, language and
     * activity headers. Any exception propagates to the getHeaders that called it.
     */
    private HashMap<String, String> generateHeaders(String systemid, String verb, String endpoint, String body, String authToken, TvmKey tvmKey) throws Exception {
        // The SDK version comes from the GENERAL group's VERSION item, with empty string as the
        // default. The same value is signed and also sent as its own header.
        String sdkversion = (String)ConfigurationProviderService.retrieveConfigItem(new String[]{ ConfigurationGroups.GENERAL.toString(), "VERSION"}, "");
        // Signature inputs are the verb, full endpoint, body, system id, SDK version, a new Time
        // and the key. Headers added after this line, here or by callers, are outside that list.
        HashMap<String, String> headers = Auth.setPelvenoSignature(verb,endpoint, body, systemid, sdkversion, new Time(), tvmKey);
        // The auth token is sent with a "Bearer " prefix: a token "abc" becomes "Bearer abc". The
        // signing call above receives no auth token.
        headers.put("Pbx-Olp-Auth", "Bearer " + authToken);
        headers.put("Pbx-Olp-SdkVersion", sdkversion);
        headers.put("Pbx-SystemId",systemid);
        // Language header only when a PaymentContext instance exists. Its locale's language code
        // is used, for example "en" for an English locale.
        if(PaymentContext.getInstance() != null) {
            headers.put("Pbx-Language", PaymentContext.getInstance().getLocale().getLanguage());
        }
        // A new activity ID is generated on every header build, so two sends of one request object
        // carry different IDs.
        headers.put("Px-ActivityId", generateActivityID());
        return headers;
    }

    private String generateActivityID() {
        // A new SecureRandom on each call supplies all 16 bytes of the ID.
        SecureRandom prng = new SecureRandom();
        byte[] rand = new byte[16];
        prng.nextBytes(rand);
        // 32 hex characters are split 8-4-4-4-12: 00112233445566778899aabbccddeeff becomes
        // 00112233-4455-6677-8899-aabbccddeeff. All 128 bits are random, so the version and
        // variant positions are not fixed.
        String uuid = byteToHex(rand).replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})","$1-$2-$3-$4-$5");
        return uuid;
    }

    /**
     * Two lowercase hex digits per byte. Formatter treats a negative byte as unsigned, so (byte)
     * -1 gives ff, and 16 bytes give 32 characters.
     */
    private static String byteToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte aB : b) {
            sb.append(String.format("%02x", aB));
        }
        return sb.toString();
    }
    //endregion
}
