/*
 * Runs the payment calls. Each public method builds the target URL and hands a per-call TVM
 * callback the request and the caller's callback, then asks for a TVM key. obtainTvmKey uses the
 * stored key when there is one. requestTvmKey always asks the TVM service and stores the result,
 * and the 403 branches use it to force a new key. Callbacks and Volley requests reach this class's
 * state only through the static accessors: the request queue, the fingerprint manager, header
 * building and one retry flag per call type.
 */
package com.pelveno.internal.internal;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.ErrorType;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.TVMRequest;
import com.pelveno.core.models.TvmKey;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

class PopsPaymentClient implements PaymentService {
    /**
     * Fetches new TVM keys. It is created over the same request queue that the payment calls use.
     */
    private TvmService tvmService;

    /**
     * Stores and loads the TVM key. obtainTvmKey reads it, and every key the service returns
     * without an error is written to it.
     */
    private KeyRotator tvmKeyStore;
    /**
     * Runs the keystore write and the callback after a key arrives from the service.
     */
    private ExecutorService executor;
    /**
     * The Volley queue shared by every call, exposed through getRequestQueue.
     */
    private com.android.volley.RequestQueue requestQueue;
    private Context context;
    /**
     * Supplies the X-acf-sensor-data header value. lifecycleResolver chooses it from the lifecycle
     * type.
     */
    private Lifecycle sensorDataProvider;
    /**
     * Supplies the fingerprint set on create-card, update-card and save-tender requests, and is
     * told about each session answered with status 1000.
     */
    private InAuthService fingerprintManager;
    // Set while a call is being repeated with a freshly requested TVM key.
    private boolean sessionRetried = false;
    /**
     * There is one flag per call type, shared by every call of that type on this client. Only the
     * matching retry callback sets it to true, just before it repeats the call. Any answer other
     * than a first 403 clears it, so a failing call gets at most one forced key refresh.
     */
    private boolean tenderRetried = false;
    private boolean createCardRetried = false;
    private boolean getCardsRetried = false;
    private boolean removeCardRetried = false;
    private boolean updateCardRetried = false;

    /**
     * The order of steps matters here. The queue exists and is started before the TVM service is
     * created over it, and the executor is stored before the fingerprint manager is initialized
     * with it.
     */
    PopsPaymentClient(RequestQueueFactory requestQueueFactory,
                      KeyRotatorFactory keyRotatorFactory,
                      TvmServiceFactory tvmServiceFactory,
                      InAuthServiceFactory fingerprintManagerFactory,
                      LifecycleResolver lifecycleResolver,
                      Application application,
                      LifecycleType lifecycleType,
                      ExecutorService threadPool,
                      String envHost,
                      String tenantCode,
                      String InAuthConfigRealm,
                      String iOSAppID,
                      String InAuthApiKey) {


        requestQueue = requestQueueFactory.create(application);
        // The queue is started here, so requests can be added as soon as the constructor returns.
        requestQueue.start();

        this.executor = threadPool;
        tvmKeyStore = keyRotatorFactory.create(application);
        tvmService = tvmServiceFactory.create(this.requestQueue);

        fingerprintManager = fingerprintManagerFactory.create(lifecycleType);

        // Initialized with an app string resource and the executor before any call can ask it for
        // a fingerprint.
        fingerprintManager.initialize(InAuthApiKey,application.getString(R.string.InAuthServerKeysMessageFIleName),iOSAppID,InAuthConfigRealm,this.executor,application);

        sensorDataProvider = lifecycleResolver.resolve(lifecycleType);

        // The Application is kept as the context for the package lookup, the device id and the
        // keystore.
        context = application;
    }



