/*
 * Sets up the application process and supplies access tokens to the payments module. onCreate
 * records a fresh-start flag, configures payments and the analytics service, starts Firebase,
 * Crashlytics and the auth client on a background coroutine, then starts the consent SDK. Activity
 * lifecycle callbacks keep a reference to the current MainActivity, which interactive login needs
 * as its host. When a token is requested, a stored unexpired token is returned at once. Otherwise
 * silent login runs, falling back to interactive login, and both paths store the new token and
 * expiry in AppPreferences.
 */
package com.pelveno.pharmacyonline

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.pelveno.OnlinePayments.PelvenoPayments
import com.pelveno.OnlinePayments.config.LifecycleType
import com.pelveno.interfaces.AuthenticationCallback
import com.pelveno.interfaces.PelvenoAuthenticationDelegate
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.AuthEvent
import com.pelveno.internal.internal.AuthStatusHolder
import com.pelveno.internal.internal.BaseApplication
import com.pelveno.internal.internal.DateUtils
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.AppDispatchers
import com.pelveno.internal.internal.Environment2
import com.pelveno.internal.internal.FirebaseSetup
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.RemoteConfigRepository
import com.pelveno.internal.internal.SessionHelper
import com.pelveno.models.AuthorizationToken
import com.pelveno.pharmacyonline.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PelvenoRxApplication: BaseApplication(), PelvenoAuthenticationDelegate, Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Assigned in init, so every accessor below returns null or throws until the Application
         * object has been constructed.
         */
        private var instance: PelvenoRxApplication? = null
        /**
         * Holds the most recently created or resumed MainActivity and is cleared when that
         * activity is destroyed; interactiveTokenLogin reads it.
         */
        var currentActivity: MainActivity? = null
            private set
        /**
         * Assigned only in configurePayments; reading it before onCreate reaches that call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var currentEnv : Environment2
         /**
          * Stays null until initOneTrust succeeds in constructing the SDK, and in that case
          * showBannerUI does nothing.
          */
         var oneTrustSdk: OTPublishersHeadlessSDK? = null
            private set

        fun getApplication(): PelvenoRxApplication? {
            return this.instance
        }


        /**
         * The !! throws NullPointerException if this is called before the application instance
         * exists.
         */
        fun getAppContext(): Context{
            return getApplication()!!.applicationContext
        }

        fun getInstance(): PelvenoRxApplication = getApplication()!!

        fun getContext(): Context = getAppContext()

        /**
         * CLEAR_TASK together with NEW_TASK discards the existing task and makes a fresh
         * MainActivity its root. NEW_TASK is also required when starting an activity from the
         * application context.
         */
        fun restartMainActivity(){
            val intent = Intent(getAppContext(), MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            getApplication()!!.applicationContext.startActivity(intent)
        }

    }

    lateinit var preferenceStore: RemoteConfigRepository
    lateinit var analyticsService: AnalyticsService

    init {
        instance = this
    }

    /**
     * Turns the callback API into a suspending call that resumes with whatever TokenCallback
     * reports. A MainActivity must be current to host the login UI.
     */
    private suspend fun interactiveTokenLogin(appPrefs: AppPreferences): String? = suspendCoroutine<String?> { continuation ->
        val activity = currentActivity!!
        SessionHelper.sessionManager.interactiveLogin(activity, TokenCallback(appPrefs, continuation))

    }

    private suspend fun silentTokenLogin(appPrefs: AppPreferences): String? = suspendCoroutine<String?> { continuation ->
        SessionHelper.sessionManager.silentLogin(SilentTokenCallback(appPrefs, continuation, this))
    }

    /**
     * The work runs on the auth dispatcher. A failure is published as AuthEvent.Error and then
     * rethrown, so initializeServices also records it.
     */
    private suspend fun initializeAuthClient(){
        withContext(AppDispatchers.authDispatcher()){
            // MainActivity waits for this status before it sets up its content.
            try {
                SessionHelper.sessionManager.setupAuthClient(this@PelvenoRxApplication)
                AuthStatusHolder.authStatus.value = AuthEvent.Initialized
            } catch (e: Exception) {
                AuthStatusHolder.authStatus.value = AuthEvent.Error(e)
                throw e
            }
        }
    }

    /**
     * Cancel and error both resume with an empty string rather than null, so callers receive an
     * empty token in those cases.
     */
    class TokenCallback( private val appPrefs: AppPreferences, private val continuation: Continuation<String?>
    ) : com.microsoft.identity.client.AuthenticationCallback{

        override fun onCancel() {
            continuation.resume("")
        }

        override fun onError(exception: MsalException?) {
            continuation.resume("")
        }

        /**
         * The token and its expiry are stored before resuming, so the next token request can reuse
         * them. A null result or token throws at the !! instead.
         */
        override fun onSuccess(authenticationResult: IAuthenticationResult?) {
            val token = authenticationResult?.accessToken
            appPrefs.setAccessToken(token!!)
            appPrefs.setTokenExpDate(authenticationResult!!.expiresOn)
            continuation.resume(token)
        }
    }

    /**
     * The completed flag makes sure the continuation is resumed at most once, because resuming a
     * continuation twice throws IllegalStateException.
     */
    class SilentTokenCallback(
        private val appPrefs: AppPreferences, private val continuation: Continuation<String?>, private val app: PelvenoRxApplication
    ) : SilentAuthenticationCallback {
        private var completed = false
        override fun onSuccess(result: IAuthenticationResult?) {
            if (!completed){
                val token = result?.accessToken
                appPrefs.setAccessToken(token!!)
                appPrefs.setTokenExpDate(result!!.expiresOn)
                continuation.resume(token)
                completed = true
            }
        }

        /**
         * For a UI-required error, runBlocking blocks the callback thread until interactive login
         * finishes, then passes that token on. Any other error yields an empty string.
         */
        override fun onError(exception: MsalException?) {
            if (!completed) {
                if (exception is MsalUiRequiredException) {
                    // Silent login needs user interaction; fall back to the interactive flow
                    runBlocking {
                        val token = app.interactiveTokenLogin(appPrefs)
                        continuation.resume(token)
                    }
                } else {
                    continuation.resume("")
                }
                completed = true
            }
        }
    }



    /**
     * Because currentEnv is set to PROD first, the conditional always selects LifecycleType.PROD.
     * This application is passed as the context and as the last argument.
     */
    private fun configurePayments(sharedPref: SharedPreferences) {
        currentEnv = Environment2.PROD

        PelvenoPayments.configure(
            this@PelvenoRxApplication,
            false,
            if (currentEnv == Environment2.PROD) LifecycleType.PROD else LifecycleType.STAGE,
            this
        )
    }

    /** Shows the consent banner (privacy preferences) of the consent SDK started in initOneTrust. */
    fun showBannerUI(activity: androidx.fragment.app.FragmentActivity, otConfiguration: OTConfiguration) {
        oneTrustSdk?.showBannerUI(activity, otConfiguration)
    }

    /**
     * Builds the consent SDK with default params and starts it. A reported failure is only logged,
     * and any thrown exception is caught and logged, so startup goes on either way.
     */
    private fun initOneTrust() {

         try {
             oneTrustSdk = OTPublishersHeadlessSDK(this@PelvenoRxApplication)
             val otSdkParams = OTSdkParams.SdkParamsBuilder.newInstance().build()
             oneTrustSdk?.startSDK("cdn.cookielaw.org",
                 "ONETRUST_APP_ID_PLACEHOLDER",
                 "en",
                 otSdkParams,
                 false,
                 // pass the callback object that will receive success/failure callback
                 object : OTCallback {

                     override fun onFailure(response: OTResponse) {
                         Log.e("OneTrustSDK", "OneTrust SDK initialization failed: ${response.responseMessage}",)
                     }

                     override fun onSuccess(response: OTResponse) {
                         Log.d("OneTrustSDKTAG", "OneTrust SDK initialized successfully")
                     }
                 }
             )
         }catch (e:Exception){
             Log.e("OneTrustSDK", "Error initializing OneTrust SDK", e)
         }
    }

    /**
     * FirebaseSetup.initialize runs before the Crashlytics and Analytics instances are used. Crash
     * collection is enabled and analytics collection is disabled, then the auth client is set up.
     * Exceptions are recorded and not rethrown, so the startup coroutine ends quietly.
     */
    private suspend fun initializeServices() {
        try {
            FirebaseSetup.initialize(this@PelvenoRxApplication)

            // Configure Crashlytics first
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

            // Analytics
            val analytics = FirebaseAnalytics.getInstance(this@PelvenoRxApplication)
            analytics.setAnalyticsCollectionEnabled(false)

            initializeAuthClient()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Taking the activity on both create and resume keeps the reference on the MainActivity
     * instance seen most recently.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            currentActivity = activity
        }

    }

    /**
     * The reference is cleared only when the held activity itself is destroyed, so a newer
     * MainActivity that is already recorded stays in place.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity == currentActivity) currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity) {
            currentActivity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    /**
     * If DateUtils.isExpired reports the stored expiry as expired, silent login runs on the auth
     * dispatcher. A null result becomes "", and the listener is called later from that coroutine.
     * Otherwise the listener is called synchronously with the stored token. A null listener drops
     * the result.
     */
    override fun onAuthorizationTokenRequested(authorizationTokenListener: AuthenticationCallback?) {
        val sharedPref = DefaultPreferencesProvider.getDefaultSharedPreferences(applicationContext)
        val appPrefs: AppPreferences = AppPreferences(sharedPref)
        val expiresOnDate = appPrefs.getTokenExpDate()
        val authorizationToken = AuthorizationToken()
        if(DateUtils.isExpired(expiresOnDate)){
            CoroutineScope(AppDispatchers.authDispatcher()).launch {
                val token  = silentTokenLogin(appPrefs)
                authorizationToken.token = token ?: ""
                authorizationTokenListener?.onTokenRequested(authorizationToken)
            }
        }
        else {
            authorizationToken.token = appPrefs.getAccessToken()
            authorizationTokenListener?.onTokenRequested(authorizationToken)
        }

    }

    /**
     * Lifecycle callbacks are registered first so MainActivity gets tracked. configurePayments
     * must run before analyticsService.initialize because it assigns currentEnv.
     * initializeServices is launched without waiting, so initOneTrust runs on the main thread
     * while it is still in progress.
     */
    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(this)
        val sharedPref = DefaultPreferencesProvider.getDefaultSharedPreferences(applicationContext)
        val appPrefs: AppPreferences = AppPreferences(sharedPref)

        // Set on every process start.
        appPrefs.setFreshStart(true)

        configurePayments(sharedPref)

        analyticsService.initialize(this@PelvenoRxApplication, currentEnv)

        CoroutineScope(AppDispatchers.startupDispatcher()).launch {
            initializeServices()
        }

        initOneTrust()




    }
}
