/*
 * Holds the process-wide payment state and links the host app, the checkout and card-management
 * screens, an encryption service and the remote payment service. getOrCreate builds the one
 * instance with its local database, configuration provider and background thread. initialize then
 * loads the lifecycle's endpoints and builds the payment service, and a successful createSession
 * fills the session id, expiration, configuration map and feature flags that later calls read.
 * Server work is queued on a single-thread executor: each call gets a token from the host's
 * delegate, encrypts card number or CVV where needed, sends the request and then clears the
 * sensitive fields. Results come back through callbacks, and failures caught here become error
 * responses.
 */
package com.pelveno.internal.internal;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.room.Room;

import com.google.gson.Gson;
import com.hpe.securedatamobile.sdw.VPProtect;
import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.OnlinePayments.interfaces.CardListCallback;
import com.pelveno.OnlinePayments.interfaces.CreateSessionCallback;
import com.pelveno.OnlinePayments.interfaces.IntentToPayCallback;
import com.pelveno.OnlinePayments.interfaces.NavigationEventCallback;
import com.pelveno.OnlinePayments.interfaces.ServiceConnectionCallback;
import com.pelveno.OnlinePayments.interfaces.SuccessResultCallback;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.OnlinePayments.models.CardListResponse;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.Intent;
import com.pelveno.OnlinePayments.models.IntentToPayRequest;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.MultiIntentToPayRequest;
import com.pelveno.OnlinePayments.models.SessionRequest;
import com.pelveno.OnlinePayments.models.SessionResponse;
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.CardPrefixes;
import com.pelveno.core.models.DeviceMetaData;
import com.pelveno.core.models.EncryptionMetadata;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.Tender;
import com.pelveno.core.services.POPSAppDatabase;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProvider;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.core.interfaces.CreateCardCallback;
import com.pelveno.core.interfaces.DependencyFactory;
import com.pelveno.core.interfaces.EncryptionCallback;
import com.pelveno.core.interfaces.EncryptionService;
import com.pelveno.core.interfaces.GetCardsCallback;
import com.pelveno.OnlinePayments.models.SuccessResponse;
import com.pelveno.core.models.PopsGetConfigResponse;
import com.pelveno.core.interfaces.GetConfigCallback;
import com.pelveno.core.interfaces.OpsService;
import com.pelveno.core.interfaces.RemoveCardCallback;
import com.pelveno.core.interfaces.SdwVPProtectFactory;
import com.pelveno.core.interfaces.SessionCreateCallback;
import com.pelveno.core.interfaces.TenderCreateCallback;
import com.pelveno.core.interfaces.UpdateCardCallback;
import com.pelveno.interfaces.AuthenticationCallback;
import com.pelveno.interfaces.PelvenoAuthenticationDelegate;
import com.pelveno.models.AuthorizationToken;
import com.pelveno.core.models.ErrorType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaymentContext {

    /**
     * Raw configuration map from the last session response with status 1000. validateAndPay passes
     * it to the revalidation screen, and handleSessionCreated reads EnablePurchaseCardAdd from it.
     * It stays null until a session succeeds.
     */
    private Map configurations = null;

    /**
     * True when the session's TenderType list contains TKPGC; isPgcEnabled combines it with
     * giftCardsEnabled.
     */
    private Boolean tkpgcEnabled = false;

    /**
     * True when TenderType lists EPGC; it is reset together with tkpgcEnabled on every successful
     * session.
     */
    private Boolean epgcEnabled = false;

    /**
     * Taken from the GIFT_CARDS user feature; false when features are missing or empty, or when
     * the key is absent.
     */
    private Boolean giftCardsEnabled = false;

    /**
     * Taken from the BARCODE_SCAN user feature, with the same false defaults as giftCardsEnabled.
     */
    private Boolean barcodeScanEnabled = false;

    // Custom tab connection
    private CustomTabsClient customTabsClient;
    /**
     * Session created from customTabsClient in openPaymentsWebView. It keeps its value after the
     * service disconnects, because onServiceDisconnected clears only the client.
     */
    private CustomTabsSession customTabsSession;
    /**
     * Notified by completeCustomTab when the tab flow ends; when it is null, completion only logs.
     */
    private ServiceConnectionCallback serviceConnectionCallback;

    /**
     * Overwritten by applyConfigurations only when ZipAutoPopulateFeatureEnabled is present, so
     * otherwise it keeps the value from an earlier session.
     */
    private Boolean zipAutoPopulateEnabled = false;

    /**
     * Read from EnablePurchaseCardAdd on each successful session and passed to the add-card
     * checkout. It is false when the key is missing or not a Boolean.
     */
    private Boolean purchaseCardAddEnabled = false;

    private final Application application;

    /**
     * Room database built from the bundled zip.db asset when the instance is created and shared
     * through getDatabase.
     */
    private final POPSAppDatabase database;

    /**
     * Launcher of the latest checkout flow. Each checkout call replaces it, and onCheckoutFinished
     * sends the result to whichever one is current.
     */
    private PaymentActivityLauncher checkoutManager;

    /**
     * Launcher of the latest card-management flow. Every manage or validate call replaces it, so
     * results reach only the most recent flow, and the result methods need one to have been
     * started.
     */
    private CardManagementLauncher cardManager;

    private final DependencyFactory serviceFactory;

    /**
     * Chooses the LIFECYCLE configuration branch for the URLs and is passed to the payment and
     * encryption service factories. initialize must set it before either is built.
     */
    private LifecycleType lifecycle;

    /**
     * Built in initialize. Every server call goes through it, so no card, session or tender call
     * may run before initialize.
     */
    private OpsService paymentService;

    /**
     * Built on demand by encryptCvv or encryptCardNumberAndCvv. It is reset to null at the start
     * of each create, update and save-tender operation, so each one encrypts with a fresh
     * instance.
     */
    private EncryptionService encryptionService;

    /**
     * Chooses between the device locale and English in getLocale. It is unset until initialize, so
     * getLocale must not be called earlier.
     */
    private Boolean useSystemLocale;

    /**
     * Session id from the last response with status 1000; a later failed session does not clear
     * it.
     */
    private String sessionId;

    /**
     * Expiration of the current session, held in epoch milliseconds; getSessionExpiration
     * substitutes the current time while it is null.
     */
    private Date sessionExpiration;

    /**
     * One background thread for the whole instance. Tasks submitted by sendSessionRequest,
     * createCard, updateCard, getCards, getConfig, removeCard and saveTender start in the order
     * they were submitted.
     */
    private static ExecutorService executor;

    /**
     * Set once by getOrCreate; getInstance returns null before that.
     */
    private static PaymentContext instance;

    /**
     * Timeout derived from TimestepSeconds; while it is null, getTimeoutMillis falls back to 60
     * seconds.
     */
    private Long timeoutMillis;

    /**
     * Host-supplied source of authorization tokens; every server request is sent from inside its
     * callback.
     */
    private PelvenoAuthenticationDelegate authenticationDelegate;

    /**
     * This and the following string fields are filled by loadConfiguration, and each missing
     * configuration item becomes the empty string.
     */
    private String baseUrl;

    private String inauthAuthUrl;

    private String inauthRealm;

    private String sessionUrl;

    private String deviceUrl;

    private String tenderUrl;

    private String accountUrl;

    private String getAccountsUrl;

    private String updateAutoRedemptFlagsUrl;

    private String configUrl;

    private String version;

    private String inauthAppId;

    private String inauthAccountGuid;

    private String inauthEndpoint;

    /**
     * Card prefixes parsed from the raw prefixes JSON resource; they stay null if loading stopped
     * before the resource was read.
     */
    private ArrayList cardPrefixes;

    /**
     * Runs once, through getOrCreate. It builds the local database, hands the factory's
     * configuration provider to ConfigurationProviderService so later retrieveConfigItem calls can
     * read it, and creates the executor. The network services are built later, in initialize.
     */
    private PaymentContext(Application application, DependencyFactory serviceFactory) {
        this.application = application;
        this.database = Room.databaseBuilder(application, POPSAppDatabase.class, "ZipCodeData.db").createFromAsset("zip.db").build();
        this.serviceFactory = serviceFactory;
        ConfigurationProvider configService = serviceFactory.getConfigurationProviderFactory().buildConfigurationProvider(application);
        ConfigurationProviderService.initializeConfg(configService);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Reads the endpoints and identifiers for the current lifecycle, then parses the card
     * prefixes. Lifecycle items sit under the path [LIFECYCLE, lifecycle, key] and shared items
     * under [GENERAL, key], with "" as the default. If an item is not a String, the
     * ClassCastException is only logged, so that field and every later one, cardPrefixes included,
     * keep their earlier values. lifecycle must be set before this runs.
     */
    private void loadConfiguration() {
        try {
            baseUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "BASE_URL" }, "");
            sessionUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "POPS_SESSION_URL"}, "");
            tenderUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "POPS_TENDER_URL"}, "");
            accountUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "POPS_ACCOUNT_URL"}, "");
            getAccountsUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "POPS_GET_ACCOUNTS_URL"}, "");
            deviceUrl = (String) ConfigurationProviderService.retrieveConfigItem( new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "POPS_DEVICE_URL"}, "");
            configUrl =  (String) ConfigurationProviderService.retrieveConfigItem( new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "POPS_CONFIG_URL"}, "");
            // Unlike the URLs above, this item comes from the GENERAL group, so it does not change
            // with the lifecycle.
            updateAutoRedemptFlagsUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.GENERAL.toString(), "POPS_UPDATE_AUTOREDEMPTFLAGS_URL" }, "");
            version = (String) ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.GENERAL.toString(), "VERSION"}, "");
            inauthAppId = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "INAUTH_APP_ID" }, "");
            inauthAccountGuid = (String) ConfigurationProviderService.retrieveConfigItem( new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "INAUTH_ACCOUNT_GUID" }, "");
            inauthEndpoint = (String) ConfigurationProviderService.retrieveConfigItem( new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "INAUTH_ENDPOINT" }, "");
            inauthAuthUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.GENERAL.toString(), "FPSERVER" }, "");
            inauthRealm = (String) ConfigurationProviderService.retrieveConfigItem(new String[] { ConfigurationGroups.LIFECYCLE.toString(), lifecycle.toString(), "THREATMATRIX_ORG_ID" }, "");

            // The prefixes are a bundled JSON resource, read as UTF-8 and mapped by Gson onto
            // CardPrefixes.
            InputStream is = application.getResources().openRawResource(R.raw.prefixes);

            try(BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, StandardCharsets.UTF_8))) {
                Gson gson = new Gson();
                CardPrefixes prefixes = gson.fromJson(reader, CardPrefixes.class);
                cardPrefixes = prefixes.getmCardPrefixes();
            }
            finally {
                if( is != null){
                    is.close();
                }
            }

        } catch (ClassCastException e) {
            // A non-String configuration value stops loading here. The error is only logged, and
            // initialize goes on to build the payment service.
            Log.e("Ops-CONFIGURATION", e.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until getOrCreate has run; the custom tab navigation callback reaches the
     * context through this method.
     */
    public static synchronized PaymentContext getInstance() {
        return instance;
    }

    /**
     * Synchronized, so two first calls at the same time still create only one instance. Later
     * calls ignore their arguments and return the existing instance.
     */
    public static synchronized PaymentContext getOrCreate(Application application, DependencyFactory serviceFactory) {
        if (instance == null) {
            instance = new PaymentContext(application, serviceFactory);
        }
        return instance;
    }

    /**
     * Must follow getOrCreate and come before any session or card call. lifecycle has to be set
     * before loadConfiguration runs, and the values it loads, together with the shared executor,
     * are passed to the payment service factory. A second call reloads the configuration and
     * replaces the payment service.
     */
    public void initialize(Boolean useSystemLocale, PelvenoAuthenticationDelegate authenticationDelegate, LifecycleType lifecycle) {
        this.lifecycle = lifecycle;

        loadConfiguration();

        this.useSystemLocale = useSystemLocale;
        this.authenticationDelegate = authenticationDelegate;
        this.paymentService = serviceFactory.getPopsServiceFactory().generatePopsService(
                serviceFactory.getVolleyRequestQueueFactory(),
                serviceFactory.getTVMKeystoreFactory(),
                serviceFactory.getTVMNetworkFactory(),
                serviceFactory.getFinprintingServiceFactory(),
                application,
                lifecycle,
                executor,
                inauthRealm,
                inauthAuthUrl,
                inauthEndpoint,
                inauthAppId,
                inauthAccountGuid
        );
    }

    /**
     * Validation runs before the null-callback check, and with no callback nothing is sent. A
     * failed validation returns the validation response at once, without network work. Otherwise
     * that same SessionResponse object is filled in later by handleCreateSessionResponse.
     */
    public void createSessionWithType(SessionRequest sessionRequest, String sessionType, CreateSessionCallback sessionCallback) {
        SessionResponse sessionResponse = validateSessionRequest(sessionRequest);
        PopsCreateSessionRequest createRequest = new PopsCreateSessionRequest();

        if (sessionCallback == null){
            return;
        }

        if (!sessionResponse.getSuccess()){
            sessionCallback.onSessionResult(sessionResponse);
            return;
        }

        createRequest.setSystemId(sessionRequest.getSystemId());
        createRequest.setProductType(sessionRequest.getProductType());
        createRequest.setUserEnteredPinHash(sessionRequest.getInputtedPinHash());
        createRequest.setSdkVersion("4.2.0");
        // Only the exact string TXN gives a transaction session; any other value, null included,
        // requests CARD_MGMT. For example, "txn" becomes CARD_MGMT.
        if(Objects.equals(sessionType, "TXN")){
            createRequest.setSessionType("TXN");
        }
        else 
        {
            createRequest.setSessionType("CARD_MGMT");
        }
        createRequest.setChannel("Mobile");

        // handleSessionCreated runs on the reply before this lambda, so
        // handleCreateSessionResponse already sees the updated gift card flag and the expiration
        // in milliseconds.
        sendSessionRequest(createRequest, popsSessionResponse ->
            handleCreateSessionResponse(sessionResponse, sessionCallback, popsSessionResponse));
    }
    /**
     * Shortcut for a transaction session.
     */
    public void createSession(SessionRequest request, CreateSessionCallback cb) {
        createSessionWithType(request, "TXN", cb);
    }

    /**
     * Starts from a success response and marks it failed when checks fail. A null system id sets
     * the failure but does not return, so a bad product type found afterwards replaces its
     * message. A null request fails at once with a Configuration error.
     */
    private static synchronized SessionResponse validateSessionRequest(SessionRequest sessionRequest){
        SessionResponse sessionCallback = new SessionResponse();
        sessionCallback.setSuccess(true);

        // SessionRequest Object Check
        if( sessionRequest != null ) {
            // SystemId Check
            if (sessionRequest.getSystemId() == null) {
                sessionCallback.setErrorType(ErrorType.Configuration);
                sessionCallback.setMessage("ERROR: System Id not valid.");
                sessionCallback.setSuccess(false);
            }

            // ProductLine Check
            String productType = sessionRequest.getProductType();

            // matches() must cover the whole string, so the product type must be 1 to 8 ASCII
            // letters or digits. For example, "ABC123" passes, while "ABCDEFGHI" (9 characters)
            // and "AB-1" fail.
            if(productType != null && productType.matches("^[0-9A-Za-z]{1,8}?")) { }
            else {
                sessionCallback.setErrorType(ErrorType.Configuration);
                sessionCallback.setMessage("ERROR: ProductLine Id not valid");
                sessionCallback.setSuccess(false);
                return sessionCallback;
            }
        } else {
            sessionCallback.setErrorType(ErrorType.Configuration);
            sessionCallback.setMessage("ERROR: No SessionRequest Provided.");
            sessionCallback.setSuccess(false);
            return sessionCallback;
        }
        return sessionCallback;
    }

     
    /**
     * Each checkout call creates a new launcher on the application context and keeps it for
     * onCheckoutFinished.
     */
    public void checkoutWithSession(String customerId, String sessionId, CheckoutRequest checkoutRequest, IntentToPayCallback cb) {
        checkoutManager = new PaymentActivityLauncher(getContext());
        checkoutManager.launchEditCard(customerId, sessionId, checkoutRequest, cb);
    }

    public void checkout(String customerId, boolean canSaveCard, CheckoutRequest checkoutRequest, IntentToPayCallback cb) {
        checkoutManager = new PaymentActivityLauncher(getContext());
        // purchaseCardAddEnabled comes from the last successful session, so its value depends on
        // createSession having run first.
        checkoutManager.launchAddCard(customerId, canSaveCard, purchaseCardAddEnabled, checkoutRequest, cb);
    }

    public void validateAndPay(ValidateAndPayRequest validateAndPayRequest, boolean isCvvValidationEnabled, IntentToPayCallback cb) {
        checkoutManager = new PaymentActivityLauncher(getContext());
        // Passes the last session's raw configuration map, which is null if no session has
        // succeeded yet.
        checkoutManager.launchRevalidateCard(validateAndPayRequest, configurations, isCvvValidationEnabled, cb);
    }

    /**
     * Called when the checkout screen returns; a checkout must have been started through this
     * instance so that checkoutManager is set.
     */
    public void onCheckoutFinished(IntentToPayResponse response) {
        Log.d("PaymentContext", "CheckOutFinished: response: " + response.toString());
        checkoutManager.notifyResult(response);
    }

    public void manageCards(String customerId, String sessionId, boolean addCard, CardListCallback cb) {
        cardManager = new CardManagementLauncher(getContext());
        cardManager.startAddCard(customerId, sessionId, addCard, cb);
    }

    public void manageCardsFlagged(String customerId, String sessionId, boolean canSaveCard, CardListCallback cb) {
        cardManager = new CardManagementLauncher(getContext());
        cardManager.startAddGiftCard(customerId, sessionId, canSaveCard, cb);
    }

    public void manageCardsByToken(String customerId, String sessionId, String cardRef, CardListCallback cb) {
        cardManager = new CardManagementLauncher(getContext());
        cardManager.editCard(customerId, sessionId, cardRef, cb);
    }

    public void manageCardsByReference(String customerId, String sessionId, String cardRef, CardListCallback cb) {
        cardManager = new CardManagementLauncher(getContext());
        cardManager.editGiftCard(customerId, sessionId, cardRef, cb);
    }

    /**
     * Forwards completion to the current card manager, so a card flow must have been started
     * first.
     */
    public void onManageCardsFinished() {
        Log.d("PaymentContext", "manageCardsFinished");
        cardManager.onSessionCompleted();
    }

    /**
     * Reports the card management session's own result (e.g. a failed session) to the host.
     */
    public void onSessionResponse(SuccessResponse response) {
        // Forwards the session result to the current card manager, which again needs a prior card
        // flow.
        cardManager.onSessionResponse(response);
    }

    public void onCardListFinished(CardListResponse response) {
        Log.d("PaymentContext", "manageCardsFinishedWithCardList: response: " + response.toString());
        // Hands the final card list to the current card manager, which the host's card-list
        // callback sits behind.
        cardManager.onCardListResult(response);
    }

    /**
     * Binds to the custom tabs service of the com.android.chrome package. The rest happens
     * asynchronously in the connection callback, after this method has returned. On connection the
     * client is stored and warmed up, and a session is created whose navigation callback ends the
     * flow. CustomTabLauncher then receives the client, the session, the connection object and the
     * caller's callback. If the bind does not connect, nothing is launched.
     */
    public void openPaymentsWebView(Context context, String url, int toolbarColor, NavigationEventCallback navigationEventCallback) {
        Log.d("PaymentContext", "displayPaymentsWebViewContext called with url: " + url + " and toolbarColor: " + toolbarColor);

        NavigationEvents navigationEvents = new NavigationEvents();

        CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                customTabsClient = client;
                customTabsClient.warmup(0L);
                // The session is created through the static accessor, which reads the client
                // stored just above; newSession may return null, which skips the launch below.
                customTabsSession = getCustomTabsClient(PaymentContext.this).newSession(new CustomTabsCallback() {
                    @Override
                    public void onNavigationEvent(int navigationEvent, Bundle extras) {
                        Log.d("CustomTabsContext", "Navigation event: " + navigationEvent + " - " + NavigationEvents.navigationEventName(navigationEvent));

                        // these navigation events end the custom tab flow
                        if (navigationEvent != 6 && navigationEvent != 4) {
                            // In CustomTabsCallback, 4 is NAVIGATION_ABORTED and 6 is TAB_HIDDEN;
                            // every other event is only logged.
                            return;
                        }
                        // Goes through the singleton rather than the enclosing instance; both are
                        // the same object, because only getOrCreate constructs one.
                        PaymentContext.getInstance().completeCustomTab();
                    }

                    @Override
                    public void extraCallback(String callbackName, Bundle args) {
                        Log.d("CustomTabsContext", "ExtraCallback: " + callbackName + ", args: " + NavigationEvents.bundleToString(args));
                    }
                });

                if (customTabsSession != null) {
                    // Here "this" is the anonymous service connection, not the PaymentContext.
                    new CustomTabLauncher(url, toolbarColor, navigationEvents, customTabsClient, customTabsSession, this, context, navigationEventCallback).bindCustomTabsService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the client is cleared; the session field keeps its last value.
                customTabsClient = null;
            }
        });

        Log.d("PaymentContext", "Returning ServiceConnectionCallback: " + navigationEventCallback);
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public LifecycleType getLifecycle() {
        return lifecycle;
    }

    /**
     * When useSystemLocale is true, uses the first entry of the system locale list, read from the
     * system Resources rather than the app's own configuration; otherwise plain English.
     */
    public Locale getLocale() {
        return useSystemLocale ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale("en");
    }

    /**
     * Normalises the session configuration map in place and copies parts of it into this context
     * and the configuration provider. A null map becomes an empty one, so later code can read it
     * without null checks. If MaxCardsAllowed arrives as a Double such as 5.0, it is stored back
     * as the Integer 5 and saved under [GENERAL, MAX_CARDS_ALLOWED]. If it is missing or not a
     * number, the provider's value, default 10, is written into the map instead.
     */
    void applyConfigurations(PopsCreateSessionResponse response) {
        String key = ConfigurationGroups.GENERAL.toString();
        String MAX_CARDS_ALLOWED = "MAX_CARDS_ALLOWED";
        int defaultMaxCards = 10;

        if (response.getConfigurations() == null) {
            response.setConfigurations(new HashMap());
        }

        if (response.getConfigurations().containsKey("ZipAutoPopulateFeatureEnabled")) {
            // Cast to Boolean and applied only when the key exists; otherwise the field keeps its
            // previous value.
            zipAutoPopulateEnabled = (Boolean) response.getConfigurations().get("ZipAutoPopulateFeatureEnabled");
        }

        Object maxCardsAllowed = response.getConfigurations().containsKey("MaxCardsAllowed") ? response.getConfigurations().get("MaxCardsAllowed") : null;
        if (maxCardsAllowed != null && maxCardsAllowed instanceof Number) {
            // The Integer cast on MaxCardsAllowed in handleCreateSessionResponse depends on this
            // conversion of Double values.
            if (maxCardsAllowed instanceof Double) {
                maxCardsAllowed = ((Double) maxCardsAllowed).intValue();
                response.getConfigurations().put("MaxCardsAllowed", maxCardsAllowed);
            }
            ConfigurationProviderService.putConfigItem(new String[] {key, MAX_CARDS_ALLOWED}, maxCardsAllowed);
        } else {
            response.getConfigurations().put("MaxCardsAllowed", ConfigurationProviderService.retrieveConfigItem(new String[] {key, MAX_CARDS_ALLOWED}, defaultMaxCards));
        }

        if (response.getConfigurations().containsKey("TimestepSeconds")) {
            Object timestepSeconds = response.getConfigurations().get("TimestepSeconds");
            if (timestepSeconds instanceof Number) {
                // Converts seconds to milliseconds: TimestepSeconds 30 gives a 30000 ms timeout. A
                // value that is not a number leaves the timeout unchanged.
                setTimeoutMillis(((Number) timestepSeconds).longValue() * 1000);
            }
        }
    }

    /**
     * Gathers the device and host-app details sent with each session request. The device id is the
     * ANDROID_ID secure setting, and the merchant app values come from the host package's own
     * PackageInfo. The secure-data version is read from a newly built VPProtect. The device name
     * is left null, and the rooted flag is always false.
     */
    private DeviceMetaData buildDeviceMetaData() {
        DeviceMetaData deviceMetaData = new DeviceMetaData();

        deviceMetaData.setDeviceModel(android.os.Build.MODEL);
        deviceMetaData.setDeviceName(null);
        deviceMetaData.setDeviceManufacturer(android.os.Build.MANUFACTURER);
        deviceMetaData.setDeviceId(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceMetaData.setOsSystemName("Android");
        deviceMetaData.setOsVersion(Build.VERSION.RELEASE);
        deviceMetaData.setSdkVersion("4.2.0");
        deviceMetaData.setInMobileVersion("Android-MME-ST-2024.5.1");
        deviceMetaData.setSecureDataVersion(new VPProtect("voltage-pp-0000.test.merchant.example", "merchant").getVersion());

        String merchantAppId = application.getApplicationContext().getPackageName();
        if (merchantAppId != null) {
            deviceMetaData.setMerchantAppId(merchantAppId);

            try {
                PackageInfo packageInfo = application.getApplicationContext().getPackageManager().getPackageInfo(merchantAppId, 0);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                int stringId = applicationInfo.labelRes;

                // A label resource id of 0 means the label is a plain CharSequence, so
                // nonLocalizedLabel is used; otherwise the string resource is resolved in the
                // current locale.
                String merchantAppName = (stringId == 0) ? applicationInfo.nonLocalizedLabel.toString() : application.getApplicationContext().getString(stringId);
                deviceMetaData.setMerchantAppName(merchantAppName);
                deviceMetaData.setMerchantAppVersion(packageInfo.versionName);

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, placeholder texts stand in for the name and
                // version, so the request still has every field.
                deviceMetaData.setMerchantAppName("No MerchantAppName found.");
                deviceMetaData.setMerchantAppVersion("No MerchantAppVersion found.");
            }
        } else {
            deviceMetaData.setMerchantAppId("No MerchantAppId found.");
            deviceMetaData.setMerchantAppName("No MerchantAppName found.");
            deviceMetaData.setMerchantAppVersion("No MerchantAppVersion found.");
        }

        deviceMetaData.setDeviceRooted(false);

        Log.i("createDeviceMetaData", "DeviceMetaData created successfully.");
        return deviceMetaData;
    }

    /**
     * Runs on the service's reply before the caller's callback. Any status other than 1000 passes
     * straight through with no state change. On 1000 it stores the session id, normalises and
     * keeps the configuration map, and converts the expiration to milliseconds. It also recomputes
     * the tender and feature flags that later card and checkout calls depend on.
     */
    private void handleSessionCreated(SessionCreateCallback sessionCallback2, PopsCreateSessionResponse response) {
        if (response.getResponseStatus() != 1000) {
            sessionCallback2.onSessionCreateSuccess(response);
            return;
        }

        this.sessionId = response.getSessionId();
        applyConfigurations(response);
        configurations = response.getConfigurations();

        try {
            // A missing or non-Boolean EnablePurchaseCardAdd throws inside the try, and the flag
            // falls back to false.
            purchaseCardAddEnabled = Objects.requireNonNull((Boolean) configurations.get("EnablePurchaseCardAdd"));
        } catch (Exception e) {
            e.printStackTrace();
            purchaseCardAddEnabled = false;
        }

        // Zero means no expiration was returned, so the code uses one hour from now, in epoch
        // milliseconds.
        if (response.getSessionExpiration() == 0){
            Date currentDate = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.HOUR, 1);  // default session expiration of one hour when none was returned
            response.setSessionExpiration(calendar.getTime().getTime());
            sessionExpiration = new Date(response.getSessionExpiration());
        }
        else {
            // Any other value is taken as seconds: 3600 becomes 3600000 ms. The response is
            // changed in place, so the caller's callback sees milliseconds too.
            response.setSessionExpiration(response.getSessionExpiration() * 1000);
            sessionExpiration = new Date(response.getSessionExpiration());
        }
        // TenderType is a comma list, and a space may follow each comma. "TKPGC, EPGC" turns on
        // both flags, "EC,TKPGC" turns on only tkpgcEnabled, and a missing entry leaves both
        // false.
        String tndrTypes = Objects.toString(response.getConfigurations().get("TenderType"), null);
        epgcEnabled = tkpgcEnabled = false;
        if(tndrTypes != null){
            String[] tendTypes = tndrTypes.split(",\\s*");
            if(Arrays.asList(tendTypes).contains("TKPGC")){
                tkpgcEnabled = true;
            }
            if(Arrays.asList(tendTypes).contains("EPGC")){
                epgcEnabled = true;
            }
        }
        // A missing or empty feature map turns off both gift cards and barcode scan; otherwise
        // each flag is true only when its key maps to Boolean true.
        if( response.getUserFeatures() != null){
            if(response.getUserFeatures().size() == 0){
                Log.d("Ops-CONTEXT", "User Features: " + response.getUserFeatures());
                giftCardsEnabled = barcodeScanEnabled = false;
            } else {
                Log.d("Ops-CONTEXT", "User Features: " + response.getUserFeatures());
                giftCardsEnabled = (Boolean) response.getUserFeatures().get("GIFT_CARDS");
                giftCardsEnabled = giftCardsEnabled != null && giftCardsEnabled;
                barcodeScanEnabled = (Boolean) response.getUserFeatures().get("BARCODE_SCAN");
                barcodeScanEnabled = barcodeScanEnabled != null && barcodeScanEnabled;
            }
        }
        else {
            Log.d("Ops-CONTEXT", "User Features: " + response.getUserFeatures());
            giftCardsEnabled = false;
            barcodeScanEnabled = false;
        }
        sessionCallback2.onSessionCreateSuccess(response);

    }

    /**
     * Returns the Application, so callers always get an application-level context, never an
     * Activity.
     */
    public Context getContext(){ return this.application; }

    public POPSAppDatabase getDatabase(){return this.database;}

    public ArrayList getCardPrefixes(){
        return cardPrefixes;
    }

    /**
     * 60000 ms applies until a session supplies TimestepSeconds.
     */
    public long getTimeoutMillis() {
        return timeoutMillis != null ? timeoutMillis : 60000L;
    }

    /**
     * These static accessors give package code access to a given context's custom tab fields.
     */
    static CustomTabsClient getCustomTabsClient(PaymentContext context) {
        return context.customTabsClient;
    }

    static CustomTabsSession getCustomTabsSession(PaymentContext context) {
        return context.customTabsSession;
    }

    static void setCustomTabsClient(PaymentContext context, CustomTabsClient client) {
        context.customTabsClient = client;
    }

    static void setCustomTabsSession(PaymentContext context, CustomTabsSession session) {
        context.customTabsSession = session;
    }

    /**
     * Called when a navigation event ends the custom tab flow; informs the registered connection
     * callback if there is one.
     */
    public void completeCustomTab() {
        Log.d("PaymentContext", "completeCustomTabCallback - Custom tab completed.");
        if (serviceConnectionCallback != null) {
            serviceConnectionCallback.onServiceDisconnected();
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * With no session yet, the current time is returned, so a missing session reads as expiring
     * now.
     */
    public Date getSessionExpiration(){
        return sessionExpiration != null ? sessionExpiration : new Date(System.currentTimeMillis());
    }

    /**
     * Only queues the work; createSessionAuthorized runs on the executor thread, and the result
     * arrives through the callback.
     */
    public void sendSessionRequest( final PopsCreateSessionRequest request, SessionCreateCallback sessionCallback2) {
        executor.execute(() -> createSessionAuthorized(request, sessionCallback2));
    }

    /**
     * Adds device metadata and the Mobile device type, then asks the delegate for a token and
     * sends the request from inside that token callback. Exceptions thrown here, for example while
     * building the metadata, are reported as status 500 with code 500 and type General. They reach
     * the caller through the same onSessionCreateSuccess method that real replies use.
     */
    private void createSessionAuthorized(PopsCreateSessionRequest sessionRequest, SessionCreateCallback sessionCallback2) {
        try {

            // add device metadata information
            DeviceMetaData deviceMetaData = buildDeviceMetaData();
            sessionRequest.setDeviceMetaData(deviceMetaData);

            // add deviceType
            sessionRequest.setDeviceType("Mobile");

            requestAuthorizationToken(createSession -> sendCreateSession(sessionRequest, sessionCallback2, createSession));

        } catch (Exception e) {
            Log.e("Ops-CONTEXT", e.toString());

            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("500");
            error.setMessage(e.getMessage());
            error.setType(ErrorType.General.toString());

            PopsCreateSessionResponse response = new PopsCreateSessionResponse();
            response.setResponseStatus(500);
            response.setError(error);
            sessionCallback2.onSessionCreateSuccess(response);
        }
    }

    /**
     * Sends with the token string; the reply goes through handleSessionCreated, which updates this
     * context before notifying the caller.
     */
    private void sendCreateSession(PopsCreateSessionRequest sessionRequest, SessionCreateCallback sessionCallback2, AuthorizationToken authorizationToken) {
        paymentService.CreateSession(baseUrl, sessionUrl, deviceUrl, authorizationToken.getToken(), sessionRequest,
            sessionResponse -> handleSessionCreated(sessionCallback2, sessionResponse));
    }

    /**
     * Every server call gets its token through this one hook; the delegate decides when, and on
     * which thread, the callback runs.
     */
    private void requestAuthorizationToken(AuthenticationCallback callback) {
        authenticationDelegate.onAuthorizationTokenRequested(callback);
    }

    /**
     * Card creation is refused locally only when the brand is PG, in any letter case, and
     * isGiftCardEnabled is false. In that case the callback gets code 1234, type Authorization and
     * status 500, and the card is cleared from the request. Other brands always go to the
     * executor. For example, "pg" with GIFT_CARDS off is refused, while "pg" with TKPGC listed and
     * GIFT_CARDS true is sent.
     */
    public void createCard(String sessionId, PopsCreateCardRequest request, CreateCardCallback callback) {
        if (isGiftCardEnabled() || !request.getEncryptedCard().getCardBrand().equalsIgnoreCase("PG")) {
            executor.execute(() -> encryptAndCreateCard(request, callback, sessionId));
        } else {
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("1234");
            error.setType(ErrorType.Authorization.toString());
            error.setMessage("Gift Card feature turned off");
            PopsCreateCardResponse createCardResponse = new PopsCreateCardResponse();
            createCardResponse.setResponseError(error);
            createCardResponse.setResponseStatus(500);
            request.setEncryptedCard(null);
            callback.onCreateCardComplete(createCardResponse);
        }
    }

    /**
     * Runs on the executor. encryptionService must be cleared first, because
     * encryptCardNumberAndCvv calls Protect only when it finds the field null; otherwise no
     * encryption would start and the callback would never fire. The clear card number and CVV are
     * read from the request's encrypted-card fields.
     */
    private void encryptAndCreateCard(PopsCreateCardRequest request, CreateCardCallback callback, String sessionId){
        try {
            if(encryptionService != null){
                encryptionService = null;
            }
            encryptCardNumberAndCvv(request.getEncryptedCard().getEncryptedCardNumber(), request.getEncryptedCard().getEncryptedCvd(), metaData ->
                    createCardWithEncryption(request, callback, sessionId, metaData));
        } catch (Exception e) {
            Log.e("Ops-CONTEXT", e.toString());
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("500");
            error.setMessage(e.getMessage());
            error.setType(ErrorType.General.toString());
            PopsCreateCardResponse createCardResponse = new PopsCreateCardResponse();
            createCardResponse.setResponseError(error);
            // Sensitive fields are wiped from the request before the error is reported.
            if( request != null ) {
                request.setEncryptedCard( null );
                request.setCardDescription( null );
                request.setSessionId( null );
            }
            callback.onCreateCardComplete(createCardResponse);
        }
    }
    /**
     * Null metadata means encryption failed, which gives code 9046, type Validation and status
     * 500; otherwise a token is requested and the card is sent.
     */
    private void createCardWithEncryption(PopsCreateCardRequest request, CreateCardCallback callback, String sessionId, EncryptionMetadata encryptionMetaData) {
        if(encryptionMetaData == null) {
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("9046");
            error.setType(ErrorType.Validation.toString());
            error.setMessage("EC Encryption Failed");
            PopsCreateCardResponse createCardResponse = new PopsCreateCardResponse();
            createCardResponse.setResponseError(error);
            createCardResponse.setResponseStatus(500);
            request.setEncryptedCard( null );
            callback.onCreateCardComplete(createCardResponse);
        } else {
            // This empty token holder is filled from the delegate's token inside
            // createCardRequest.
            AuthorizationToken authToken = new AuthorizationToken();
            requestAuthorizationToken(token -> createCardRequest(authToken, request, encryptionMetaData, sessionId, callback, token));
        }
    }

    /**
     * Replaces the clear values in the request with the encrypted number and CVV. It attaches a
     * new metadata object that copies only the phase bit, integrity and key id from the encryption
     * result. The request is then handed to the service, and its card, description and session id
     * are set to null.
     */
    private void createCardRequest(AuthorizationToken authToken, PopsCreateCardRequest request, EncryptionMetadata encryptionMetaData, String sessionId, CreateCardCallback callback, AuthorizationToken token)
    {
        authToken.setToken(token.getToken());
        request.getEncryptedCard().setEncryptedCardNumber(encryptionMetaData.getPan());
        request.getEncryptedCard().setEncryptedCvd(encryptionMetaData.getCvv());
        EncryptionMetadata encryptedCardMetaData = new EncryptionMetadata();
        encryptedCardMetaData.setPhaseBit(encryptionMetaData.getPhaseBit());
        encryptedCardMetaData.setIntegrity(encryptionMetaData.getIntegrity());
        encryptedCardMetaData.setKeyId(encryptionMetaData.getKeyId());
        request.getEncryptedCard().setEncryptedCardMetadata(encryptedCardMetaData);
        paymentService.CreateCard(baseUrl, accountUrl, deviceUrl, authToken.getToken(), sessionId, request, callback);

        // null any references to secure information
        request.setEncryptedCard( null );
        request.setCardDescription( null );
        request.setSessionId( null );
    }

    /**
     * Forwards a create result to the current card manager, so a card flow must have been started
     * first.
     */
    public void onCardCreated(PopsCreateCardResponse response) {
        cardManager.handleCardsResponse(response);
    }

    /**
     * Only queues the update; the work and its error handling happen in updateCardInternal on the
     * executor.
     */
    public void updateCard(String sessionId, PopsUpdateCardRequest request, UpdateCardCallback callback) {
        executor.execute(() -> updateCardInternal(request, callback, sessionId));
    }

    /**
     * Branches on whether the request's metadata carries a clear CVV. With one, the CVV is
     * encrypted and sent with the update. Without one, a token is fetched and the update is sent
     * with the CVV fields cleared. A request with no metadata object throws at the first check,
     * and the catch answers it with response code 500.
     */
    private void updateCardInternal(PopsUpdateCardRequest request, UpdateCardCallback callback, String sessionId) {
        try {
            if (encryptionService != null) {
                encryptionService = null;
            }

            // Ensure we have an encrypted CVV case.  If so encrypt otherwise update
            if (request.getEncryptedCardMetaData().getCvv() != null) {
                encryptCvv(request.getEncryptedCardMetaData().getCvv(), encryptionMetaData ->
                        updateCardWithEncryption(request, callback, sessionId, encryptionMetaData));
            } else {
                AuthorizationToken authToken = new AuthorizationToken();
                requestAuthorizationToken(token -> updateCardWithoutCvv(authToken, request, sessionId, callback, token));
            }

        } catch (Exception e) {
            Log.e("Ops-CONTEXT", e.toString());
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("500");
            error.setMessage(e.getMessage());
            error.setType(ErrorType.General.name());
            PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
            updateCardResponse.setResponseCode(500);
            updateCardResponse.setError(error);
            if( request != null ) {
                request.setEncryptedCvd(null);
                request.setEncryptedCardMetaData(null);
            }
            callback.onUpdateCardComplete(updateCardResponse);
        }
    }

    /**
     * The CVV fields are cleared before sending, so this update goes out without any CVV data.
     */
    private void updateCardWithoutCvv(AuthorizationToken authToken, PopsUpdateCardRequest request, String sessionId, UpdateCardCallback callback, AuthorizationToken token) {
        authToken.setToken(token.getToken());
        request.setEncryptedCvd(null);
        request.setEncryptedCardMetaData(null);
        paymentService.UpdateCard(baseUrl, accountUrl, deviceUrl, authToken.getToken(), sessionId, request, callback);
    }

    /**
     * Same failure mapping as card creation: null metadata clears the CVV fields and reports code
     * 9046 with response code 500.
     */
    private void updateCardWithEncryption(PopsUpdateCardRequest request, UpdateCardCallback callback, String sessionId, EncryptionMetadata encryptionMetaData) {
        if(encryptionMetaData == null) {
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("9046");
            error.setType(ErrorType.Validation.toString());
            error.setMessage("EC Encryption Failed");
            PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
            updateCardResponse.setError(error);
            updateCardResponse.setResponseCode(500);
            request.setEncryptedCvd(null);
            request.setEncryptedCardMetaData(null);
            callback.onUpdateCardComplete(updateCardResponse);
        } else {
            AuthorizationToken authToken = new AuthorizationToken();
            requestAuthorizationToken(token -> updateCardRequest(authToken, request, encryptionMetaData, sessionId, callback, token));
        }
    }

    /**
     * Unlike createCardRequest, this attaches the whole encryption result as the card metadata
     * instead of a three-field copy. The CVV fields are cleared once the service call returns.
     */
    private void updateCardRequest(AuthorizationToken authToken, PopsUpdateCardRequest request, EncryptionMetadata encryptionMetaData, String sessionId, UpdateCardCallback callback, AuthorizationToken token)
    {
        authToken.setToken(token.getToken());
        request.setEncryptedCvd(encryptionMetaData.getCvv());
        request.setEncryptedCardMetaData(encryptionMetaData);
        paymentService.UpdateCard(baseUrl, accountUrl, deviceUrl, authToken.getToken(), sessionId, request, callback);
        // null any references to secure information
        request.setEncryptedCvd(null);
        request.setEncryptedCardMetaData(null);
    }



    /**
     * Queues a card list fetch; the token request and the service call run on the executor.
     */
    public void getCards(String sessionId, PopsGetCardsRequest request, GetCardsCallback cb) {
        executor.execute(() -> getCardsAuthorized(sessionId, request, cb));
    }

    /**
     * Exceptions thrown on the executor thread while the token is requested become a response with
     * code 500 and type General.
     */
    private void getCardsAuthorized(String sessionId, PopsGetCardsRequest request, GetCardsCallback cb) {
        try {
            AuthorizationToken authToken = new AuthorizationToken();
            requestAuthorizationToken(token -> getCardsRequest(authToken, sessionId, request, cb, token));
        } catch (Exception e) {
            Log.e("Ops-CONTEXT", e.toString());
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("500");
            error.setMessage(e.getMessage());
            error.setType(ErrorType.General.toString());
            PopsGetCardsResponse getCardsResponse = new PopsGetCardsResponse();
            getCardsResponse.setResponseCode(500);
            getCardsResponse.setResponseError(error);
            cb.onGetCardsComplete(getCardsResponse);
        }
    }

    /**
     * Uses the get-accounts URL, not the account URL that create, update and remove use.
     */
    private void getCardsRequest(AuthorizationToken authToken, String sessionId, PopsGetCardsRequest request, GetCardsCallback cb, AuthorizationToken token)
    {
        authToken.setToken(token.getToken());
        paymentService.GetCards(baseUrl, getAccountsUrl, deviceUrl, authToken.getToken(), sessionId, request, cb);
    }

    /**
     * Fetches configuration for a system id and product type, with no session id involved. The
     * token callback calls the service directly, and exceptions thrown during the call become
     * status 500 with type General.
     */
    public void getConfig(String systemId, String productType, GetConfigCallback cb) {
        executor.execute(() -> {
            try {
                requestAuthorizationToken(token -> paymentService.GetConfig(baseUrl, configUrl, deviceUrl, token.getToken(), systemId, productType, cb));
            } catch (Exception e) {
                Log.e("Ops-CONTEXT", e.toString());
                com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
                error.setCode("500");
                error.setMessage(e.getMessage());
                error.setType(ErrorType.General.toString());
                PopsGetConfigResponse getConfigResponse = new PopsGetConfigResponse();
                getConfigResponse.setResponseStatus(500);
                getConfigResponse.setResponseError(error);
                cb.onGetConfigComplete(getConfigResponse);
            }
        });
    }

    /**
     * Queues a card removal; removeCardAuthorized gets a token and sends the request to the
     * account URL.
     */
    public void removeCard(String sessionId, PopsRemoveCardRequest request, RemoveCardCallback callback) {
        executor.execute(() -> removeCardAuthorized(sessionId, request, callback));
    }

    private void removeCardAuthorized(String sessionId, PopsRemoveCardRequest request, RemoveCardCallback callback) {
        try {
            AuthorizationToken authToken = new AuthorizationToken();
            requestAuthorizationToken(token -> removeCardRequest(authToken, sessionId, request, callback, token));
        } catch (Exception e) {
            Log.e("Ops-CONTEXT", e.toString());
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("500");
            error.setMessage(e.getMessage());
            error.setType(ErrorType.General.toString());
            PopsRemoveCardResponse removeCardResponse = new PopsRemoveCardResponse();
            removeCardResponse.setResponseCode(500);
            removeCardResponse.setResponseError(error);
            callback.onRemoveCardComplete(removeCardResponse);
        }
    }

    private void removeCardRequest(AuthorizationToken authToken, String sessionId, PopsRemoveCardRequest request, RemoveCardCallback callback, AuthorizationToken token)
    {
        authToken.setToken(token.getToken());
        paymentService.RemoveCard(baseUrl, accountUrl, deviceUrl, authToken.getToken(), sessionId, request, callback);
    }


    /**
     * Turns a single-card request into a save-tender request with one intent. Validation runs
     * before the null-callback check; a null callback makes the call do nothing, and a failed
     * validation is reported at once. The tender type comes from the brand with one-time payment
     * off, the card reference becomes the one-time token, and the account is not saved. The
     * request's system id is passed as saveTender's sessionId argument.
     */
    public void intentToPay(IntentToPayRequest request, IntentToPayCallback cb) {
        IntentToPayResponse validationResponse = validateIntentToPay(request);
        if (cb == null){
            return;
        }
        if (!validationResponse.getSuccess()){
            cb.onPaymentResult(validationResponse);
            return;
        }

        PopsSaveTenderRequest tenderRequest = new PopsSaveTenderRequest();
        tenderRequest.setTransactionReferenceId(request.getTransactionReferenceId());
        tenderRequest.setOrderId(request.getOrderId());
        PopsIntentRequest intentRequest = new PopsIntentRequest();
        intentRequest.setTenderType(CardValidator.toTender(request.getBrandType(), false));
        intentRequest.setOneTimeToken(request.getCardReferenceId());
        intentRequest.setSaveAccountFlag(false);
        ArrayList<PopsIntentRequest> list = new ArrayList<>();

        // a single intent is never a one-time payment
        ArrayList<Boolean> flgList = new ArrayList<>();
        flgList.add(false);

        list.add(intentRequest);
        tenderRequest.setIntents(list);

        // routeSaveTender reads only the first flag, so with false here an EC or EPGC intent never
        // takes its no-encryption branch.
        saveTender(request.getSystemId(), tenderRequest, flgList, r -> onIntentToPayResponse(cb, r));
    }

    /**
     * Checks the fields in a fixed order and returns at the first failure, so only one message is
     * reported: card reference, system id, order id, transaction reference, then brand. Reference
     * ids must be 1 to 40 ASCII letters, digits or hyphens: "ab-12" passes, while "ab_12" and a
     * 41-character id fail. The request itself must not be null.
     */
    private static synchronized IntentToPayResponse validateIntentToPay(IntentToPayRequest intentToPayRequest){
        IntentToPayResponse intentCallback = new IntentToPayResponse();
        intentCallback.setSuccess(true);
        intentCallback.setErrorType(ErrorType.None);

        String cardRefId = intentToPayRequest.getCardReferenceId();
        String txnRefId = intentToPayRequest.getTransactionReferenceId();
        String systemId = intentToPayRequest.getSystemId();
        String orderId = intentToPayRequest.getOrderId();
        CardBrandType brand = intentToPayRequest.getBrandType();

        //CardRefID Check
        if(cardRefId != null && cardRefId.matches("^[0-9A-Za-z-]{1,40}")) { }
        else {
            intentCallback.setSuccess(false);
            intentCallback.setErrorType(ErrorType.Validation);
            intentCallback.setMessage("CardReferenceId is invalid");
            return intentCallback;
        }

        //systemId Check
        if(systemId != null && !systemId.isEmpty()) { }
        else {
            intentCallback.setSuccess(false);
            intentCallback.setErrorType(ErrorType.Validation);
            intentCallback.setMessage("Missing Value or a Value is invalid");
            return intentCallback;
        }

        // OrderId Check
        if(orderId != null && !orderId.isEmpty()) { }
        else {
            intentCallback.setSuccess(false);
            intentCallback.setErrorType(ErrorType.Validation);
            intentCallback.setMessage("Missing Value or a Value is invalid");
            return intentCallback;
        }

        // TxnRefId Check
        if(txnRefId != null && txnRefId.matches("^[0-9A-Za-z-]{1,40}")) { }
        else {
            intentCallback.setSuccess(false);
            intentCallback.setErrorType(ErrorType.Validation);
            intentCallback.setMessage("TransactionReferenceId is invalid");
            return intentCallback;
        }

        // Brand Check
        if(brand == null){
            intentCallback.setSuccess(false);
            intentCallback.setErrorType(ErrorType.Validation);
            intentCallback.setMessage("Brand is invalid");
            return intentCallback;
        }

        return intentCallback;
    }

    /**
     * Works like intentToPay, but builds one intent per entry in request order, each with its own
     * one-time-payment and default-account flags. The flag list parallels the intents, though
     * routeSaveTender reads only its first element. appendList is copied from the request.
     */
    public void multiIntentToPay(MultiIntentToPayRequest request, IntentToPayCallback cb) {
        IntentToPayResponse validationResponse = validateMultiIntentToPay(request);
        if (cb == null){
            return;
        }
        if (!validationResponse.getSuccess()){
            cb.onPaymentResult(validationResponse);
            return;
        }
        PopsSaveTenderRequest tenderRequest = new PopsSaveTenderRequest();
        tenderRequest.setTransactionReferenceId(request.getTransactionReferenceId());
        tenderRequest.setOrderId(request.getOrderId());
        tenderRequest.setAppendList(request.isAppendList());

        ArrayList<PopsIntentRequest> list = new ArrayList<>();

        // one-time payment flag per intent
        ArrayList<Boolean> flgList = new ArrayList<>();

        for(Intent intent : request.getIntents()){
            PopsIntentRequest intentRequest = new PopsIntentRequest();
            intentRequest.setTenderType(CardValidator.toTender(intent.getBrandType(), intent.getOneTimePayment()));
            intentRequest.setOneTimeToken(intent.getCardReferenceId());
            intentRequest.setDefaultAccountFlag(intent.getSetAsDefaultFlag());
            intentRequest.setSaveAccountFlag(false);
            list.add(intentRequest);
            flgList.add(intent.getOneTimePayment());
        }
        tenderRequest.setIntents(list);

        saveTender(request.getSystemId(), tenderRequest, flgList, r -> sendIntentToPayResult(cb, r));
    }

    /**
     * Unlike validateIntentToPay, this does not stop at the first failure: the header checks run
     * first, then every intent is checked, and later failures overwrite the message. For example,
     * a valid header with intents [ref "a-1" with a null brand, then a null ref] ends with success
     * false and the message CardReferenceId is invalid, the last failure seen. System id and order
     * id must be non-empty, the transaction reference must be 1 to 40 letters, digits or hyphens,
     * and the intent list must not be empty.
     */
    private static synchronized IntentToPayResponse validateMultiIntentToPay(MultiIntentToPayRequest multiIntentToPayRequest){

        IntentToPayResponse intentCallback = new IntentToPayResponse();
        intentCallback.setSuccess(true);
        intentCallback.setErrorType(ErrorType.None);

        CardBrandType brand;
        String cardRefId;
        String txnRefId = multiIntentToPayRequest.getTransactionReferenceId();
        String systemId = multiIntentToPayRequest.getSystemId();
        String orderId = multiIntentToPayRequest.getOrderId();

        //systemId and OrderId Check
        if(systemId != null && !systemId.isEmpty() && orderId != null && !orderId.isEmpty()) {
            // TxnRefId Check
            if(txnRefId != null && txnRefId.matches("^[0-9A-Za-z-]{1,40}")) {
                // Intents Null check
                if(multiIntentToPayRequest.getIntents() == null) {
                    intentCallback.setSuccess(false);
                    intentCallback.setErrorType(ErrorType.Validation);
                    intentCallback.setMessage("Intents are invalid");
                } else if(multiIntentToPayRequest.getIntents().size() <= 0) {
                    intentCallback.setSuccess(false);
                    intentCallback.setErrorType(ErrorType.Validation);
                    intentCallback.setMessage("Intents are invalid");
                }
            } else {
                intentCallback.setSuccess(false);
                intentCallback.setErrorType(ErrorType.Validation);
                intentCallback.setMessage("TransactionReferenceId is invalid");
            }
        } else {
            intentCallback.setSuccess(false);
            intentCallback.setErrorType(ErrorType.Validation);
            intentCallback.setMessage("Missing Value or a Value is invalid");
        }
        //Iterate through list
        if (multiIntentToPayRequest.getIntents() != null) {
            for (Intent intent : multiIntentToPayRequest.getIntents()) {
                brand = intent.getBrandType();
                cardRefId = intent.getCardReferenceId();

                //CardRefID Check
                if(cardRefId != null && cardRefId.matches("^[0-9A-Za-z-]{1,40}")) { }
                else {
                    intentCallback.setSuccess(false);
                    intentCallback.setErrorType(ErrorType.Validation);
                    intentCallback.setMessage("CardReferenceId is invalid");
                    // A bad reference skips this intent's brand check, so a brand message cannot
                    // overwrite the reference message.
                    continue;
                }

                // Brand Check
                if(brand == null ){
                    intentCallback.setSuccess(false);
                    intentCallback.setErrorType(ErrorType.Validation);
                    intentCallback.setMessage("Brand is invalid");
                }
            }
        }

        return intentCallback;
    }
    /**
     * Maps the save-tender reply to the host's result. A null reply, or a failure with no error
     * object, becomes a Communication error. Status 1000 becomes success, carrying the bank cards,
     * gift cards and transaction reference. Any other status uses the server's error type when it
     * exactly names an ErrorType constant, otherwise General, and puts the whole response text in
     * the message.
     */
    private static void onIntentToPayResponse(IntentToPayCallback callback, PopsSaveTenderResponse popsSaveTenderResponse) {
        IntentToPayResponse intentToPayResponse = new IntentToPayResponse();
        if( popsSaveTenderResponse == null) {
            intentToPayResponse.setSuccess(false);
            intentToPayResponse.setErrorType(ErrorType.Communication);
            intentToPayResponse.setMessage("Could communicate with the gateway.");
        } else if (popsSaveTenderResponse.getResponseStatus() == 1000) {
            intentToPayResponse = new IntentToPayResponse(popsSaveTenderResponse.getIntents().getBankCards(), popsSaveTenderResponse.getIntents().getGiftCards(), popsSaveTenderResponse.getTransactionReferenceId());
            intentToPayResponse.setSuccess(true);
        } else if (popsSaveTenderResponse.getResponseError() == null) {
            intentToPayResponse.setSuccess(false);
            intentToPayResponse.setErrorType(ErrorType.Communication);
            intentToPayResponse.setMessage("Could communicate with the gateway.");
        } else {
            intentToPayResponse.setSuccess(false);
            // A server type that is not the exact name of an ErrorType constant falls back to General.
            try {
                intentToPayResponse.setErrorType( ErrorType.valueOf( popsSaveTenderResponse.getResponseError().getType() ) );
            } catch (IllegalArgumentException | NullPointerException e) {
                intentToPayResponse.setErrorType(ErrorType.General);
            }
            intentToPayResponse.setMessage("An error has occurred " + popsSaveTenderResponse.toString());
        }
        callback.onPaymentResult(intentToPayResponse);
    }

    /**
     * Applies the same mapping as onIntentToPayResponse, for multi-intent results.
     */
    private static void sendIntentToPayResult( IntentToPayCallback callback, PopsSaveTenderResponse popsSaveTenderResponse ) {
        IntentToPayResponse intentToPayResponse = new IntentToPayResponse();
        if( popsSaveTenderResponse == null) {
            intentToPayResponse.setSuccess(false);
            intentToPayResponse.setErrorType(ErrorType.Communication);
            intentToPayResponse.setMessage( "Could communicate with the gateway." );
        } else if (popsSaveTenderResponse.getResponseStatus() == 1000) {
            intentToPayResponse = new IntentToPayResponse(popsSaveTenderResponse.getIntents().getBankCards(), popsSaveTenderResponse.getIntents().getGiftCards(), popsSaveTenderResponse.getTransactionReferenceId());
            intentToPayResponse.setSuccess(true);
        } else if (popsSaveTenderResponse.getResponseError() == null) {
            intentToPayResponse.setSuccess(false);
            intentToPayResponse.setErrorType(ErrorType.Communication);
            intentToPayResponse.setMessage("Could communicate with the gateway." );
        } else {
            intentToPayResponse.setSuccess(false);
            try {
                intentToPayResponse.setErrorType( ErrorType.valueOf( popsSaveTenderResponse.getResponseError().getType() ) );
            } catch (IllegalArgumentException | NullPointerException e) {
                intentToPayResponse.setErrorType(ErrorType.General);
            }
            intentToPayResponse.setMessage("An error has occurred " + popsSaveTenderResponse.toString() );
        }

        callback.onPaymentResult(intentToPayResponse);
    }

    /**
     * Status 1000 yields one list: the bank cards after the outbound business rules, followed by
     * the gift cards. Any other status copies the server's error type and message, and
     * ErrorType.valueOf needs that type to match a constant name exactly.
     */
    private static void handleGetCardsResponse(final CardListResponse cardListResponse, final CardListCallback cardListCallback, PopsGetCardsResponse popsGetCardsResponse) {
        if (popsGetCardsResponse.getResponseCode() == 1000) {
            CardBusinessRulesProcessor cardBusinessRulesProcessor = new CardBusinessRulesProcessor();
            List<MetaCardData> bankCards = cardBusinessRulesProcessor.applyOutboundBankCardBusinessRules(popsGetCardsResponse.getBankCards());
            bankCards.addAll(cardBusinessRulesProcessor.applyOutboundGiftCardBusinessRules(popsGetCardsResponse.getGiftCards()));
            cardListResponse.setCards(bankCards);
            cardListResponse.setSuccess(true);
        } else {
            cardListResponse.setErrorType(ErrorType.valueOf(popsGetCardsResponse.getResponseError().getType()));
            cardListResponse.setSuccess(false);
            cardListResponse.setMessage(popsGetCardsResponse.getResponseError().getMessage());
        }
        cardListCallback.onGetCardsComplete(cardListResponse);
    }

    /**
     * Completes the SessionResponse that validation created. A null reply becomes a Communication
     * error, and a status other than 1000 copies the server error or falls back to Communication.
     * On 1000 it collects the cards after the outbound rules, bank cards first, and copies
     * selected configuration values, using null or defaults for missing keys. It also adds the
     * gift card flag and expiration that handleSessionCreated has already set.
     */
    private void handleCreateSessionResponse(SessionResponse response, CreateSessionCallback sessionCallback, PopsCreateSessionResponse popsSessionResponse) {

        if (popsSessionResponse == null) {
            response.setSuccess(false);
            response.setMessage("Error with session");
            response.setErrorType(ErrorType.Communication);
        } else {
            if (popsSessionResponse.getResponseStatus() != 1000) {
                response.setSuccess(false);
                com.pelveno.core.models.Error error = popsSessionResponse.getError();
                if (error == null) {
                    response.setMessage("Error with session");
                    response.setErrorType(ErrorType.Communication);
                } else {
                    response.setMessage(error.getMessage());
                    // The error type string must exactly name an ErrorType constant; the locally
                    // built 500 response uses General, which does.
                    response.setErrorType(ErrorType.valueOf(error.getType()));
                }
            } else {
                response.setSuccess(true);
                response.setSessionID(popsSessionResponse.getSessionId());
                CardBusinessRulesProcessor cardBusinessRulesProcessor = new CardBusinessRulesProcessor();
                List<MetaCardData> bankCards =  new ArrayList<>();
                BankCardAccount[] bankAccounts = popsSessionResponse.getBankCards();
                if(bankAccounts != null){
                    bankCards.addAll(cardBusinessRulesProcessor.applyOutboundBankCardBusinessRules(Arrays.asList(bankAccounts)));
                }
                GiftCardAccount[] giftAccounts = popsSessionResponse.getGiftCards();
                if( giftAccounts != null){
                    bankCards.addAll(cardBusinessRulesProcessor.applyOutboundGiftCardBusinessRules(Arrays.asList(giftAccounts)));
                }

                Map config = popsSessionResponse.getConfigurations();
                if(config != null) {
                    // The CVV limit and the amount limits are cast to String here, so values of
                    // any other type raise ClassCastException.
                    if(config.containsKey("CVVLimit")){
                        response.setCvvPromptLimit((String) popsSessionResponse.getConfigurations().get("CVVLimit"));
                    }
                    else {
                        response.setCvvPromptLimit(null);
                    }

                    if(config.containsKey("MinAmount")){
                        response.setMinAmount((String) popsSessionResponse.getConfigurations().get("MinAmount"));
                    }
                    else {
                        response.setMinAmount(null);
                    }

                    if(config.containsKey("MaxAmount")){
                        response.setMaxAmount((String) popsSessionResponse.getConfigurations().get("MaxAmount"));
                    }
                    else {
                        response.setMaxAmount(null);
                    }

                    if(config.containsKey("GiftCardMaximumAmount")){
                        response.setGiftCardMaximumAmount((String) popsSessionResponse.getConfigurations().get("GiftCardMaximumAmount"));
                    }
                    else {
                        response.setGiftCardMaximumAmount(null);
                    }

                    if(config.containsKey("GiftCardOrderMaximumAmount")){
                        response.setGiftCardOrderMaximumAmount((String) popsSessionResponse.getConfigurations().get("GiftCardOrderMaximumAmount"));
                    }
                    else {
                        response.setGiftCardOrderMaximumAmount(null);
                    }


                    if (config.containsKey("EnablePurchaseCardAdd")) {
                        response.setEnablePurchaseCardAdd((Boolean) popsSessionResponse.getConfigurations().get("EnablePurchaseCardAdd"));
                    } else {
                        response.setEnablePurchaseCardAdd(false);
                    }


                    if (config.containsKey("MaxCardsAllowed")) {
                        // applyConfigurations has already turned a Double value into an Integer,
                        // which this cast needs.
                        response.setMaxCardsAllowed((Integer) popsSessionResponse.getConfigurations().get("MaxCardsAllowed"));
                    } else {
                        response.setMaxCardsAllowed(0);
                    }

                    if (config.containsKey("ZipAutoPopulateFeatureEnabled")) {
                        response.setZipAutoPopulateFeatureEnabled(Objects.requireNonNull((Boolean) popsSessionResponse.getConfigurations().get("ZipAutoPopulateFeatureEnabled")));
                    } else {
                        response.setZipAutoPopulateFeatureEnabled(Boolean.FALSE);
                    }

                    if (config.containsKey("TimestepSeconds")) {
                        // Read as any Number and widened to long, the same way applyConfigurations
                        // derives the timeout.
                        response.setTimestepSeconds(((Number) popsSessionResponse.getConfigurations().get("TimestepSeconds")).longValue());
                    } else {
                        response.setTimestepSeconds(null);
                    }
                } else
                {
                    response.setCvvPromptLimit(null);
                    response.setMinAmount(null);
                    response.setMaxAmount(null);
                    response.setGiftCardMaximumAmount(null);
                    response.setGiftCardOrderMaximumAmount(null);
                    response.setEnablePurchaseCardAdd(false);
                    response.setMaxCardsAllowed(0);
                    response.setZipAutoPopulateFeatureEnabled(Boolean.TRUE);
                    response.setTimestepSeconds(null);
                }
                response.setMetaCardData(bankCards);
                // giftCardsEnabled already reflects this session, because handleSessionCreated ran
                // before this callback.
                response.setEnableGiftCard(giftCardsEnabled);
                // The expiration is already in milliseconds, converted by handleSessionCreated.
                response.setSessionExpiration(new Date(popsSessionResponse.getSessionExpiration()));

            }
        }

        sessionCallback.onSessionResult(response);
    }

    /**
     * Without a session guid, the callback is answered at once on the caller's thread with a
     * Configuration error and an empty card list. Otherwise the guid goes into the request body,
     * sessionId goes with the call, and handleGetCardsResponse maps the reply.
     */
    public void getCardsForSession(String sessionId, String sessionGuid, CardListCallback cardListCallback) {
        CardListResponse cardListResponse = new CardListResponse();
        cardListResponse.setCards(new ArrayList<MetaCardData>());
        if (sessionGuid == null) {
            cardListResponse.setMessage("Session not loaded - call CreateSession first.");
            cardListResponse.setErrorType(ErrorType.Configuration);
            cardListResponse.setSuccess(false);
            cardListCallback.onGetCardsComplete(cardListResponse);
        } else {
            PopsGetCardsRequest cardRequest = new PopsGetCardsRequest();
            cardRequest.setSessionId(sessionGuid);
            getCards(sessionId, cardRequest, (response) ->
                handleGetCardsResponse(cardListResponse, cardListCallback, response));

        }
    }

    /**
     * Fetches the session's cards, finds the requested card, and then opens the revalidation
     * screen. With no callback, nothing is fetched.
     */
    public void displayValidationPrompt(String sessionId, String sessionGuid, String cardId, CardListCallback cardListCallback) {
        Log.d("PaymentContext - cardManagement", "displayValidationPrompt");
        PopsGetCardsRequest cardRequest = new PopsGetCardsRequest();

        if(cardListCallback == null){
            return;
        }

        cardRequest.setSessionId(sessionGuid);
        getCards(sessionId, cardRequest, (response) -> handleCardsForValidation(cardId, cardListCallback, sessionGuid, sessionId, response));
    }

    /**
     * Searches only bank cards, comparing cardRefID with each one-time token; if several match,
     * the last one wins. A missing card list or no match gives a Validation error, CardID not in
     * session. On a match, a new card manager starts revalidation with a session shell built from
     * the response and the guid.
     */
    private void handleCardsForValidation(final String cardRefID, final CardListCallback cardListCallback,
                                          String sessionGuid, String sessionId, PopsGetCardsResponse response) {
        BankCardAccount bankCardAccount = null;

        if (response.getBankCards() != null) {
            for (BankCardAccount bankCard : response.getBankCards()
                    ) {
                if (cardRefID.equals(bankCard.getOneTimeToken())) {
                    bankCardAccount = bankCard;
                }
            }
        }
        if (bankCardAccount ==  null) {
            CardListResponse cardListResponse = new CardListResponse();
            cardListResponse.setSuccess(false);
            cardListResponse.setErrorType(ErrorType.Validation);
            cardListResponse.setMessage("CardID not in session");
            cardListCallback.onGetCardsComplete(cardListResponse);
            return;
        }
        cardManager = new CardManagementLauncher(application);
        cardManager.startRevalidateCard(response.toSessionResponseshell(sessionGuid), bankCardAccount, sessionId, cardListCallback);

    }

    /**
     * TKPGC gift cards count as enabled only when both the tender type list and the GIFT_CARDS
     * feature allow them.
     */
    public Boolean isGiftCardEnabled(){ return isPgcEnabled(false); }
    /**
     * isEpgc picks which tender flag is combined with giftCardsEnabled. For example, TenderType
     * EPGC with GIFT_CARDS true makes isPgcEnabled(true) true but leaves isGiftCardEnabled false.
     */
    public Boolean isPgcEnabled(boolean isEpgc){
        if(isEpgc){
            return epgcEnabled && giftCardsEnabled;
        }
        else {
            return tkpgcEnabled && giftCardsEnabled;
        }

    }

    /**
     * Starts card management from a session request; the new launcher replaces any earlier card
     * flow.
     */
    public void startCardManagement(SessionRequest sessionRequest, final SuccessResultCallback resultCallback) {
        cardManager = new CardManagementLauncher(application);
        cardManager.startCardManagement(sessionRequest, resultCallback);
    }

    /**
     * saveCard holds one Boolean per intent, but only the first is read; the routing runs on the
     * executor thread.
     */
    public void saveTender(String sessionId, PopsSaveTenderRequest request, ArrayList saveCard, TenderCreateCallback callback) {
        executor.execute(() -> routeSaveTender(request, saveCard, sessionId, callback));
    }

    public Boolean getZipAutoPopulateEnabled() {
        return zipAutoPopulateEnabled;
    }


    /**
     * Chooses an encryption path from the first intent alone, and any other intents are sent as
     * given. For EC or EPGC, no clear card data plus a true first flag sends without encryption,
     * and a CVD without a card number encrypts only the CVD. Every other tender type is sent
     * without encryption. Any exception clears the encrypted fields on every intent before the
     * error reaches the callback.
     */
    private void routeSaveTender(PopsSaveTenderRequest saveTenderRequest, ArrayList<Boolean> saveAccountFlg, String sessionId, TenderCreateCallback callback) {
        try {
            // Clearing forces encryptCardNumberAndCvv to build a new service and actually call
            // Protect.
            if (encryptionService != null) {
                encryptionService = null;
            }
            if (Tender.EC.equals(saveTenderRequest.getIntents().get(0).getTenderType()) || Tender.EPGC.equals(saveTenderRequest.getIntents().get(0).getTenderType())) {
                // no encryption required
                if (saveTenderRequest.getIntents().get(0).getEncryptedCvd() == null &&
                    saveTenderRequest.getIntents().get(0).getEncryptedCardNumber() == null && saveAccountFlg.get(0)) {
                    saveTenderAfterEncryption(sessionId, null, saveTenderRequest, callback);
                }

                // CVD only
                else if (saveTenderRequest.getIntents().get(0).getEncryptedCvd() != null &&
                        saveTenderRequest.getIntents().get(0).getEncryptedCardNumber() == null) {
                    encryptCvdAndSaveTender(sessionId, saveTenderRequest, callback);
                }

                // card number and CVD, and every other case: without card data to encrypt, the
                // catch below answers the callback with an error
                else {
                    // encrypt the card number, cvd and get callback to save the bank card
                    encryptCardAndSaveTender(sessionId, saveTenderRequest, callback);
                }
            } else {
                // no encryption required
                saveTenderAfterEncryption(sessionId, null, saveTenderRequest, callback);
            }
        } catch (Exception e) {
            Log.e("Ops-CONTEXT", e.toString());
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("500");
            error.setMessage(e.getMessage());
            error.setType(ErrorType.General.toString());
            PopsSaveTenderResponse popsSaveTenderResponse = new PopsSaveTenderResponse();
            // No status is set on this error response, unlike the encryption-failure responses,
            // which set 500.
            popsSaveTenderResponse.setResponseError(error);

            if (saveTenderRequest != null) {
                for (PopsIntentRequest intent : saveTenderRequest.getIntents()) {
                    intent.setEncryptedCardNumber(null);
                    intent.setEncryptedCvd(null);
                    intent.setEncryptedCardMetaData(null);
                }
            }
            callback.onTenderCreateResponse(popsSaveTenderResponse);
        }
    }

    /**
     * At this point the first intent's CVD field holds the clear CVD; saveTenderRequest replaces
     * it with the encrypted form.
     */
    private void encryptCvdAndSaveTender(String sessionId, PopsSaveTenderRequest saveTenderRequest, TenderCreateCallback callback) {
        encryptCvv(saveTenderRequest.getIntents().get(0).getEncryptedCvd(), encryptionMetaData ->
                authorizeSaveTender(saveTenderRequest, callback, sessionId, encryptionMetaData));
    }

    /**
     * Null metadata clears every encrypted field of the first intent and reports code 9046 with
     * status 500; otherwise the save goes on with the encrypted number and CVD.
     */
    private void saveTenderWithEncryption(PopsSaveTenderRequest request, TenderCreateCallback callback, String sessionId, EncryptionMetadata encryptionMetaData) {
        if(encryptionMetaData == null) {
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("9046");
            error.setType(ErrorType.Validation.toString());
            error.setMessage("EC Encryption Failed");
            PopsSaveTenderResponse saveTenderResponse = new PopsSaveTenderResponse();
            saveTenderResponse.setResponseError(error);
            saveTenderResponse.setResponseStatus(500);
            request.getIntents().get(0).setEncryptedCardNumber(null);
            request.getIntents().get(0).setEncryptedCvd(null);
            request.getIntents().get(0).setEncryptedCardMetaData(null);
            callback.onTenderCreateResponse(saveTenderResponse);
            return;
        } else {
            saveTenderAfterEncryption(sessionId, encryptionMetaData, request, callback);
        }
    }

    /**
     * With metadata, the first intent gets the encrypted card number and CVD. Its final metadata
     * is the copy holding only the phase bit, integrity and key id, because the second assignment
     * replaces the first. With null metadata, the request goes out as built. In both cases a token
     * is requested next.
     */
    private void saveTenderAfterEncryption(String sessionId, EncryptionMetadata encryptionMetaData, PopsSaveTenderRequest request, TenderCreateCallback callback) {
        // for Bankcard's Cardnumber
        if(encryptionMetaData != null && request.getIntents() != null) {
            EncryptionMetadata encryptedCardMetaData = new EncryptionMetadata();
            encryptedCardMetaData.setPhaseBit(encryptionMetaData.getPhaseBit());
            encryptedCardMetaData.setIntegrity(encryptionMetaData.getIntegrity());
            encryptedCardMetaData.setKeyId(encryptionMetaData.getKeyId());

            request.getIntents().get(0).setEncryptedCardNumber(encryptionMetaData.getPan());
            request.getIntents().get(0).setEncryptedCvd(encryptionMetaData.getCvv());
            request.getIntents().get(0).setEncryptedCardMetaData(encryptionMetaData);
            request.getIntents().get(0).setEncryptedCardMetaData(encryptedCardMetaData);
        }

        // continue process based on encryptionMetaData being null or object
        AuthorizationToken authToken = new AuthorizationToken();
        requestAuthorizationToken(token -> saveTenderWithToken(authToken, sessionId, request, callback, token));
    }

    /**
     * After the service call, only the first intent's sensitive fields are cleared; any other
     * intents keep theirs.
     */
    private void saveTenderWithToken(AuthorizationToken authToken, String sessionId, PopsSaveTenderRequest request, TenderCreateCallback callback, AuthorizationToken token)
    {
        authToken.setToken(token.getToken());
        paymentService.SaveTender(baseUrl, tenderUrl, deviceUrl, authToken.getToken(), sessionId, request, callback);

        // null any references to secure information
        request.getIntents().get(0).setEncryptedCardNumber(null);
        request.getIntents().get(0).setEncryptedCvd(null);
        request.getIntents().get(0).setEncryptedCardMetaData(null);
    }


    /**
     * On the CVD-only path, null metadata clears the first intent's CVD and metadata and reports
     * code 9046 with status 500; otherwise a token is requested before sending.
     */
    private void authorizeSaveTender(PopsSaveTenderRequest saveTenderRequest, TenderCreateCallback callback, String sessionId, EncryptionMetadata encryptionMetaData){
        if (encryptionMetaData == null) {
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setCode("9046");
            error.setType(ErrorType.Validation.toString());
            error.setMessage("EC Encryption Failed");
            PopsSaveTenderResponse saveTenderResponse = new PopsSaveTenderResponse();
            saveTenderResponse.setResponseError(error);
            saveTenderResponse.setResponseStatus(500);
            saveTenderRequest.getIntents().get(0).setEncryptedCvd(null);
            saveTenderRequest.getIntents().get(0).setEncryptedCardMetaData(null);
            callback.onTenderCreateResponse(saveTenderResponse);
        }
        else {
            AuthorizationToken authToken = new AuthorizationToken();
            requestAuthorizationToken(token -> saveTenderRequest(authToken, saveTenderRequest, encryptionMetaData, sessionId, callback, token));
        }
    }
    /**
     * Recomputes the first intent's tender type from its card brand code with one-time payment
     * off, and attaches the full encryption result as metadata before sending. The CVD and
     * metadata are cleared afterwards.
     */
    private void saveTenderRequest(AuthorizationToken authToken, PopsSaveTenderRequest saveTenderRequest, EncryptionMetadata encryptionMetaData, String sessionId, TenderCreateCallback callback, AuthorizationToken token)
    {
        authToken.setToken(token.getToken());
        CardBrandType cardBrand = CardValidator.detectCardBrandCode(saveTenderRequest.getIntents().get(0).getCardBrand());
        saveTenderRequest.getIntents().get(0).setEncryptedCvd(encryptionMetaData.getCvv());
        saveTenderRequest.getIntents().get(0).setEncryptedCardMetaData(encryptionMetaData);
        saveTenderRequest.getIntents().get(0).setTenderType(CardValidator.toTender(cardBrand, false));

        paymentService.SaveTender(baseUrl, tenderUrl, deviceUrl, authToken.getToken(), sessionId, saveTenderRequest, callback);

        saveTenderRequest.getIntents().get(0).setEncryptedCvd(null);
        saveTenderRequest.getIntents().get(0).setEncryptedCardMetaData(null);
    }

    /**
     * Builds an encryption service for the current lifecycle when none exists, then encrypts the
     * CVV alone. Any exception passes null to the callback, which the callers turn into a 9046
     * error.
     */
    private void encryptCvv(final String cvv, final EncryptionCallback callback) {
        try {
            if (encryptionService == null) {
                SdwVPProtectFactory protectFactory = serviceFactory.getVPProtectFactory();
                encryptionService = serviceFactory.getEncryptionServiceFactory().generateEncryptionService(protectFactory, lifecycle);
            }
            encryptionService.ProtectString(cvv, callback);
        } catch (Exception e) {
            callback.onEncryptSuccess(null);
            Log.e("Ops-CONTEXT", e.toString());
        }
    }

    private void encryptCardAndSaveTender(String sessionId, PopsSaveTenderRequest saveTenderRequest, TenderCreateCallback callback) {
        // On this path the clear card number and CVV are read from the first intent's metadata
        // object, not from its encrypted fields.
        encryptCardNumberAndCvv(saveTenderRequest.getIntents().get(0).getEncryptedCardMetaData().getPan(),
                saveTenderRequest.getIntents().get(0).getEncryptedCardMetaData().getCvv(), encryptionData ->
                        saveTenderWithEncryption(saveTenderRequest, callback, sessionId, encryptionData));
    }

    /**
     *  Encrypts a credit card number and CVD with a newly created encryption service.
     *  The encrypted values are delivered to the callback as an {@link EncryptionMetadata},
     *  or null when encryption fails.
     *
     *  @param cardNumber		clear card number to encrypt
     *  @param cvv           	clear card cvv to encrypt
     *  @param callback         receives the encryption result
     */
    private void encryptCardNumberAndCvv(final String cardNumber, final String cvv, final EncryptionCallback callback ) {

        // Protect is called only when this method builds a new service, which is why callers clear
        // encryptionService first. Any exception passes null to the callback.
        try {
            if( encryptionService == null ) {
                SdwVPProtectFactory protectFactory = serviceFactory.getVPProtectFactory();
                encryptionService = serviceFactory.getEncryptionServiceFactory().generateEncryptionService(
                        protectFactory, lifecycle );
                encryptionService.Protect( cardNumber, cvv, callback );
            }
        }
        catch (Exception e) {
            callback.onEncryptSuccess( null );
            Log.e("Ops-CONTEXT", e.toString());
        }
    }


}