    /**
     * Writes two lowercase hex digits per byte, with a leading zero. For example, 10 gives "0a"
     * and -1 gives "ff", so n bytes give 2n characters.
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            hexString.append(String.format("%02x", b));
        }
        return hexString.toString();
    }

    /**
     * systemId, method, url, body and the TVM key are passed to HeaderFactory.create. The fixed
     * extras are put afterwards, so they replace any entry of the same name that HeaderFactory
     * produced. Throws if the package lookup or the key use fails, and the Volley requests catch
     * this and report it.
     */
    private HashMap buildHeaders(String systemId, String method, String url, String body, String authorization, TvmKey tvmKey) throws PackageManager.NameNotFoundException, InvalidKeyException, NoSuchAlgorithmException {
        String sdkVersion = (String)ConfigReader.read(new String[]{ConfigKey.GENERAL.toString(), "VERSION"}, "");
        String packageName = this.context.getPackageName();
        // Stays null if the package name is null, and User-Agent then falls back to the SDK
        // version.
        String appVersion = null;
        if (packageName != null) {
            appVersion = this.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        }

        HashMap headers = HeaderFactory.create(method, url, body, systemId, sdkVersion, new DeviceInfo(), tvmKey);

        headers.put("Pbx-Olp-Auth", "Bearer " + authorization);
        headers.put("Pbx-Olp-SdkVersion", sdkVersion);
        headers.put("Pbx-SystemId", systemId);
        headers.put("X-acf-sensor-data", sensorDataProvider.getSensorData());


        // For example, app version 2.1 gives "ShopApp/2.1 " followed by the system http.agent
        // property.
        headers.put("User-Agent", "ShopApp/" + (appVersion != null ? appVersion : sdkVersion) + " " + System.getProperty("http.agent"));

        // The language header is left out when no PaymentContext instance exists.
        if (PaymentContext.getInstance() != null) {
            headers.put("Pbx-Language", PaymentContext.getInstance().getLocale().getLanguage());
        }
        
        // A new random id is made each time headers are built.
        headers.put("Px-ActivityId", generateActivityId());

        return headers;
    }

    /**
     * Always asks the TVM service and never reads the keystore. The 403 branches reach it through
     * requestTvmKeyFor to replace a key the server refused. The device id sent is the ANDROID_ID
     * secure setting.
     */
    private void requestTvmKey(final String url, final String authorization, final TvmKeyCallback callback) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        TVMRequest tvmRequest =new TVMRequest();
        tvmRequest.setDeviceId(deviceId);

