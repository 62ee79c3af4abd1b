/*
 * Acts as the process-wide entry point of a payment SDK: one shared instance built from an
 * Application and a DependencyFactory, then set up by Configure, which reads gateway URLs and
 * device-check settings from configuration and builds the OpsService held in mPOPS. Gateway
 * operations (session, tender, card list, config, create, update and remove card) are queued on
 * one shared single-thread executor. Each fetches a fresh token through the host's authentication
 * delegate, encrypts card data through an EncryptionService when needed, then calls mPOPS with the
 * caller's callback. Higher-level methods validate input, apply card business rules and open
 * CardManagement or ECommerce flows, keeping the latest one so later finish calls reach it.
 * CreateSession writes the session id, expiry and configuration map that later flows read.
 */
package com.pelveno.core.services;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.OnlinePayments.interfaces.CardListCallback;
import com.pelveno.OnlinePayments.interfaces.CreateSessionCallback;
import com.pelveno.OnlinePayments.interfaces.IntentToPayCallback;
import com.pelveno.OnlinePayments.interfaces.SuccessResultCallback;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.OnlinePayments.models.CardListResponse;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.IntentToPayRequest;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.SessionRequest;
import com.pelveno.OnlinePayments.models.SessionResponse;
import com.pelveno.OnlinePayments.models.SuccessResponse;
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.core.interfaces.CreateCardCallback;
import com.pelveno.core.interfaces.DependencyFactory;
import com.pelveno.core.interfaces.EncryptionCallback;
import com.pelveno.core.interfaces.EncryptionService;
import com.pelveno.core.interfaces.GetCardsCallback;
import com.pelveno.core.interfaces.GetConfigCallback;
import com.pelveno.core.interfaces.OpsService;
import com.pelveno.core.interfaces.RemoveCardCallback;
import com.pelveno.core.interfaces.SdwVPProtectFactory;
import com.pelveno.core.interfaces.SessionCreateCallback;
import com.pelveno.core.interfaces.TenderCreateCallback;
import com.pelveno.core.interfaces.UpdateCardCallback;
import com.pelveno.core.models.Account;
import com.pelveno.core.models.CardPrefixes;
import com.pelveno.core.models.CardSchema;
import com.pelveno.core.models.DeviceMetaData;
import com.pelveno.core.models.EncryptionMetadata;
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
import com.pelveno.core.models.Tender;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Public Facing API for additional components of the Payment Gateway
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PaymentContext {

	/**
	 * Single shared instance; created by the first getInstance(Application, DependencyFactory)
	 * call and reset to null by clearInstance.
	 */
	private static PaymentContext mInstance = null;
	/**
	 * Static so clearInstance can shut it down; each constructor call replaces it with a new
	 * single-thread executor, so queued gateway tasks run one at a time in submission order.
	 */
	private static ExecutorService executor;
	private final DependencyFactory mDependencyFactory;
	private final Application mApp;
	private LifecycleType mLifecycleType;
	/**
	 * URL parts read by initializeValues for the current lifecycle; each mPOPS call receives the
	 * base URL, one endpoint and the device URL.
	 */
	private String baseUrl;
	private String sessionUrl;
	private String tenderUrl;
	private String AccountUrl;
	private String deviceurl;
	private String configurl;
	private String FPServerurl;
	private String version;
	/**
	 * Device-check settings passed only to the OpsService factory in Configure; changing them
	 * afterwards does not affect the service already built.
	 */
	private String Orgid;
	private String inAuthAppID;
	private String inAuthEndpoint;
	private String inAuthAccountGUID;
	/**
	 * Transaction reference id of the last session created through CreateSession; stays null until
	 * one succeeds.
	 */
	private String mSessionID;
	/**
	 * Built in Configure; the gateway methods call it directly, so Configure must run before any
	 * of them.
	 */
	private OpsService mPOPS = null;
	/**
	 * Cleared before each card-encryption flow, because ProtectCardData only encrypts when it has
	 * to build a new service.
	 */
	private EncryptionService mEncryptionWrapper;
	/**
	 * Configuration map of the latest session response with MAX_CARDS_ALLOWED added; handed to
	 * ECommerce card prompts.
	 */
	private Map<String, Object> mConfigurations = null;
	private Boolean isMultiLanguage;
	/**
	 * Session expiry in epoch milliseconds, set by CreateSession; getmExpiration falls back to the
	 * current time while this is null.
	 */
	private Date mExpiration;
	/**
	 * Card schemas parsed from the raw prefixes resource in initializeValues; stays null if that
	 * step does not complete.
	 */
	private ArrayList<CardSchema> mLocalPrefixes;
	private PelvenoAuthenticationDelegate mAuthorizationTokenRequestDelegate;
	/**
	 * Latest card-management and e-commerce flows; each display or checkout method replaces them,
	 * and the finish methods forward to whichever was stored last.
	 */
	private CardManagement cardManagement;
	private ECommerce eCommerce;
	private PaymentContext(Application application, DependencyFactory dependencyFactory) {
		mApp = application;
		mDependencyFactory = dependencyFactory;

		// The static configuration provider must be set up here, before initializeValues or the
		// max-card lookups read configuration.
		ConfigurationProviderService.initializeConfg(dependencyFactory.getConfigurationProviderFactory().buildConfigurationProvider(application));
		// A new executor replaces any previous one; Configure must still run before gateway calls,
		// since mPOPS and the delegate are set there.
		executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * Order matters: mLifecycleType must be set before initializeValues, because every LIFECYCLE
	 * key path includes it. initializeValues must run before the service is built, since the org
	 * id, FP server and device-check values passed below come from it. Calling Configure again
	 * rebuilds mPOPS from freshly read values but keeps the existing executor.
	 */
	public void Configure(Boolean isMultiLanguageResource, PelvenoAuthenticationDelegate pelvenoAuthenticationDelegate, LifecycleType lifecycleType) {
		mLifecycleType = lifecycleType;
		initializeValues();

		isMultiLanguage = isMultiLanguageResource;
		mAuthorizationTokenRequestDelegate = pelvenoAuthenticationDelegate;


		mPOPS = mDependencyFactory.getPopsServiceFactory().generatePopsService(mDependencyFactory.getVolleyRequestQueueFactory(), mDependencyFactory.getTVMKeystoreFactory(), mDependencyFactory.getTVMNetworkFactory(), mDependencyFactory.getFinprintingServiceFactory(), mApp, mLifecycleType, executor,  Orgid, FPServerurl, inAuthEndpoint, inAuthAppID, inAuthAccountGUID);
	}

	/**
	 * Grabs the instance of Mobile Payment, therefore allowing it to be used
	 *
	 * @return the Mobile Payment Instance
	 */
	public static synchronized PaymentContext getInstance(Application application, DependencyFactory dependencyFactory) {
		// First call wins: later calls return the same instance and ignore their arguments,
		// including a different Application or factory.
		if (mInstance == null) {
			mInstance = new PaymentContext(application, dependencyFactory);
		}
		return mInstance;
	}

	/**
	 * Returns null before the first creating call and after clearInstance.
	 */
	public static synchronized PaymentContext getInstance() {
        return mInstance;
    }

	/**
	 * shutdown lets tasks already queued finish but rejects new ones; with the executor set to
	 * null, gateway methods fail until a new instance is created, which also installs a new
	 * executor.
	 */
	public static synchronized void clearInstance() {
		mInstance = null;
		if(executor != null){
			executor.shutdown();
		}
		executor = null;
	}

	/**
	 * POPS API method for creating a session
	 * @param createSessionRequest The session creation request
	 */
	public void CreateSession(final PopsCreateSessionRequest createSessionRequest, SessionCreateCallback sessionCreateCallback) {
		// Runs on the shared executor. Device metadata and the fixed device type are added before
		// the token is requested, so every session request carries them.
		executor.execute(() -> {
			try {
				createSessionRequest.setDeviceMetaData(createDeviceMetaData());
				createSessionRequest.setDeviceType("Mobile");
				// The gateway call runs inside the token callback, so the response handler below
				// runs on whichever thread the delegate and OpsService use.
				renewAuthorizationToken((authToken) -> mPOPS.CreateSession(baseUrl, sessionUrl, deviceurl,authToken.getToken(), createSessionRequest, sessionCreateResponse -> {
					mSessionID = sessionCreateResponse.getTransactionReferenceId();
					// Looks up GENERAL/MAX_CARDS_ALLOWED with a default of 10 and stores it in the
					// session configuration map, creating the map when the response has none, so
					// later flows can read the limit from mConfigurations.
					String[] keys={ConfigurationGroups.GENERAL.toString(),"MAX_CARDS_ALLOWED"};
					int num = 10;
					if(sessionCreateResponse.getConfigurations()!= null)
						sessionCreateResponse.getConfigurations().put("MAX_CARDS_ALLOWED",ConfigurationProviderService.retrieveConfigItem(keys,num));
					else{
						sessionCreateResponse.setConfigurations(new HashMap<>());
						sessionCreateResponse.getConfigurations().put("MAX_CARDS_ALLOWED",ConfigurationProviderService.retrieveConfigItem(keys,num));
					}
					mConfigurations = sessionCreateResponse.getConfigurations();

					// A zero expiry means none was returned, and now plus one hour in milliseconds
					// is used. Otherwise the value is taken as seconds and multiplied by 1000; for
					// example 3600 becomes 3,600,000. Both the response and mExpiration then hold
					// milliseconds.
					if (sessionCreateResponse.getSessionExpiration() == 0) {
						long x = System.currentTimeMillis();
						Date startDate = new Date(x);
						Calendar cal = Calendar.getInstance();
						cal.setTime(startDate);
						cal.add(Calendar.HOUR, 1);
						startDate = cal.getTime();
						long time = startDate.getTime();
						sessionCreateResponse.setSessionExpiration(time);
						mExpiration = new Date(sessionCreateResponse.getSessionExpiration());
					} else {
						sessionCreateResponse.setSessionExpiration(sessionCreateResponse.getSessionExpiration() * 1000);
						mExpiration = new Date(sessionCreateResponse.getSessionExpiration());
					}
					// Callers receive the response with its expiry already in milliseconds;
					// CreateSessionwithSessionRequest relies on this when it builds a Date.
					sessionCreateCallback.onSessionCreateSuccess(sessionCreateResponse);
				}));
			} catch (Exception e) {
				// Failures before the request is handed off come back through the same success
				// callback as a response with status 500 and a General error, so callers must test
				// the status. Exceptions raised inside the token callback are caught here only if
				// the delegate calls back synchronously.
				Log.e("Ops-CONTEXT", e.toString());
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("500");
				err.setMessage(e.getMessage());
				err.setType(ErrorType.General.toString());
				PopsCreateSessionResponse eResp = new PopsCreateSessionResponse();
				eResp.setResponseStatus(500);
				eResp.setError(err);
				sessionCreateCallback.onSessionCreateSuccess(eResp);
			}
		});
	}
	/////////////////////////////////////////////////////////////////////////////////////////////
	///Payments
	////////////////////////////////////


	/**
	 * POPS API method for saving a tender
	 *
	 * @param saveTenderRequest    The request to save the tender
	 * @param tenderCreateCallback The callback to be used for returning the response
	 */
	public void SaveTender(final String systemId, final PopsSaveTenderRequest saveTenderRequest, TenderCreateCallback tenderCreateCallback) {
		executor.execute(() -> {
			try {
				// Dropping any previous encryption service is required: ProtectCardData encrypts
				// only when it builds a new service, so a leftover instance would leave the tender
				// callback uncalled on the card path.
				if (mEncryptionWrapper != null) {
					mEncryptionWrapper = null;
				}
				// EC tenders are encrypted first. An encrypted CVD with no card number takes the
				// CVD-only path; anything else encrypts the card number and CVV read from the
				// request's metadata. Other tender types, such as the TK tenders built by
				// SavetenderwithIntentToPayRequest, are sent without encryption.
				if (Tender.EC.equals(saveTenderRequest.getTenderType())) {
					if (saveTenderRequest.getEncryptedCvd() != null && saveTenderRequest.getEncryptedCardNumber() == null) {
						SaveTenderEncryptCvd(systemId, saveTenderRequest, tenderCreateCallback);
					} else {
						SaveTenderEncryptCard(systemId, saveTenderRequest, tenderCreateCallback);
					}
				} else {
					CallOlpSaveTender(systemId, null, saveTenderRequest, tenderCreateCallback);
				}
			} catch (Exception e) {
				Log.e("Ops-CONTEXT", e.toString());
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("500");
				err.setMessage(e.getMessage());
				err.setType(ErrorType.General.toString());
				PopsSaveTenderResponse eResp = new PopsSaveTenderResponse();
				eResp.setResponseError(err);
				// On a synchronous failure the encrypted fields are wiped from the caller's
				// request before the General error response is returned.
				if (saveTenderRequest != null) {
					saveTenderRequest.setEncryptedCardNumber(null);
					saveTenderRequest.setEncryptedCvd(null);
					saveTenderRequest.setEncryptedCardMetaData(null);
				}
				tenderCreateCallback.onTenderCreateResponse(eResp);
			}
		});
	}

	/**
	 * Public Facing API, creates a session returning a session response
	 * @param sessionRequest The session creation request, containing the detail for creating the session
	 * @param sessionCallback The callback for returning the result
	 */
	public void CreateSessionwithSessionRequest(@NonNull SessionRequest sessionRequest, @NonNull CreateSessionCallback sessionCallback){
		// Validation runs before the null-callback check, so a null callback returns silently
		// after validation and no session is requested.
		SessionResponse returnSessionResp = validateConfiguration(sessionRequest);

		PopsCreateSessionRequest createSessionRequest = new PopsCreateSessionRequest();

		if(sessionCallback == null){
			return;
		}
		// Invalid input is reported straight back on the caller's thread without creating a
		// session.
		if(!returnSessionResp.getSuccess()){
			sessionCallback.onSessionResult(returnSessionResp);
			return;
		}
		createSessionRequest.setSystemId(sessionRequest.getSystemId());
		createSessionRequest.setProductType(sessionRequest.getProductType());
		// The SDK version comes from the POPS_VERSION string resource; the session type is TXN and
		// the channel Mobile for every request built here.
		createSessionRequest.setSdkVersion(getContext().getResources().getString(R.string.POPS_VERSION));
		createSessionRequest.setSessionType("TXN");
		createSessionRequest.setChannel("Mobile");

		CreateSession(createSessionRequest, popsResponse -> {
			// Maps the gateway result. A null response becomes a Communication error; any status
			// other than 1000 becomes a failure, using the gateway error when one is present;
			// status 1000 is the only success.
			if(popsResponse == null){
				returnSessionResp.setSuccess(Boolean.FALSE);
				returnSessionResp.setMessage("Error with session");
				returnSessionResp.setErrorType(ErrorType.Communication);
			}
			else if(popsResponse.getResponseStatus() != 1000){
				returnSessionResp.setSuccess(Boolean.FALSE);
				com.pelveno.core.models.Error error = popsResponse.getError();

				if(error == null){
					returnSessionResp.setMessage("Error with session");
					returnSessionResp.setErrorType(ErrorType.Communication);

				}else{
					returnSessionResp.setMessage(error.getMessage());
					// The gateway error type must be the exact name of an ErrorType constant, or
					// valueOf throws inside this callback.
					returnSessionResp.setErrorType(ErrorType.valueOf(error.getType()));
				}
			}

			else{
				//Call stored account business rules
				CardBusinessRulesProcessor cardBusinessRulesProcessor = new CardBusinessRulesProcessor();
				List<MetaCardData> cardList = new ArrayList<>();
				// Stored accounts are converted to MetaCardData by the business-rules processor; a
				// missing account array leaves an empty card list rather than null.
				if(popsResponse.getStoredAccounts() != null ) {
					cardList = cardBusinessRulesProcessor.applyOutboundBusinessRules(Arrays.asList(popsResponse.getStoredAccounts()));
				}

				if(popsResponse.getConfigurations() != null){
					if(popsResponse.getConfigurations().containsKey("CVVLimit")){
						// CVVLimit is copied only when the key is present, and its value must be a
						// String or the cast throws; a missing map or key gives a null limit.
						returnSessionResp.setCvvPromptLimit((String)(popsResponse.getConfigurations().get("CVVLimit")));
					}
					else{
						returnSessionResp.setCvvPromptLimit(null);
					}
				}
				else{
					returnSessionResp.setCvvPromptLimit(null);
				}

				returnSessionResp.setSuccess(Boolean.TRUE);
				// getSessionExpiration is already in milliseconds here, because CreateSession
				// converted it before calling back.
				returnSessionResp.setSessionExpiration(new Date(popsResponse.getSessionExpiration()));
				returnSessionResp.setTransactionReferenceId(popsResponse.getTransactionReferenceId());
				returnSessionResp.setMetaCardData(cardList);
			}

			sessionCallback.onSessionResult(returnSessionResp);
		});
	}

	//PelvenoPayments
	/////////////////////////////////////////////////
	//ECom


	public void SavetenderwithIntentToPayRequest(@NonNull IntentToPayRequest intentToPayRequest, @NonNull IntentToPayCallback paymentResultCallback){
		// Same pattern as the session method: validation first, a silent return for a null
		// callback, and validation failures reported at once on the caller's thread.
		IntentToPayResponse returnPaymentResp = validateIntentToPayParameters(intentToPayRequest);

		if(paymentResultCallback == null){
			return;
		}
		if(!returnPaymentResp.getSuccess()){
			paymentResultCallback.onPaymentResult(returnPaymentResp);
			return;
		}

		// Builds a TK tender that sends the card reference id as the one-time token and never
		// saves the account; since TK is not EC, SaveTender sends it without encryption.
		PopsSaveTenderRequest saveTenderRequest = new PopsSaveTenderRequest();
		saveTenderRequest.setTransactionReferenceId(intentToPayRequest.getTransactionReferenceId());
		saveTenderRequest.setTenderType(Tender.TK);
		saveTenderRequest.setOneTimeToken(intentToPayRequest.getCardReferenceId());
		saveTenderRequest.setDefaultAccountFlag(intentToPayRequest.getSetAsDefaultFlag());
		saveTenderRequest.setOrderId(intentToPayRequest.getOrderId());
		saveTenderRequest.setSaveAccountFlag(Boolean.FALSE);

		SaveTender(intentToPayRequest.getSystemId(), saveTenderRequest, popsResponse -> {
			IntentToPayResponse resp = new IntentToPayResponse();
			// Only status 1000 counts as success; a null response and a failure without an error
			// object are both reported as Communication errors.
			if(popsResponse == null){
				resp.setSuccess(Boolean.FALSE);
				resp.setErrorType(ErrorType.Communication);
				resp.setMessage("Could communicate with the gateway.");
			}else if(popsResponse.getResponseStatus() == 1000){
				resp.setSuccess(Boolean.TRUE);
				resp.setTransactionReferenceId(popsResponse.getTransactionReferenceId());
			}else if(popsResponse.getResponseError() == null){
				resp.setSuccess(Boolean.FALSE);
				resp.setErrorType(ErrorType.Communication);
				resp.setMessage("Could communicate with the gateway.");
			}else{
				resp.setSuccess(Boolean.FALSE);
				// Unknown or missing error types fall back to General here instead of throwing.
				try {
					resp.setErrorType(ErrorType.valueOf(popsResponse.getResponseError().getType()));
				} catch (IllegalArgumentException | NullPointerException e) {
					resp.setErrorType(ErrorType.General);
				}
				resp.setMessage("An error has occurred " + popsResponse.toString());
			}
			paymentResultCallback.onPaymentResult(resp);
		});
	}

	/**
	 * Encrypts the CVD alone through ProtectSecurityCode, which reuses or creates the encryption
	 * service. A null result becomes a Validation error with code 9046 and status 500, and the CVD
	 * fields are cleared from the request. On success the encrypted CVV and its metadata go into
	 * the request and the tender type is switched to TK before sending.
	 */
	private void SaveTenderEncryptCvd(final String systemId, final PopsSaveTenderRequest saveTenderRequest, final TenderCreateCallback tenderCreateCallback) {
		ProtectSecurityCode(saveTenderRequest.getEncryptedCvd(), (metaData) -> {
			if (metaData == null) {
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("9046");
				err.setType(ErrorType.Validation.toString());
				err.setMessage("EC Encryption Failed");
				PopsSaveTenderResponse eResp = new PopsSaveTenderResponse();
				eResp.setResponseError(err);
				eResp.setResponseStatus(500);
				saveTenderRequest.setEncryptedCvd(null);
				saveTenderRequest.setEncryptedCardMetaData(null);
				tenderCreateCallback.onTenderCreateResponse(eResp);
			} else {
				AuthorizationToken authorizationToken = new AuthorizationToken();
				renewAuthorizationToken((authToken) -> {
					authorizationToken.setToken(authToken.getToken());
					saveTenderRequest.setEncryptedCvd(metaData.getCvv());
					saveTenderRequest.setEncryptedCardMetaData(metaData);
					saveTenderRequest.setTenderType(Tender.TK);
					mPOPS.SaveTender(baseUrl, tenderUrl, deviceurl,authorizationToken.getToken(), systemId, saveTenderRequest, tenderCreateCallback);
					// The encrypted values are wiped from the shared request object as soon as
					// SaveTender has been called.
					saveTenderRequest.setEncryptedCvd(null);
					saveTenderRequest.setEncryptedCardMetaData(null);
				});
			}
		});

	}

	//ECom END
	/////////////////////////////////////////
	//Account
	//PelvenoAccounts


	/**
	 * POPS API method for getting the cards
	 * @param systemId
	 * @param getCardsRequest  The request to get the cards
	 * @param getCardsCallback The callback to be used for returning the response
	 */
	public void GetCards(final String systemId, final PopsGetCardsRequest getCardsRequest, GetCardsCallback getCardsCallback) {
		// Runs on the executor, fetches a token, then calls mPOPS; the AuthorizationToken holder
		// only carries the token string into the call. Synchronous failures become a response with
		// code 500 and a General error.
		executor.execute(() -> {
			try {
				AuthorizationToken authorizationToken = new AuthorizationToken();
				renewAuthorizationToken((authToken) -> {
					authorizationToken.setToken(authToken.getToken());
					mPOPS.GetCards(baseUrl, AccountUrl, deviceurl, authorizationToken.getToken(), systemId, getCardsRequest, getCardsCallback);
				});
			} catch (Exception e) {
				Log.e("Ops-CONTEXT", e.toString());
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("500");
				err.setMessage(e.getMessage());
				err.setType(ErrorType.General.toString());
				PopsGetCardsResponse eResp = new PopsGetCardsResponse();
				eResp.setResponseCode(500);
				eResp.setResponseError(err);
				getCardsCallback.onGetCardsComplete(eResp);
			}
		});
	}

	/**
	 * POPS API method for getting the config
	 * @param group  The group of the config
	 * @param item The item of the config
	 * @param getConfigCallback The callback to be used for returning the response
	 */
	public void GetConfig(String group, String item, GetConfigCallback getConfigCallback) {
		// Passes group and item straight through with the config endpoint; a synchronous failure
		// yields status 500 and a General error through the same callback.
		executor.execute(() -> {
			try {
				renewAuthorizationToken((authToken) -> mPOPS.GetConfig(baseUrl, configurl, deviceurl, authToken.getToken(), group, item, getConfigCallback));
			} catch (Exception e) {
				Log.e("Ops-CONTEXT", e.toString());
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("500");
				err.setMessage(e.getMessage());
				err.setType(ErrorType.General.toString());
				PopsGetConfigResponse eResp = new PopsGetConfigResponse();
				eResp.setResponseStatus(500);
				eResp.setResponseError(err);
				getConfigCallback.onGetConfigComplete(eResp);
			}
		});
	}

	/**
	 * Public Facing API Method of Getting the Card Information from Pelveno Payments
	 *
	 * @param systemId     The system Id associated with the session
	 * @param sessionId    The session Id associated with the system Id
	 * @param callback to return the card list.
	 */
	public void GetCardFromPelvenoPayments(final String systemId, final String sessionId, CardListCallback callback) {
		// The response starts with an empty card list, so the null-session path still returns a
		// non-null list.
		CardListResponse cardListResponse = new CardListResponse();
		cardListResponse.setCards(new ArrayList<>());
		// A null session id fails at once on the caller's thread with a Configuration error and no
		// gateway call; an empty string is still sent.
		if (sessionId == null) {
			cardListResponse.setMessage("Session not loaded - call CreateSession first.");
			cardListResponse.setErrorType(ErrorType.Configuration);
			cardListResponse.setSuccess(Boolean.FALSE);
			callback.onGetCardsComplete(cardListResponse);
		} else {
			PopsGetCardsRequest popsGetCardsRequest = new PopsGetCardsRequest();
			popsGetCardsRequest.setSessionId(sessionId);
			GetCards(systemId, popsGetCardsRequest, getCardsResponse -> {
				// Only code 1000 is success. Any other code needs a response error whose type
				// names an ErrorType constant, as getType and valueOf are called on it directly.
				if (getCardsResponse.getResponseCode() == 1000) {
					CardBusinessRulesProcessor cardBusinessRulesProcessor = new CardBusinessRulesProcessor();
					List<MetaCardData> cardList = cardBusinessRulesProcessor.applyOutboundBusinessRules(getCardsResponse.getCards());
					cardListResponse.setCards(cardList);
					cardListResponse.setSuccess(Boolean.TRUE);
					callback.onGetCardsComplete(cardListResponse);
				} else {
					cardListResponse.setErrorType(ErrorType.valueOf(getCardsResponse.getResponseError().getType()));
					cardListResponse.setSuccess(Boolean.FALSE);
					cardListResponse.setMessage(getCardsResponse.getResponseError().getMessage());
					callback.onGetCardsComplete(cardListResponse);
				}
			});
		}
	}

	/**
	 * Reads the plain card number and CVD from the request's encrypted-card object and encrypts
	 * them. The request is then sent with the encrypted values and with metadata limited to phase
	 * bit, integrity and key id.
	 */
	public void CreateCard(final String systemId, PopsCreateCardRequest createCardRequest, CreateCardCallback createCardCallback) {
		executor.execute(() -> {
			try {
				// Resetting the service is needed because ProtectCardData calls Protect only when
				// it creates the service itself.
				if (mEncryptionWrapper != null) {
					mEncryptionWrapper = null;
				}
				ProtectCardData(createCardRequest.getEncryptedCard().getEncryptedCardNumber(), createCardRequest.getEncryptedCard().getEncryptedCvd(), (metaData) -> {
					// A null encryption result becomes a Validation error with code 9046 and
					// status 500, and the card data is removed from the request.
					if (metaData == null) {
						com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
						err.setCode("9046");
						err.setType(ErrorType.Validation.toString());
						err.setMessage("EC Encryption Failed");
						PopsCreateCardResponse eResp = new PopsCreateCardResponse();
						eResp.setResponseError(err);
						eResp.setResponseStatus(500);
						createCardRequest.setEncryptedCard(null);
						createCardCallback.onCreateCardComplete(eResp);
					} else {
						AuthorizationToken authorizationToken = new AuthorizationToken();
						renewAuthorizationToken((authToken) -> {
							authorizationToken.setToken(authToken.getToken());
							createCardRequest.getEncryptedCard().setEncryptedCardNumber(metaData.getPan());
							createCardRequest.getEncryptedCard().setEncryptedCvd(metaData.getCvv());
							EncryptionMetadata cardMetaData = new EncryptionMetadata();
							cardMetaData.setPhaseBit(metaData.getPhaseBit());
							cardMetaData.setIntegrity(metaData.getIntegrity());
							cardMetaData.setKeyId(metaData.getKeyId());
							createCardRequest.getEncryptedCard().setEncryptedCardMetadata(cardMetaData);
							mPOPS.CreateCard(baseUrl, AccountUrl, deviceurl, authorizationToken.getToken(), systemId, createCardRequest, createCardCallback);
							// Once CreateCard has been called, the card data, description and
							// session id are cleared from the caller's request object.
							createCardRequest.setEncryptedCard(null);
							createCardRequest.setCardDescription(null);
							createCardRequest.setSessionId(null);
						});
					}
				});
			} catch (Exception e) {
				Log.e("Ops-CONTEXT", e.toString());
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("500");
				err.setMessage(e.getMessage());
				err.setType(ErrorType.General.toString());
				PopsCreateCardResponse eResp = new PopsCreateCardResponse();
				eResp.setResponseError(err);
				// The same fields are cleared on a synchronous failure before the General error is
				// returned.
				if (createCardRequest != null) {
					createCardRequest.setEncryptedCard(null);
					createCardRequest.setCardDescription(null);
					createCardRequest.setSessionId(null);
				}
				createCardCallback.onCreateCardComplete(eResp);
			}
		});
	}

	/**
	 * Sends the request unchanged with a fresh token; synchronous failures return code 500 with a
	 * General error.
	 */
	public void RemoveCard(final String systemId, PopsRemoveCardRequest removeCardRequest, RemoveCardCallback removeCardCallback) {
		executor.execute(() -> {
			try {
				AuthorizationToken authorizationToken = new AuthorizationToken();
				renewAuthorizationToken((authToken) -> {
					authorizationToken.setToken(authToken.getToken());
					mPOPS.RemoveCard(baseUrl, AccountUrl, deviceurl, authorizationToken.getToken(), systemId, removeCardRequest, removeCardCallback);
				});
			} catch (Exception e) {
				Log.e("Ops-CONTEXT", e.toString());
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("500");
				err.setMessage(e.getMessage());
				err.setType(ErrorType.General.toString());
				PopsRemoveCardResponse eResp = new PopsRemoveCardResponse();
				eResp.setResponseCode(500);
				eResp.setResponseError(err);
				removeCardCallback.onRemoveCardComplete(eResp);
			}
		});
	}


	public void UpdateCard(final String systemId, PopsUpdateCardRequest updateCardRequest, UpdateCardCallback updateCardCallback) {
		executor.execute(() -> {
			try {
				// The reset makes ProtectSecurityCode build a new encryption service for each
				// update.
				if (mEncryptionWrapper != null) {
					mEncryptionWrapper = null;
				}
				// The request's metadata must be non-null. A CVV in it triggers encryption;
				// without one, the CVD and metadata are cleared and the update is sent as is.
				if (updateCardRequest.getEncryptedCardMetaData().getCvv() != null) {
					ProtectSecurityCode(updateCardRequest.getEncryptedCardMetaData().getCvv(), (metaData) -> {
						if (metaData == null) {
							com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
							err.setCode("9046");
							err.setType(ErrorType.Validation.toString());
							err.setMessage("EC Encryption Failed");
							PopsUpdateCardResponse eResp = new PopsUpdateCardResponse();
							eResp.setError(err);
							eResp.setResponseCode(500);
							updateCardRequest.setEncryptedCvd(null);
							updateCardRequest.setEncryptedCardMetaData(null);
							updateCardCallback.onUpdateCardComplete(eResp);
						} else {
							AuthorizationToken authorizationToken = new AuthorizationToken();
							renewAuthorizationToken((authToken) -> {
								authorizationToken.setToken(authToken.getToken());
								// The encrypted CVV and its metadata are attached only for the
								// call and removed from the request straight after it.
								updateCardRequest.setEncryptedCvd(metaData.getCvv());
								updateCardRequest.setEncryptedCardMetaData(metaData);
								mPOPS.UpdateCard(baseUrl, AccountUrl, deviceurl, authorizationToken.getToken(), systemId, updateCardRequest, updateCardCallback);
								updateCardRequest.setEncryptedCvd(null);
								updateCardRequest.setEncryptedCardMetaData(null);
							});
						}
					});
				} else {
					AuthorizationToken authorizationToken = new AuthorizationToken();
					renewAuthorizationToken((authToken) -> {
						authorizationToken.setToken(authToken.getToken());
						updateCardRequest.setEncryptedCvd(null);
						updateCardRequest.setEncryptedCardMetaData(null);
						mPOPS.UpdateCard(baseUrl, AccountUrl, deviceurl, authorizationToken.getToken(), systemId, updateCardRequest, updateCardCallback);
					});
				}
			} catch (Exception e) {
				Log.e("Ops-CONTEXT", e.toString());
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("500");
				err.setMessage(e.getMessage());
				err.setType(ErrorType.General.name());
				PopsUpdateCardResponse eResp = new PopsUpdateCardResponse();
				eResp.setResponseCode(500);
				eResp.setError(err);
				// On a synchronous failure the CVD and metadata are wiped from the request before
				// the error is returned with code 500.
				if (updateCardRequest != null) {
					updateCardRequest.setEncryptedCvd(null);
					updateCardRequest.setEncryptedCardMetaData(null);
				}
				updateCardCallback.onUpdateCardComplete(eResp);
			}
		});
	}

	/**
	 * Builds a new encryption service for the lifecycle and asks it to protect card number and CVV
	 * only when mEncryptionWrapper is null. If a service already exists nothing happens and the
	 * callback is not called, so callers clear the field first. Any exception is reported as a
	 * null result, which callers turn into an encryption failure.
	 */
	private void ProtectCardData(String pan, String cvv, EncryptionCallback encryptionCallback) {
		try {
			if (mEncryptionWrapper == null) {
				SdwVPProtectFactory sdwVPProtectFactory = mDependencyFactory.getVPProtectFactory();
				mEncryptionWrapper = mDependencyFactory.getEncryptionServiceFactory().generateEncryptionService(sdwVPProtectFactory, mLifecycleType);
				mEncryptionWrapper.Protect(pan, cvv, encryptionCallback);
			}
		} catch (Exception e) {
			encryptionCallback.onEncryptSuccess(null);
			Log.e("Ops-CONTEXT", e.toString());
		}
	}

	/**
	 * Unlike ProtectCardData, this reuses an existing service and calls ProtectString either way,
	 * so the callback can run in both cases. Exceptions produce a null result.
	 */
	private void ProtectSecurityCode(String securityCode, EncryptionCallback encryptionCallback) {
		try {
			if (mEncryptionWrapper == null) {
				SdwVPProtectFactory sdwVPProtectFactory = mDependencyFactory.getVPProtectFactory();
				mEncryptionWrapper = mDependencyFactory.getEncryptionServiceFactory().generateEncryptionService(sdwVPProtectFactory, mLifecycleType);
			}
			mEncryptionWrapper.ProtectString(securityCode, encryptionCallback);
		} catch (Exception e) {
			encryptionCallback.onEncryptSuccess(null);
			Log.e("Ops-CONTEXT", e.toString());
		}
	}

	/**
	 * Every gateway call gets its token through the host app's delegate, which decides the thread
	 * the callback runs on and whether it runs at all. Configure must have set the delegate.
	 */
	private void renewAuthorizationToken(AuthenticationCallback callback) {
		mAuthorizationTokenRequestDelegate.onAuthorizationTokenRequested(callback);
	}

	/**
	 * With metadata, the encrypted card number and CVV go into their own request fields, and the
	 * metadata sent is replaced by a copy holding only phase bit, integrity and key id. With null
	 * metadata the request is sent as the caller built it.
	 */
	private void CallOlpSaveTender(final String systemId, final EncryptionMetadata metaData, final PopsSaveTenderRequest saveTenderRequest, final TenderCreateCallback tenderCreateCallback) {
		if (metaData != null) {
			saveTenderRequest.setEncryptedCardNumber(metaData.getPan());
			saveTenderRequest.setEncryptedCvd(metaData.getCvv());
			saveTenderRequest.setEncryptedCardMetaData(metaData);
            EncryptionMetadata metaData2 = new EncryptionMetadata();
            metaData2.setPhaseBit(metaData.getPhaseBit());
            metaData2.setIntegrity(metaData.getIntegrity());
            metaData2.setKeyId(metaData.getKeyId());
			saveTenderRequest.setEncryptedCardMetaData(metaData2);
		}
		AuthorizationToken authorizationToken = new AuthorizationToken();
		renewAuthorizationToken((authToken) -> {
            authorizationToken.setToken(authToken.getToken());
			mPOPS.SaveTender(baseUrl, tenderUrl, deviceurl, authorizationToken.getToken(), systemId, saveTenderRequest,tenderCreateCallback);
			// The encrypted fields are cleared from the request after SaveTender has been called,
			// whatever the outcome.
			saveTenderRequest.setEncryptedCardNumber(null);
			saveTenderRequest.setEncryptedCvd(null);
			saveTenderRequest.setEncryptedCardMetaData(null);
		});
	}

	/**
	 * Reads the plain card number and CVV from the request's metadata, so that metadata must be
	 * non-null for EC card tenders. A null encryption result returns a 9046 Validation error with
	 * status 500 and clears every encrypted field; otherwise CallOlpSaveTender sends the encrypted
	 * values.
	 */
	private void SaveTenderEncryptCard(final String systemId, final PopsSaveTenderRequest saveTenderRequest, final TenderCreateCallback tenderCreateCallback) {
		ProtectCardData(saveTenderRequest.getEncryptedCardMetaData().getPan(),saveTenderRequest.getEncryptedCardMetaData().getCvv(), (metaData) -> {
			if (metaData == null) {
				com.pelveno.core.models.Error err = new com.pelveno.core.models.Error();
				err.setCode("9046");
				err.setType(ErrorType.Validation.toString());
				err.setMessage("EC Encryption Failed");
				PopsSaveTenderResponse eResp = new PopsSaveTenderResponse();
				eResp.setResponseError(err);
				eResp.setResponseStatus(500);
				saveTenderRequest.setEncryptedCardNumber(null);
				saveTenderRequest.setEncryptedCvd(null);
				saveTenderRequest.setEncryptedCardMetaData(null);
				tenderCreateCallback.onTenderCreateResponse(eResp);
			} else {
				CallOlpSaveTender(systemId, metaData, saveTenderRequest, tenderCreateCallback);
			}
		});

	}

	//End Account
	/////////////////////////////////////////////
	//CardManagement

	/**
	 * Public Facing API method for displaying the manage cards modal
	 *
	 * @param sessionRequest session request for creating the session
	 * @param manageCardCallback A callback for returning a result
	 */
	public void displayManageCards(SessionRequest sessionRequest, SuccessResultCallback manageCardCallback) {
		// Each call starts a new CardManagement flow on the Application context and stores it, so
		// manageCardsSessionResponse and the finish methods reach it.
		cardManagement = new CardManagement(mApp);
		cardManagement.ManageCards(sessionRequest, manageCardCallback);
	}

	/**
	 * Variant that reuses an existing session response instead of creating one;
	 * determineCorrectEditCardAction uses it.
	 */
	public void displayManageCards(SessionRequest sessionRequest, PopsCreateSessionResponse response, SuccessResultCallback calllback){
		cardManagement = new CardManagement(mApp);
		cardManagement.ManageCards(sessionRequest, response, calllback::onSuccessResult);
	}

	/**
	 * Forwards to the latest CardManagement; calling it before any display method throws, because
	 * the field is still null.
	 */
	public void manageCardsSessionResponse(SuccessResponse result){
		cardManagement.manageCardsSessionResponse(result);
	}

	/**
	 * Public Facing API method for displaying the add cards modal, without passing in an existing session
	 *
	 * @param sessionRequest session request for creating the session
	 * @param cardListCallback A callback for returning a result
	 */
	public void displayAddCardWithoutSession(@NonNull SessionRequest sessionRequest, @NonNull CardListCallback cardListCallback) {
		// A null callback returns silently; nothing is created or shown.
		if(cardListCallback == null){
			return;
		}

		String[] keys={ConfigurationGroups.GENERAL.toString(),"MAX_CARDS_ALLOWED"};
		int num = 10;

		// The configured GENERAL/MAX_CARDS_ALLOWED is used only when it is an Integer; any other
		// type, such as a string, falls back to 10. The lookup is repeated for the cast.
		Object maxCardsConfig =ConfigurationProviderService.retrieveConfigItem(keys,num);
		int maxCardLimit = maxCardsConfig instanceof Integer
				? (Integer) ConfigurationProviderService.retrieveConfigItem(keys,num) : 10;

		// A new validated session comes first; its failure is reported as a General error carrying
		// the session message.
		CreateSessionwithSessionRequest(sessionRequest,popsResponse -> {
			if(!popsResponse.getSuccess()){
				CardListResponse cardListResponse = new CardListResponse();
				cardListResponse.setErrorType(ErrorType.General);
				cardListResponse.setSuccess(Boolean.FALSE);
				cardListResponse.setMessage(popsResponse.getMessage());
				cardListCallback.onGetCardsComplete(cardListResponse);
				return;
			}


			// With no stored cards the new card is flagged as the first, and the flag is passed on
			// as the default flag.
			boolean firstCard = false;
			if(popsResponse.getMetaCardData().size() ==0){
				firstCard= true;
			}

			// Adding is refused once stored cards reach the limit: with a limit of 10, ten stored
			// cards fail with MaxCardLimit while nine open the add-card flow.
			if(maxCardLimit <= popsResponse.getMetaCardData().size()){
				CardListResponse cardListResponse = new CardListResponse();
				cardListResponse.setErrorType(ErrorType.MaxCardLimit);
				cardListResponse.setSuccess(Boolean.FALSE);
				cardListResponse.setMessage("Max Card Limit Reached!");
					cardListCallback.onGetCardsComplete(cardListResponse);

			}else {
				displayAddCard(popsResponse.getTransactionReferenceId(), sessionRequest.getSystemId(), firstCard, cardListResponse -> {
					// Card reference ids are replaced with N/A before the results reach the
					// caller.
					for (MetaCardData c : cardListResponse.getCards()) {
						c.setCardReferenceId("N/A");
					}

					cardListCallback.onGetCardsComplete(cardListResponse);
				});
			}
		});
	}

	/**
	 * Public Facing API method for displaying the Edit cards modal, without passing in an existing session
	 *
	 * @param sessionRequest session request for creating the session
	 * @param expDate is the date and year (MM/yy) that the card expires
	 * @param brand is the brand of the paycard (VISA)
	 * @param last4 is the last 4 digits of the card number
	 * @param cardListCallback A callback for returning a result
	 */
	public void displayEditCardWithoutSession(@NonNull SessionRequest sessionRequest, @NonNull String expDate, @NonNull CardBrandType brand, @NonNull String last4, @NonNull CardListCallback cardListCallback) {

		// The session is created directly through CreateSession, so unlike the add flow the
		// SessionRequest is not validated.
		PopsCreateSessionRequest createSessionRequest = new PopsCreateSessionRequest();

		if(cardListCallback == null){
			return;
		}
		String brandString = getStringfromCardBrandType(brand);

		createSessionRequest.setSystemId(sessionRequest.getSystemId());
		createSessionRequest.setProductType(sessionRequest.getProductType());
		createSessionRequest.setSdkVersion(getContext().getResources().getString(R.string.POPS_VERSION));
		createSessionRequest.setSessionType("TXN");
		createSessionRequest.setChannel("Mobile");

		CreateSession(createSessionRequest, response -> {
			// A non-1000 status is expected to carry an error object, whose message is returned as
			// a General error with an empty card list.
			if(response.getResponseStatus() != 1000){
				CardListResponse cardListResponse = new CardListResponse();
				cardListResponse.setCards(new ArrayList<>());
				cardListResponse.setErrorType(ErrorType.General);
				cardListResponse.setSuccess(Boolean.FALSE);
				cardListResponse.setMessage(response.getError().getMessage());
				cardListCallback.onGetCardsComplete(cardListResponse);
			}else{
				ArrayList<Account> accountList = new ArrayList<>();
				// Keeps stored accounts whose last four digits equal last4 and whose card
				// description equals expDate exactly, and whose brand equals the mapped code
				// ignoring case; for example, Visa maps to VS and matches an account brand of vs.
				for(Account a: response.getStoredAccounts()){
					if(last4.equals(a.getCardLastFour()) && expDate.equals(a.getCardDescription()) && brandString.equalsIgnoreCase(a.getCardBrand())){
						accountList.add(a);
					}
				}
				determineCorrectEditCardAction(accountList,response,cardListCallback,sessionRequest);
			}
		});
	}

	/**
	 * Maps the four listed brands to two-letter codes; any other brand gives an empty string,
	 * which only matches an account whose brand is also empty.
	 */
	String getStringfromCardBrandType(CardBrandType brand){
		switch (brand){
			case Visa:
				return "VS";
			case MasterCard:
				return "MC";
			case AmericanExpress:
				return "AX";
			case Discover:
				return "DS";
			default:
				return "";
		}
	}

	/**
	 * Exactly one match opens a single-card flow; zero or several matches fall back to the
	 * manage-cards list, so the user picks the card.
	 */
	void determineCorrectEditCardAction (ArrayList<Account> accountList, PopsCreateSessionResponse response, CardListCallback cardListCallback, SessionRequest sessionRequest){
		if(accountList.size() == 1){
			//edit card
			String oneTimeToken = accountList.get(0).getOneTimeToken();
			Account a = accountList.get(0);
			if(a.getVerifyCvdFlag() || a.getExpired()){
				// The card must be validated first; card reference ids are not returned
				displayCardPrompt(response, a, sessionRequest.getSystemId(), cardListResponse -> {
					for(MetaCardData c: cardListResponse.getCards()){
						c.setCardReferenceId(null);
					}
					cardListCallback.onGetCardsComplete(cardListResponse);
				});
			}
			else{
				// Otherwise the matched account's one-time token opens the edit screen directly;
				// reference ids are nulled in the result, as in the other branches.
				displayEditCard(response.getTransactionReferenceId(), sessionRequest.getSystemId(), oneTimeToken, cardListResponse -> {
					for(MetaCardData c: cardListResponse.getCards()){
						c.setCardReferenceId(null);
					}
					cardListCallback.onGetCardsComplete(cardListResponse);
				});
			}
		}
		else{
			// No single matching card, so let the user pick from the card list
			displayManageCards(sessionRequest, response,
				(successResponse) -> {
					// Only a CardListResponse carries cards: its reference ids are nulled, and a
					// failed one is rebuilt as a General error with an empty list. Any other
					// response type is reported as General Error.
					if(successResponse instanceof CardListResponse){
						CardListResponse cardListResponse = (CardListResponse) successResponse;
						for(MetaCardData c: cardListResponse.getCards()){
							c.setCardReferenceId(null);
						}

						if(!successResponse.getSuccess()){
							CardListResponse error = new CardListResponse();
							error.setCards(new ArrayList<>());
							error.setErrorType(ErrorType.General);
							error.setSuccess(Boolean.FALSE);
							error.setMessage(cardListResponse.getMessage());
							cardListCallback.onGetCardsComplete(error);
						}else {
							cardListCallback.onGetCardsComplete(cardListResponse);
						}
					}
					else{
						CardListResponse cardListResponse = new CardListResponse();
						cardListResponse.setCards(new ArrayList<>());
						cardListResponse.setErrorType(ErrorType.General);
						cardListResponse.setSuccess(Boolean.FALSE);
						cardListResponse.setMessage("General Error");
						cardListCallback.onGetCardsComplete(cardListResponse);
					}
				});
		}
	}

	/**
	 * The finish hooks forward to the latest CardManagement and need a display method to have run
	 * first.
	 */
	public void manageCardsFinished() {
		cardManagement.manageCardsFinished();
	}
	public void manageCardsFinishedWithCardList(CardListResponse cardListResponse) {
		cardManagement.manageCardsFinished(cardListResponse);
	}
	public void addCardFinished(PopsCreateCardResponse createCardResponse){
		cardManagement.addCardFinished(createCardResponse);
	}
	/**
	 * Public Facing API, which is called as an internal method when prompting the user to add a card
	 * @param transactionReferenceId the Id generated by POPS,
	 * @param systemId the system id associated with the session
	 * @param createCardCallback the callback to return a result onto
	 */
	public void displayAddCard(String transactionReferenceId, String systemId, boolean defaultFlag, CardListCallback createCardCallback) {
		// getContext() returns the same Application as mApp; the new flow replaces the stored
		// CardManagement.
		cardManagement = new CardManagement(getContext());
		cardManagement.addCard(transactionReferenceId,systemId, defaultFlag, createCardCallback);
	}
	/**
	 * Public Facing API, display the edit card activity
	 * @param transactionReferenceId the trs id associated with the session
	 * @param systemId the system id associated with the session
	 * @param oneTimeToken the one time token to edit
	 * @param editCardCallback the call back to handle the response.
	 */
	public void displayEditCard(String transactionReferenceId, @NonNull String systemId, @NonNull String oneTimeToken, CardListCallback editCardCallback) {
		cardManagement = new CardManagement(getContext());
		cardManagement.editCard(transactionReferenceId, systemId, oneTimeToken, editCardCallback);

	}


	/**
	 * Passes the configuration map of the latest session, which holds MAX_CARDS_ALLOWED; it is
	 * null if no session has been created yet.
	 */
	public void displayCardPrompt(@NonNull ValidateAndPayRequest validateAndPayRequest, @NonNull IntentToPayCallback validateAndPayCallback) {
		eCommerce = new ECommerce(getContext());
		eCommerce.displayCardPrompt(validateAndPayRequest, mConfigurations,validateAndPayCallback);
	}
	public void displayCardPrompt(@NonNull PopsCreateSessionResponse sessionResponse, @NonNull Account account, @NonNull String systemId, @NonNull CardListCallback editCardCallback) {
		cardManagement = new CardManagement(mApp);
		// Opens CardManagement's card-validation flow for one account using the given session
		// response; the new flow replaces the stored one.
		cardManagement.validateCard(sessionResponse, account, systemId, editCardCallback);
	}

	@SuppressLint("HardwareIds")
	private DeviceMetaData createDeviceMetaData() {
		// Collected on the executor for each session: model, manufacturer, ANDROID_ID, OS release,
		// and the host app's package name, label and version name. The device name is sent as null
		// and the rooted flag as false.
		DeviceMetaData deviceMetaData = new DeviceMetaData();
		deviceMetaData.setDeviceModel(Build.MODEL);
		deviceMetaData.setDeviceName(null);
		deviceMetaData.setDeviceManufacturer(Build.MANUFACTURER);
		deviceMetaData.setDeviceId(Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID));
		deviceMetaData.setOsSystemName("Android");
		deviceMetaData.setOsVersion(Build.VERSION.RELEASE);
		deviceMetaData.setSdkVersion("2.1.2");
		String appId = mApp.getApplicationContext().getPackageName();
		if (appId != null) {
			deviceMetaData.setMerchantAppId(appId);
			try {
				PackageInfo packageInfo = mApp.getApplicationContext().getPackageManager().getPackageInfo(appId, 0);
				ApplicationInfo applicationInfo = packageInfo.applicationInfo;
				int stringId = applicationInfo.labelRes;
				// A label resource id of 0 means the app has only a non-localized label, which is
				// used as is; otherwise the string resource is resolved.
				String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : mApp.getApplicationContext().getString(stringId);
				deviceMetaData.setMerchantAppName(appName);
				deviceMetaData.setMerchantAppVersion(packageInfo.versionName);
			} catch (PackageManager.NameNotFoundException ex) {
				// A failed package lookup still sends placeholder app name and version values.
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
	 * Internal Method used by ECommerce to Edit a Card and then Checkout
	 * @param systemId the System Id associated with the session
	 * @param eCommAccount the checkout request with the account
	 * @param editCardCheckoutCallback the callback for the response
	 */
	public void EditCardandCheckout(String systemId, String oneTimeToken, final CheckoutRequest eCommAccount,IntentToPayCallback editCardCheckoutCallback) {
		// Each e-commerce method starts a new ECommerce flow on the Application context and stores
		// it, so CheckOutFinished reaches the latest one.
		eCommerce = new ECommerce(getContext());
		eCommerce.EditCardandCheckout(systemId, oneTimeToken, eCommAccount, editCardCheckoutCallback);
	}

	/**
	 * Internal Method used by ECommerce to add a Card and the call checkout
	 * @param systemId the System Id associated with the session
	 * @param eCommAccount the Checkout request, with the account model
	 * @param addCardCheckoutCallback the callback for the response
	 */
	public void AddCardandCheckout(String systemId, boolean defaultFlag, final CheckoutRequest eCommAccount, IntentToPayCallback addCardCheckoutCallback) {
		eCommerce = new ECommerce(getContext());
		eCommerce.AddCardandCheckout(systemId, defaultFlag, eCommAccount, addCardCheckoutCallback);
	}

	/**
	 * Internal Method used to proceed with checkout
	 * @param eCommCheckout the checkout request
	 * @param checkoutCallback the callback for the response
	 */
	public void Checkout(final CheckoutRequest eCommCheckout, IntentToPayCallback checkoutCallback) {
		eCommerce = new ECommerce(getContext());
		eCommerce.Checkout(eCommCheckout, checkoutCallback);
	}

	/**
	 * Passes the checkout result on to the current ECommerce flow
	 * @param result to return
	 */
	public void CheckOutFinished(IntentToPayResponse result) {
		// Needs an e-commerce flow to have been started first; until then the field is null.
		eCommerce.CheckOutFinished(result);
	}

	/**
	 * Begins a payment with cardReferenceId
	 * @param cardReferenceId is the identifier for the card to be used
	 * @param eCommAccount contains all the informaation about the account that will be used
	 * @param paymentCheckoutCallback is the callback use to check the status of the request
	 */
	public void displayPartialPaymentCheckoutWithSessionId(@NonNull String cardReferenceId, @NonNull CheckoutRequest eCommAccount, @NonNull IntentToPayCallback paymentCheckoutCallback){
		eCommerce = new ECommerce(getContext());
		// Starts a checkout that uses an existing card reference id together with the session data
		// in the CheckoutRequest.
		eCommerce.CheckoutWithSessionId(cardReferenceId, eCommAccount, paymentCheckoutCallback);
	}

	//End PopsSession
	////////////////////////////////

	/**
	 * Getter for the android context
	 *
	 * @return The Android Context
	 */
	public Context getContext() {
		return mApp;
	}


	/**
	 * Getter for the current app's lifecycle type
	 *
	 * @return the app's lifecycle type
	 */
	public LifecycleType getLifecycleType() {
		return mLifecycleType;
	}

    public String getVersion() {
        return version;
    }

	public Resources getLocalizedResource() {
		// Builds a separate Resources object from a copied configuration whose locale is English
		// when multi-language is off, or the locale from getLocal otherwise; the app's own
		// resources are left unchanged. Configure must have set isMultiLanguage, which is unboxed
		// here.
		if (!isMultiLanguage) {
			Resources res = getContext().getResources();
			if (res != null) {
				Configuration configuration = new Configuration(res.getConfiguration());
				configuration.locale = new Locale("en");
				DisplayMetrics displayMetrics = res.getDisplayMetrics();
				return new Resources(res.getAssets(), displayMetrics, configuration);
			}
			return null;
		} else {
			Resources res = getContext().getResources();
			if (res != null) {
				Configuration configuration = new Configuration(res.getConfiguration());
				configuration.locale = getLocal();
				DisplayMetrics displayMetrics = res.getDisplayMetrics();
				return new Resources(res.getAssets(), displayMetrics, configuration);
			}
			return null;
		}
	}

	public Locale getLocal() {
		Locale current;
		// With multi-language off the result is English. Otherwise the first system locale is
		// used, read from the locale list on API 24 and later and from the older single locale
		// field before that.
		if (!isMultiLanguage) {
			current = new Locale("en");
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				current = Resources.getSystem().getConfiguration().getLocales().get(0);
			} else {
				current = Resources.getSystem().getConfiguration().locale;
			}
		}
		return current;
	}

	/**
	 * Getter for the Expiration of the Session
	 * @return - the expiration date.
	 */
	public Date getmExpiration() {
		// With no session yet the current time is returned, so the result is never null and no
		// session appears to last past now.
		return (mExpiration != null ? mExpiration : new Date(System.currentTimeMillis()));
	}

	/**
	 * The public getter for getting the currently stored sessionId
	 * @return the string for the session Id of the current session
	 */
	public String getSessionID(){
		// Null until CreateSession has received a response.
		return mSessionID;
	}
	////////////////////////////////////////////////////////////
	// Helper Functions

	private void initializeValues() {
		// Each URL and device-check key is looked up under LIFECYCLE, then the lifecycle name,
		// then the item, as in LIFECYCLE/<lifecycle>/BASE_URL; VERSION and FPSERVER come from
		// GENERAL. Missing items default to empty strings.
		String[] key1Path = new String[3];
		ConfigurationGroups group1 = ConfigurationGroups.LIFECYCLE;
		key1Path[0] = group1.toString(); key1Path[1] = mLifecycleType.toString(); key1Path[2] = "BASE_URL";
		String[] key2Path = {group1.toString(), mLifecycleType.toString(), "POPS_SESSION_URL"};
		String[] key3Path = {group1.toString(), mLifecycleType.toString(), "POPS_TENDER_URL"};
		String[] key4Path = {group1.toString(), mLifecycleType.toString(), "POPS_ACCOUNT_URL"};
		String[] key5Path = {group1.toString(), mLifecycleType.toString(), "POPS_DEVICE_URL"};
		String[] key6Path = {group1.toString(), mLifecycleType.toString(), "POPS_CONFIG_URL"};
		String[] key7Path = {ConfigurationGroups.GENERAL.toString(), "VERSION"};
		String[] key8Path = {ConfigurationGroups.GENERAL.toString(), "FPSERVER"};
		String[] key9Path = {group1.toString(), mLifecycleType.toString(), "THREATMATRIX_ORG_ID"};
		String[] key10Path = {group1.toString(), mLifecycleType.toString(),"INAUTH_APP_ID"};
		String[] key11Path = {group1.toString(), mLifecycleType.toString(), "INAUTH_ACCOUNT_GUID"};
		String[] key12Path = {group1.toString(), mLifecycleType.toString(), "INAUTH_ENDPOINT"};

		try {
			// Assignments run in order. If a stored value is not a String, the cast throws, the
			// later fields keep their old values, the prefixes file is not read, and the exception
			// is only logged.
			baseUrl = (String) ConfigurationProviderService.retrieveConfigItem(key1Path, "");
			sessionUrl = (String) ConfigurationProviderService.retrieveConfigItem(key2Path, "");
			tenderUrl = (String) ConfigurationProviderService.retrieveConfigItem(key3Path, "");
			AccountUrl = (String) ConfigurationProviderService.retrieveConfigItem(key4Path, "");
			deviceurl = (String) ConfigurationProviderService.retrieveConfigItem(key5Path, "");
			version = (String) ConfigurationProviderService.retrieveConfigItem(key7Path, "");
			configurl = (String) ConfigurationProviderService.retrieveConfigItem(key6Path, "");
			FPServerurl = (String) ConfigurationProviderService.retrieveConfigItem(key8Path, "");

			Orgid = (String) ConfigurationProviderService.retrieveConfigItem(key9Path, "");
			inAuthAppID = (String) ConfigurationProviderService.retrieveConfigItem(key10Path, "");
			inAuthEndpoint = (String) ConfigurationProviderService.retrieveConfigItem(key12Path, "");
			inAuthAccountGUID = (String) ConfigurationProviderService.retrieveConfigItem(key11Path, "");

			// The raw prefixes resource is parsed as UTF-8 JSON into CardPrefixes with Gson;
			// try-with-resources closes the reader and the stream.
			try (InputStream inputStream = mApp.getResources().openRawResource(R.raw.prefixes);
				 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
				CardPrefixes prefix = new Gson().fromJson(reader, CardPrefixes.class);
				mLocalPrefixes = prefix.getmCardPrefixes();

			}
		} catch (ClassCastException e) {
			Log.e("Ops-CONFIGURATION", e.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	///////////////////////////////////////
	///Validate Payment Parameters
	//////////////////////////////////////

    /**
     * Validation method for the straight session request.
     * @param sessionReq the session request to validate
     * @return a session response to return to the client if needed
     */
    private static synchronized SessionResponse validateConfiguration(SessionRequest sessionReq){
        // Starts as success and flips to failure on each failed check. A null request returns at
        // once; a null system id does not stop the product check, and when both fail the product
        // message is the one kept. An empty system id passes.
        SessionResponse responseParam = new SessionResponse();
        responseParam.setSuccess(Boolean.TRUE);
        ErrorType errorType = ErrorType.Configuration;

        String systemId;
        String productLineId;

        if(sessionReq == null){
            errorType = ErrorType.Configuration;
            responseParam.setErrorType(errorType);
            responseParam.setMessage("ERROR: No SessionRequest Provided.");
            responseParam.setSuccess(Boolean.FALSE);
            return responseParam;
        }

        systemId = sessionReq.getSystemId();
        if(systemId == null){
            errorType = ErrorType.Configuration;
            responseParam.setErrorType(errorType);
            responseParam.setMessage("ERROR: System Id not valid.");
            responseParam.setSuccess(Boolean.FALSE);
        }

        productLineId = sessionReq.getProductType();
        // matches needs the whole string to fit, so the product id must be 1 to 8 ASCII letters or
        // digits: AB12 passes, while AB-12 and a nine-character id fail.
        if(productLineId == null|| !productLineId.matches("^[0-9A-Za-z]{1,8}?")){
            errorType = ErrorType.Configuration;
            responseParam.setErrorType(errorType);
            responseParam.setMessage("ERROR: ProductLine Id not valid");
            responseParam.setSuccess(Boolean.FALSE);
        }
        return responseParam;
    }


    /**
     * Checks run in a fixed order and only the first failure is reported: card reference id first,
     * then non-empty system and order ids, then the transaction reference id. Both reference ids
     * must be 1 to 40 ASCII letters or digits, and the request itself must be non-null.
     */
    private static synchronized IntentToPayResponse validateIntentToPayParameters(IntentToPayRequest intentToPayRequest){
	    IntentToPayResponse returnParam = new IntentToPayResponse();
        returnParam.setSuccess(Boolean.TRUE);
        returnParam.setErrorType(ErrorType.None);
        String cardReferenceId = intentToPayRequest.getCardReferenceId();
        String trsId = intentToPayRequest.getTransactionReferenceId();
        String systemId = intentToPayRequest.getSystemId();
	    String orderId = intentToPayRequest.getOrderId();

        if(cardReferenceId != null && cardReferenceId.matches("^[0-9A-Za-z]{1,40}?")){
            if(systemId != null && !systemId.isEmpty() && orderId != null && !orderId.isEmpty() ) {
                if(trsId == null || !trsId.matches("^[0-9A-Za-z]{1,40}?")) {
                    returnParam.setSuccess(Boolean.FALSE);
                    returnParam.setErrorType(ErrorType.Validation);
                    returnParam.setMessage("TransactionReferenceId is invalid");
                }
            }
            else{
                returnParam.setSuccess(Boolean.FALSE);
                returnParam.setErrorType(ErrorType.Validation);
                returnParam.setMessage("Missing Value or a Value is invalid");

            }
        }else{
            returnParam.setSuccess(Boolean.FALSE);
            returnParam.setErrorType(ErrorType.Validation);
            returnParam.setMessage("CardReferenceId is invalid");
        }

        return returnParam;
    }

    /**
     * Null until initializeValues has parsed the prefixes resource.
     */
    public ArrayList<CardSchema> getLocalPrefixes() {
		return mLocalPrefixes;
	}
}
