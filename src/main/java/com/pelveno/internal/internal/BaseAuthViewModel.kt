/*
 * Shared base for screen view models that wraps network calls and reacts to MSAL B2C sign-in
 * results. Calls go through handleHttpExceptions or handleHttpExceptionOrReturnResult, which check
 * connectivity, run the block on the IO dispatcher with retries on HTTP 500, then report failures
 * to Crashlytics and push a CustomDialogData into dialogState for the UI to show. A successful
 * sign-in stores the token in SessionManager and publishes true on both isUserAuthenticatedFlow
 * and the isUserAuthenticated LiveData. initMutableLiveData must run before any auth callback, and
 * the lateinit dependencies must be set before onResume or onRemoved.
 */
package com.pelveno.internal.internal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Base ViewModel for authentication-related functionality.
 * Handles:
 * - MSAL (B2C) authentication callbacks
 * - Session management
 * - Error dialog triggering
 * - Retry of calls that fail with a server error
 * - Screen analytics tracking
 * - RemoteConfig environment checks
 *
 * @property sessionManager Manages access tokens and session expiration.
 * @property getRemoteConfigValueUseCase Used to fetch remote-config values like minor patient flow.
 */
abstract class BaseAuthViewModel(
    private val sessionManager: SessionManager,
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : ViewModel(),
    SilentAuthenticationCallback,
    AuthenticationCallback,
    IMultipleAccountPublicClientApplication.RemoveAccountCallback {

    // -------------- dépendances --------------
    lateinit var analyticsService: AnalyticsService
    lateinit var appSharedPreferences: AppPreferences
    lateinit var cache: CacheService

    // -------------- état UI --------------
    private val _dialogState: MutableStateFlow<CustomDialogData?> = MutableStateFlow(null)
    /**
     * Holds at most one dialog: a newer request replaces whatever is pending, and null means no
     * dialog.
     */
    val dialogState: StateFlow<CustomDialogData?> = _dialogState
    lateinit var isUserAuthenticated: MutableLiveData<Boolean>

    // -------------- coroutines --------------
    private val job = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    // -------------- dialogue réseau --------------
    private var isNetworkErrorDialogShown: Boolean = false

    /**
     * Must run before onSuccess or onCancel, since updateAuthState posts to this lateinit
     * LiveData.
     */
    open fun initMutableLiveData() {
        isUserAuthenticated = MutableLiveData()
    }

    open fun destroyMutableLiveData() {
        // The initialization check lets this run even when initMutableLiveData was never called.
        if (::isUserAuthenticated.isInitialized) {
            // setValue clears the value synchronously, so this must be called on the main thread.
            isUserAuthenticated.setValue(null)
        }
    }

    open fun onResume(screenName: PharmacyScreen) {
        analyticsService.trackScreenView(screenName)
        // While remote config reports the environment unavailable, every resume shows the
        // Firebase-sourced error dialog again.
        if (getRemoteConfigValueUseCase.isEnvironmentAvailable().not()) {
            showErrorDialog(ErrorDialogFactory.forCode(ErrorDialogFactory.Source.FIREBASE.code))
        }
    }

    open fun errorDialogDismissed() {
        // no-op
    }

    /**
     * With no network the block is not run and the method returns normally; any other failure is
     * reported and then rethrown to the caller.
     */
    suspend fun handleHttpExceptions(block: suspend () -> Unit) {
        if (DeviceService().isNetworkAvailable().not()) {
            // The flag stops repeated offline calls from re-showing the dialog until its button or
            // resetDialogState clears it.
            if (isNetworkErrorDialogShown.not()) {
                showNetworkUnavailableDialog { resetNetworkErrorFlag() }
                isNetworkErrorDialogShown = true
            }
            return
        }

        try {
            retryOnServerError { block() }
        } catch (ex: Exception) {
            reportAndShowError(ex)
            throw ex
        }
    }

    /**
     * Same flow as handleHttpExceptions, but failures yield null instead of throwing.
     */
    suspend fun <T> handleHttpExceptionOrReturnResult(block: suspend () -> T): T? {
        try {
            if (DeviceService().isNetworkAvailable().not()) {
                if (isNetworkErrorDialogShown.not()) {
                    showNetworkUnavailableDialog { resetNetworkErrorFlag() }
                    isNetworkErrorDialogShown = true
                }
                return null
            }
        } catch (ex: Exception) {
            // A failing connectivity check is treated as having no result.
            return null
        }

        val result = try {
            retryOnServerError { block() }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the coroutine can unwind; it is never shown as an error.
            throw ex
        } catch (ex: Exception) {
            reportAndShowError(ex)
            return null
        }

        try {
            if (result is IFacadeResponseModel<*>) {
                // A facade response flagged as an unverified email still returns its result, but
                // also raises the invalid-email dialog.
                if (ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.INVALID_EMAIL_NOT_VERIFIED) {
                    showErrorDialog(ErrorDialogFactory.invalidEmail())
                }
            }
        } catch (ex: Exception) {
            reportAndShowError(ex)
            return null
        }

        return result
    }

    fun isNewMinorPatientFlowEnabled(): Boolean =
        getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()

    private val _isUserAuthenticated = MutableStateFlow(false)
    val isUserAuthenticatedFlow: StateFlow<Boolean> = _isUserAuthenticated

    /**
     * Keeps the StateFlow and LiveData views of the auth state in step; postValue lets this run
     * from any thread.
     */
    private fun updateAuthState(isAuthenticated: Boolean) {
        _isUserAuthenticated.value = isAuthenticated
        isUserAuthenticated.postValue(isAuthenticated)
    }

    fun loginWithB2C() {
        MsalAuthHelper.signIn(this)
    }

    override fun onSuccess(authenticationResult: IAuthenticationResult?) {
        // A null result is ignored, leaving the auth state unchanged.
        authenticationResult ?: return
        appSharedPreferences.setSignupOnboardingComplete(false)
        // The token is stored before the state flips to true, so observers reacting to true can
        // find it in sessionManager.
        storeAuthResult(authenticationResult)
        updateAuthState(true)
    }

    override fun onCancel() {
        updateAuthState(false)
        isUserAuthenticated.postValue(false)
    }

    override fun onError(exception: MsalException) {
        // A UI-required error needs an interactive step, so the current activity is handed to the
        // helper.
        if (exception is MsalUiRequiredException) {
            val currentActivity = PelvenoRxApplication.currentActivity!!
            MsalAuthHelper.handleUiRequiredError(currentActivity, this)
        } else {
            MsalAuthHelper.handleAuthError(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any work launched on coroutineScope when the view model is discarded.
        coroutineScope.cancel()
    }

    /**
     * After an account is removed, the cached prescriptions, patients, reminders, self patient and
     * the session are cleared, then the main activity restarts.
     */
    override fun onRemoved() {
        RxCache.clearRxCache(cache)
        PatientCache.clearPatientList(cache)
        ReminderCache.clear(cache)
        SelfPatientCache.clearSelfPatient(cache)
        appSharedPreferences.clearSession()
        PelvenoRxApplication.restartMainActivity()
    }

    private fun storeAuthResult(result: IAuthenticationResult?) {
        // A null result or token yields an empty access token rather than null.
        sessionManager.accessToken = result?.accessToken.orEmpty()
        sessionManager.expiresOn = result?.expiresOn
        MsalAuthHelper.scheduleTokenRefresh()
    }

    private fun showNetworkUnavailableDialog(positiveBtnFunction: () -> Unit) {
        val ctx = PelvenoRxApplication.getInstance()
        val title = ctx.getString(R.string.network_unavailable_title)
        val details = ctx.getString(R.string.network_unavailable_details)
        val ok = ctx.getString(R.string.rx_transfer_done)
        // The flag-reset callback travels with the dialog data, so the network flag clears only
        // through that dialog.
        _dialogState.value = CustomDialogData(
            title,
            details,
            ok,
            "",
            positiveBtnFunction
        )
    }

    private fun resetNetworkErrorFlag() {
        isNetworkErrorDialogShown = false
    }

    fun showErrorDialog(customDialogModel: CustomDialogData) {
        _dialogState.value = customDialogModel
    }

    fun resetDialogState() {
        // The network flag is also cleared, so the next offline call can show its dialog again.
        isNetworkErrorDialogShown = false
        _dialogState.value = null
    }

    // Runs the block off the caller's context, retrying it while the server answers 500
    private suspend fun <T> retryOnServerError(block: suspend () -> T): T {
        // For example, with MAX_RETRIES at 3, four 500 responses in a row run the block four times
        // and rethrow the last exception. A 404 or any non-HTTP exception is thrown at once.
        var retries = 0
        while (true) {
            try {
                // Each attempt switches to IO, and no delay is applied between attempts.
                return withContext(Dispatchers.IO) { block() }
            } catch (e: HttpException) {
                if (e.code() != 500 || retries >= MAX_RETRIES) throw e
                retries++
            }
        }
    }

    private fun reportAndShowError(e: Exception) {
        // Every failure is recorded, but only an HttpException produces a dialog; other exceptions
        // are logged without one.
        FirebaseCrashlytics.getInstance().recordException(e)
        if (e is HttpException) {
            // A 503 gets its code-specific dialog; every other HTTP code, including a 500 that
            // used up its retries, gets the default one.
            if (e.code() == 503) {
                showErrorDialog(ErrorDialogFactory.forCode(e.code()))
            } else {
                showErrorDialog(ErrorDialogFactory.defaultError())
            }
        }
    }

    companion object {
        private const val MAX_RETRIES = 3
    }
}