        tvmService.requestKey(url, authorization, tvmRequest ,new TvmKeyCallback() {
            @Override
            public void onFailure() {
                // A service failure goes straight to the callback, on whatever thread the service
                // calls back on.
                callback.onFailure();
            }

            @Override
            public void onSuccess(final TvmKey key) {


                // Storing the key and calling back run on the executor, so a retry callback and
                // the call it repeats start on that thread.
                executor.execute(() -> {
                    // A key that carries an error is not stored and counts as a failure.
                    if (key.getError() == null) {
                        try {
                            // Stored before onSuccess, so a call started from onSuccess reaches
                            // obtainTvmKey only after the store.
                            tvmKeyStore.storeKey(key, context);

                            callback.onSuccess(key);
                        } catch (KeyStoreException e) {
                            e.printStackTrace();
                            // A store failure is reported as a key failure, even though a key
                            // arrived.
                            callback.onFailure();
                        }
                    } else {
                        new Exception("Error with TVM").printStackTrace();
                        callback.onFailure();
                    }
                });
            }
        });
    }

    /**
     * Uses the stored key when loadKey returns one, and requests a new key when loadKey
     * returns null or throws. Keystore exceptions are logged here, not rethrown.
     */
    private void obtainTvmKey(final String url, final String authorization, final TvmKeyCallback callback) {
        TvmKey tvmKey = null;

        try {
            // Any of the three caught exceptions leaves tvmKey null, so the code falls through to
            // a service request.
            tvmKey = tvmKeyStore.loadKey(context);
        } catch (KeyStoreException e) {
            Log.e("POPS-TVM","KeyStoreException");
        } catch (UnrecoverableEntryException e) {
            Log.e("POPS-TVM","UnrecoverableEntryException");
        } catch (NoSuchAlgorithmException e) {
            Log.e("POPS-TVM","NoSuchAlgorithmException");
        }

        // Same fetch, error check and store as requestTvmKey.
        if(tvmKey == null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            TVMRequest tvmRequest =new TVMRequest();
            tvmRequest.setDeviceId(deviceId);

            tvmService.requestKey(url, authorization, tvmRequest, new TvmKeyCallback() {
                @Override
                public void onFailure() {
                    callback.onFailure();
                }

                @Override
                public void onSuccess(final TvmKey key) {


                    executor.execute(() -> {
                        if (key.getError() == null) {
                            try {
                                tvmKeyStore.storeKey(key, context);

                                callback.onSuccess(key);
                            } catch (KeyStoreException e) {
                                e.printStackTrace();
                                callback.onFailure();
                            }
                        } else {
                            new Exception("Error with TVM").printStackTrace();
                            callback.onFailure();
                        }
                    });
                }
            });
        } else {
            // A stored key calls back inline on the caller's thread. Exceptions thrown while
            // serializing and queuing the request therefore reach the try blocks in the public
            // methods, which a fetched key's callback on the executor does not.
            callback.onSuccess(tvmKey);
        }

    }

    // Random id in UUID layout, sent with every request.
    private String generateActivityId() {
        // 16 random bytes give 32 hex characters.
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[16];
        
        secureRandom.nextBytes(bytes);
        
        final String hexString = toHexString(bytes);
        
        // The groups 8+4+4+4+12 add up to the full 32 characters, so the whole string matches and
        // gets four hyphens, 36 characters in all.
        return hexString.replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
    }

    // Accessors used by the request callbacks.
    static boolean getSessionRetried(PopsPaymentClient client) {
        return client.sessionRetried;
    }

    static boolean getTenderRetried(PopsPaymentClient client) {
        return client.tenderRetried;
    }

    static boolean getCreateCardRetried(PopsPaymentClient client) {
        return client.createCardRetried;
    }

    static boolean getGetCardsRetried(PopsPaymentClient client) {
        return client.getCardsRetried;
    }

    static boolean getRemoveCardRetried(PopsPaymentClient client) {
        return client.removeCardRetried;
    }

    static boolean getUpdateCardRetried(PopsPaymentClient client) {
        return client.updateCardRetried;
    }

    /**
     * The shared queue for every call. The TVM callbacks add their requests here.
     */
    static com.android.volley.RequestQueue getRequestQueue(PopsPaymentClient client) {
        return client.requestQueue;
    }

    static InAuthService getFingerprintManager(PopsPaymentClient client) {
        return client.fingerprintManager;
    }

    static void setSessionRetried(PopsPaymentClient client, boolean retried) {
        client.sessionRetried = retried;
    }

    static void setTenderRetried(PopsPaymentClient client, boolean retried) {
        client.tenderRetried = retried;
    }

    static void setCreateCardRetried(PopsPaymentClient client, boolean retried) {
        client.createCardRetried = retried;
    }

    static void setGetCardsRetried(PopsPaymentClient client, boolean retried) {
        client.getCardsRetried = retried;
    }

    static void setRemoveCardRetried(PopsPaymentClient client, boolean retried) {
        client.removeCardRetried = retried;
    }

    static void setUpdateCardRetried(PopsPaymentClient client, boolean retried) {
        client.updateCardRetried = retried;
    }

    /**
     * Entry point for the Volley requests' getHeaders. Exceptions pass through to their catch
     * blocks.
     */
    static HashMap buildHeadersFor(PopsPaymentClient client, String systemId, String method, String url, String body, String authorization, TvmKey tvmKey) throws PackageManager.NameNotFoundException, InvalidKeyException, NoSuchAlgorithmException {
        return client.buildHeaders(systemId, method, url, body, authorization, tvmKey);
    }

    /**
     * Entry point for the 403 branches. It forces a new key instead of reading the stored one.
     */
    static void requestTvmKeyFor(PopsPaymentClient client, String url, String authorization, TvmKeyCallback callback) {
        client.requestTvmKey(url, authorization, callback);
    }

    @Override
    public void removeCard(String endpoint, String paymentApi, String tvmApi, String authorization, String systemID, PopsRemoveCardRequest removeCardRequest, RemoveCardCallback callback) {
        Gson gson = new Gson();
        // For example, endpoint "E", paymentApi "/cards" and token "T" give "E/cards/T". The TVM
        // URL is endpoint + tvmApi.
        String url = endpoint + paymentApi + "/"+ removeCardRequest.getOneTimeToken();
        try {
            // The catch covers only work done on this thread: the key lookup and, when a stored
            // key exists, building and queuing the request.
            obtainTvmKey(endpoint + tvmApi, authorization, new RemoveCardTvmCallback(this, url, gson, callback, endpoint, paymentApi, authorization, this, tvmApi, systemID, removeCardRequest));

        } catch (Exception e) {
            // Reported as a General error with the exception's message.
            PopsRemoveCardResponse popsRemoveCardResponse = new PopsRemoveCardResponse();
            popsRemoveCardResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            popsRemoveCardResponse.setResponseError(error);

            callback.onResponse(popsRemoveCardResponse);
        }
    }

    @Override
    public void createCard(String endpoint, String paymentApi, String tvmApi, String authorization, String systemID, PopsCreateCardRequest createCardRequest, CreateCardCallback callback) {
        // The fingerprint is put on the request before the callback serializes it. A repeat goes
        // through this method again and sets it again.
        createCardRequest.setSendAccertifyFingerprint(fingerprintManager.getAccertifyFingerprint());
    
        Gson gson = new Gson();
        // The POST goes to endpoint + paymentApi with no suffix.
        String url = endpoint + paymentApi;


        try {
            // Both client arguments are this. A repeat later calls createCard on the second one.
            obtainTvmKey(endpoint + tvmApi, authorization, new CreateCardTvmCallback(this, gson, createCardRequest, url, callback, endpoint, paymentApi, authorization, this, tvmApi, systemID));

        } catch (Exception e) {
            PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
            popsCreateCardResponse.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            popsCreateCardResponse.setResponseError(error);

            callback.onResponse(popsCreateCardResponse);
        }
    }

    @Override
    public void getCards(String endpoint, String paymentApi, String tvmApi, String authorization, String systemID, PopsGetCardsRequest getCardsRequest, GetCardsCallback callback) {
        Gson gson = new Gson();
        // The session id is the last path segment of the GET URL.
        String url = endpoint + paymentApi +"/"+ getCardsRequest.getSessionId() ;
        try {
            obtainTvmKey(endpoint + tvmApi, authorization, new GetCardsTvmCallback(this, gson, getCardsRequest, url, callback, endpoint, paymentApi, authorization, this, tvmApi, systemID));

        } catch (Exception e) {
            PopsGetCardsResponse popsGetCardsResponse = new PopsGetCardsResponse();
            popsGetCardsResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            popsGetCardsResponse.setResponseError(error);

            callback.onResponse(popsGetCardsResponse);
        }
    }

    @Override
    public void createSession(String endpoint, String paymentApi, String tvmApi, String authorization, PopsCreateSessionRequest popsCreateSessionRequest, CreateSessionCallback2 callback) {
        Gson gson = new Gson();
        String url = endpoint + paymentApi;

        try {
            // createSession takes no systemId, because its request supplies one when headers are
            // built.
            obtainTvmKey(endpoint + tvmApi, authorization, new CreateSessionTvmCallback(this, gson, popsCreateSessionRequest, url, callback, endpoint, paymentApi, authorization, this, tvmApi));

        } catch (Exception e) {
            PopsCreateSessionResponse popsCreateSessionResponse = new PopsCreateSessionResponse();
            popsCreateSessionResponse.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            popsCreateSessionResponse.setError(error);

            // Of the public methods, only this one logs the exception here.
            Log.e("Ops-SESSION", e.toString());

            callback.onResponse(popsCreateSessionResponse);
        }
    }

    @Override
    public void updateCard(String endpoint, String paymentApi, String tvmApi, String authorization, String systemID, PopsUpdateCardRequest updateCardRequest, UpdateCardCallback callback) {
        // As in createCard, the fingerprint is set before the request is serialized.
        updateCardRequest.setSendAccertifyFingerprint(fingerprintManager.getAccertifyFingerprint());
    
        Gson gson = new Gson();
        String url = endpoint + paymentApi ;
        try {
            obtainTvmKey(endpoint + tvmApi, authorization, new UpdateCardTvmCallback(this, gson, updateCardRequest, url, callback, endpoint, paymentApi, authorization, this, tvmApi, systemID));

        } catch (Exception e) {
            PopsUpdateCardResponse popsUpdateCardResponse = new PopsUpdateCardResponse();
            popsUpdateCardResponse.setResponseCode(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            popsUpdateCardResponse.setError(error);

            callback.onResponse(popsUpdateCardResponse);
        }
    }

    @Override
    public void saveTender(String endpoint, String paymentApi, String tvmApi, String authorization, String systemID, PopsSaveTenderRequest saveTenderRequest, SaveTenderCallback callback) {
        // As in createCard, the fingerprint is set first, and a repeat sets it again.
        saveTenderRequest.setSendAccertifyFingerprint(fingerprintManager.getAccertifyFingerprint());
    
        Gson gson = new Gson();
        String url = endpoint + paymentApi ;

        try {

            obtainTvmKey(endpoint + tvmApi, authorization, new SaveTenderTvmCallback(this, gson, saveTenderRequest, url, callback, endpoint, paymentApi, authorization, this, tvmApi, systemID));

        } catch (Exception e) {
            PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
            popsSaveTenderResponse.setResponseStatus(500);

            Error error = new Error();
            error.setCode("500");
            error.setType(ErrorType.General.name());
            error.setMessage(e.getMessage());

            popsSaveTenderResponse.setResponseError(error);

            callback.onResponse(popsSaveTenderResponse);
        }

    }
}
