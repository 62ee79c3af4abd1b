/*
 * Handles the sign-up and post-authentication steps of email verification. signUp sends the model
 * through the sign-up API and reports progress as LOADING, then LOADED or ERROR, on
 * loadingLiveData. At construction the view model starts collecting the base class's
 * authentication flow, and every true value calls loginSuccess. loginSuccess caches the customer
 * and registers the push token in a scope outside viewModelScope, and it sets the registered flag.
 * initMutableLiveData has to run before signUp, because signUp writes to the lateinit
 * loadingLiveData without checking whether it exists.
 */
package com.pelveno.pharmacyonline.ui.main.registration

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.pelveno.internal.internal.AuthenticatedApi
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo
import com.pelveno.pharmacyonline.data.model.signup.SignUpModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class EmailVerificationViewModel(
    private val envSettings: ServerEnvironmentConfig,
    private val signUpApi: AuthenticatedApi,
    private val cacheService: CacheService,
    private val customerApi: CustomerApi,
    val sessionManager: SessionManager,
    private val pref: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Created in initMutableLiveData and replaced with a new instance on each call, so observers
     * have to subscribe again after that call.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState?>

    // Not tied to viewModelScope, so work launched here is not cancelled with the view model
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Only loginSuccess sets this to true, and nothing in this class sets it back to false.
     */
    private val _isUserAuthenticatedAndRegistered = MutableStateFlow(false)
    val isUserAuthenticatedAndRegistered: StateFlow<Boolean> = _isUserAuthenticatedAndRegistered

    init {
        observeAuthenticationStatus()
    }

    /**
     * Returns quietly when the wrapped call yields null or the status is not OK, so only an OK
     * model gets cached. Exceptions are logged and not rethrown, so registerNotificationToken
     * still runs after this in loginSuccess.
     */
    private suspend fun getCustomer() {
        try {
            val result = handleHttpExceptionOrReturnResult {
                customerApi.getCustomer()
            } ?: return
            val customer = if (ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK)
                result.model else return
            CustomerCache.saveCustomer(cacheService, customer)
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    private fun observeAuthenticationStatus() {
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, and each true emission calls loginSuccess
            // again, so the customer fetch and token registration can repeat.
            isUserAuthenticatedFlow.collect { isAuthenticated ->
                if (isAuthenticated) {
                    loginSuccess()
                }
            }
        }
    }

    /**
     * A failure either while awaiting the Firebase token task or during the addDevice call is
     * caught and logged, and nothing is reported to the UI.
     */
    private suspend fun registerNotificationToken() {
        try {
            val deviceToken = FirebaseMessaging.getInstance()
                .token.await()
            handleHttpExceptions {
                customerApi.addDevice(
                    DeviceInfo(
                        pushToken = deviceToken!!,
                        networkType = 2
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized guard lets destroy run before init without an uninitialized-property
        // exception. Posting null clears the last loading state for any remaining observers.
        if (::loadingLiveData.isInitialized) loadingLiveData.setValue(null)
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
    }

    fun loginSuccess() {
        // The two calls run in order inside one coroutine, and the coroutine keeps going after the
        // view model is cleared.
        applicationScope.launch {
            getCustomer()
            registerNotificationToken()
        }
        // This is set right away, before the customer fetch and token registration have finished.
        _isUserAuthenticatedAndRegistered.value = true
    }

    fun signUp(signUpModel: SignUpModel?) {
        signUpModel?.let {
            viewModelScope.launch {
                try {
                    // The realm on the caller's model is overwritten before the request is sent.
                    signUpModel.realm = envSettings.federationId
                    loadingLiveData.postValue(LoadingState.LOADING)
                    signUpApi.signUp(signUpModel).also {
                        Log.i("SignUpResponse:", "$it")
                    }
                    // LOADED is posted only when signUp returns without throwing, and any
                    // exception posts ERROR instead.
                    loadingLiveData.postValue(LoadingState.LOADED)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    loadingLiveData.postValue(LoadingState.ERROR)
                }
            }
        } ?: run {
            // With a null model no request is made, and observers get ERROR without ever seeing
            // LOADING.
            FirebaseCrashlytics.getInstance().recordException(Exception("SignUpModel is null"))
            loadingLiveData.postValue(LoadingState.ERROR)
        }
    }
}
