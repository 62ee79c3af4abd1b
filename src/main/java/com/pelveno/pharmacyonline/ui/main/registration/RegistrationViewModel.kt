/*
 * Backs a registration form by holding per-field error flags in a state flow, submitting sign-up
 * requests and finishing login. signUp stamps the realm, posts LOADING, calls the sign-up API and
 * posts LOADED. On failure it shows a dialog chosen by whether the exception message contains
 * "409", then posts ERROR. loadingLiveData must be created by initMutableLiveData before signUp
 * runs. loginSuccess fetches the customer and registers the push token concurrently, and each
 * helper logs its own errors instead of throwing.
 */
package com.pelveno.pharmacyonline.ui.main.registration

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.pelveno.internal.internal.AccountErrorCode
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.AuthenticatedApi
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.ErrorDialogFactory
import com.pelveno.internal.internal.ErrorContext
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.customer.CustomerModel
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo
import com.pelveno.pharmacyonline.data.model.signup.SignUpModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class RegistrationViewModel constructor(
    private val envSettings: ServerEnvironmentConfig,
    private val signUpApi: AuthenticatedApi,
    private val cacheService: CacheService,
    private val customerApi: CustomerApi,
    val sessionManager: SessionManager,
    val pref: AppPreferences,
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager = sessionManager, getRemoteConfigValueUseCase) {


    /**
     * Writable source for the read-only formErrorState below, so only this class can change the
     * flags.
     */
    private val _formErrorState = MutableStateFlow(FormErrorState())
    val formErrorState: StateFlow<FormErrorState> = _formErrorState

    /**
     * Accessing this before initMutableLiveData throws UninitializedPropertyAccessException, and
     * signUp posts to it.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState>

    /**
     * Each per-field setter copies the current state and changes one flag. For example,
     * setEmailError(true) while passwordError is true leaves passwordError true.
     */
    fun setEmailError(isError: Boolean) {
        setErrorState(formErrorState.value.copy(emailError = isError))
    }

    fun setPasswordError(isError: Boolean) {
        setErrorState(formErrorState.value.copy(passwordError = isError))
    }

    fun setZipCodeError(isError: Boolean) {
        setErrorState(formErrorState.value.copy(zipcodeError = isError))
    }

    fun setFirstNameError(isError: Boolean) {
        setErrorState(formErrorState.value.copy(firstNameError = isError))
    }

    fun setLastNameError(isError: Boolean) {
        setErrorState(formErrorState.value.copy(lastNameError = isError))
    }

    fun setConfirmPasswordError(isError: Boolean) {
        setErrorState(formErrorState.value.copy(confirmPasswordError = isError))
    }

    private fun setErrorState(errorState: FormErrorState) {
        _formErrorState.value = errorState
    }

    /**
     * Replaces every flag at once, unlike the per-field setters.
     */
    fun setFormErrorState(errorState: FormErrorState) {
        _formErrorState.value = errorState
    }

    /**
     * Caches the customer only when the response is non-null and its status maps to OK; otherwise
     * the cache is left unchanged. Exceptions are logged and not rethrown, so loginSuccess carries
     * on.
     */
    private suspend fun getCustomer() {
        try {
            val result =
                handleHttpExceptionOrReturnResult { customerApi.getCustomer() } as IFacadeResponseModel<CustomerModel>?
            if (result != null) {
                if (ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK) {
                    CustomerCache.saveCustomer(cacheService, result.model as CustomerModel)
                }
            }
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    /**
     * loginAction becomes the primary action of the already-exists dialog.
     */
    fun signUp(
        signUpModel: SignUpModel,
        loginAction: () -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Overwrites the realm on the caller's model before it is sent.
                signUpModel.realm = envSettings.federationId
                loadingLiveData.postValue(LoadingState.LOADING)
                signUpApi.signUp(signUpModel)
                Log.i("SignUpResponse:", Unit.toString())
               loadingLiveData.postValue(LoadingState.LOADED)
            } catch (e: Exception) {
                e.printStackTrace()
                // A 409 response means an account already exists for these details
                if (e.message?.contains("409") == true) {
                    // Builds the already-exists dialog for the registration context and passes on
                    // the remote-config flag for the minor patient flow.
                    val errorDialog = ErrorDialogFactory.buildDialogConfig(
                        AccountErrorCode.ALREADY_EXISTS,
                        ErrorContext.REGISTRATION,
                        0,
                        getRemoteConfigValueUseCase.isNewMinorPatientFlowEnabled()
                    )
                    // Swaps in loginAction as the primary action so the dialog can lead to login.
                    showErrorDialog(errorDialog.copy(primaryAction = loginAction))
                } else {
                    // Any other failure, including failures with no message, gets this generic
                    // dialog.
                    showErrorDialog(
                        CustomDialogData(
                            "Sorry",
                            "It looks like some of the information you entered might be incorrect. Please double-check your details and try again."
                        )
                    )
                }
                // ERROR is posted after the dialog in both branches.
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }

    }

    /**
     * Awaits the messaging token task, then sends it with the device info. A failure in either
     * step is only logged.
     */
    private suspend fun registerNotificationToken() {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            val deviceInfo = DeviceInfo(token, 2)
            handleHttpExceptions {
                customerApi.addDevice(deviceInfo)
            }
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    /**
     * Creates loadingLiveData, so this must run before signUp.
     */
    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The guard stops a destroy call that has no matching init from throwing.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
    }

    fun loginSuccess() {
        // Both async calls run concurrently and are awaited before the coroutine ends. Each helper
        // catches its own exceptions, so a failure in one does not cancel the other.
        viewModelScope.launch(Dispatchers.IO) {
            val customerDeferred = async {
                getCustomer()
            }
            val pushDeferred = async {
                registerNotificationToken()
            }
            customerDeferred.await()
            pushDeferred.await()
        }
    }
    /**
     * Restores every flag to the FormErrorState defaults.
     */
    fun resetErrorState() {
        _formErrorState.value = FormErrorState()
    }
}
