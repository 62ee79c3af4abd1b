/*
 * Coordinates the main screen's startup by fetching remote config, waiting for a known auth
 * status, and loading mobile settings and sign-up data into preferences. Each source reports
 * through its own flow (remoteConfigResult, statusState and loadingState), so the UI can observe
 * them separately. The constructor starts the config fetch and the status wait, but
 * loadAppSettings must be called from outside. Config updates, whether from the first fetch or the
 * live listener, rewrite the reminder preference and then emit on reminderEvents.
 */
package com.pelveno.internal.internal

import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.pharmacyonline.data.model.settings.MobileSettingsConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MainViewModel(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val remoteConfigManager: RemoteConfigManager,
    sessionManager: SessionManager,
    private val settingsApi: CartApi,
    val prefs: AppPreferences,
    private val signUpApi: AuthenticatedApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    /**
     * Null until the first fetch completes, then holds success with the task result or failure
     * with the task's error.
     */
    private val remoteConfigResult = MutableStateFlow<Result<Boolean>?>(null)
    /**
     * Null until observeAppStatus finishes; after that the shown code only ever sets non-null
     * values.
     */
    private val statusState = MutableStateFlow<AuthEvent?>(null)
    /**
     * It has no replay buffer, so emissions made while nothing collects are lost.
     */
    private val reminderEvents = MutableSharedFlow<Boolean>()

    /**
     * Only loadAppSettings moves this from LOADING to LOADED.
     */
    val loadingStateView: StateFlow<LoadingState> get() = loadingState
    private val loadingState =
        MutableStateFlow(LoadingState.LOADING)


    init {
        fetchRemoteConfig()
        observeAppStatus()
    }

    /**
     * Yields the model only when the response is non-null and its status maps to
     * ResponseStatus.OK; any other status or a thrown exception gives null.
     */
    private suspend fun loadMobileSettings(): MobileSettingsConfig? {
        return try {
            val model = handleHttpExceptionOrReturnResult {
                settingsApi.fetchSettings(
                    deviceType = "Droid",
                    osVersion = Build.VERSION.RELEASE ?: "",
                    appVersion = "3.1.15",
                    buildNumber = "505530"
                )
            }

            if (model != null && ResponseStatus.fromValue(model.responseStatus) == ResponseStatus.OK) {
                model.model

            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Exceptions become null, so the caller treats a failed request the same as no data.
     */
    private suspend fun loadSignUpData(): String? {
        return try {
            handleHttpExceptionOrReturnResult { signUpApi.getSignUpData() }
        } catch (e: Exception) {
            null
        }
    }

    private fun observeAppStatus() {
        viewModelScope.launch {
            // Waits up to 5 seconds for the first known status
            val status = withTimeoutOrNull(5000) {
                AuthStatusHolder.authStatus
                    .filter { it != AuthEvent.Uninitialized }
                    .first()
            }
            // A null status means the wait has not finished yet. If no known status arrives within
            // 5 seconds, the state becomes Uninitialized.
            statusState.value = status ?: AuthEvent.Uninitialized
        }
    }

    /**
     * The preference is written before the event is emitted, so collectors of reminderEvents read
     * the updated value.
     */
    private fun onRemoteConfigChanged() {
        Log.d("MainViewModel", "Real-time config update received")

        prefs.setReminderFeature(remoteConfigRepository.getBoolean("reminderFeature"))

        viewModelScope.launch {
            reminderEvents.emit(true)
        }
    }


    fun getRemoteConfigResult(): StateFlow<Result<Boolean>?> = remoteConfigResult

    fun getStatusState(): StateFlow<AuthEvent?> = statusState

    /**
     * The listener is registered before the fetch starts, and both paths end in
     * onRemoteConfigChanged.
     */
    fun fetchRemoteConfig() {
        remoteConfigManager.addListener(object : RemoteConfigListener {
            override fun onRemoteConfigUpdated() {
                onRemoteConfigChanged()
            }
        })

        viewModelScope.launch {
            remoteConfigRepository.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d("MainViewModel", "Config params updated: ${task.result}")
                        // The reminder preference is refreshed before remoteConfigResult changes,
                        // so observers of the result already see the new value.
                        onRemoteConfigChanged()
                        remoteConfigResult.value = Result.success(task.result)
                    } else {
                        val error = task.exception ?: Exception("Remote config fetch and activate failed")
                        FirebaseCrashlytics.getInstance()
                            .log("Remote config fetch and activate failed")
                        FirebaseCrashlytics.getInstance()
                            .recordException(error)
                        Log.e("MainViewModel", "Fetch failed: $error")
                        remoteConfigResult.value = Result.failure(error)
                    }
                    // This runs after either branch, so the manager is told the fetch ended
                    // whether it succeeded or not.
                    remoteConfigManager.onFetchComplete()
                }

        }
    }

    fun loadAppSettings() {
        // Both requests run concurrently on IO, and since each catches its own exceptions, the
        // awaits return null instead of throwing.
        viewModelScope.launch(Dispatchers.IO) {
            val settingsDeferred = async { loadMobileSettings() }
            val signUpDeferred = async { loadSignUpData() }
            val settings = settingsDeferred.await()
            // A null result leaves the stored terms-of-use date unchanged.
            signUpDeferred.await()?.let { prefs.setTermsOfUseDate(it) }

            settings?.let {
                it.features?.let { features ->
                    // Feature toggles are looked up by their ids
                    val appReview = features.find { f -> f.id == "1" }
                    appReview?.let {
                        val apReview = FeatureToggleMapper.toBoolean(appReview)
                        apReview?.let { prefs.setAppReviewId(it) }
                    }

                    val curbside = features.find { f -> f.id == "8" }
                    curbside?.let {
                        val curbsideEnabled = FeatureToggleMapper.toBoolean(curbside)
                        curbsideEnabled?.let { prefs.setCurbsideId(it) }
                    }

                    val hipaa = features.find { f -> f.id == "7" }
                    hipaa?.let {
                        val hipaaAcknowledged = FeatureToggleMapper.toBoolean(hipaa)
                        hipaaAcknowledged?.let { prefs.setHipaaAcknowledged(it) }
                    }
                }
                // The whole settings object is stored even when features is null.
                prefs.setMobileSettings(it)
            }
            // This is reached even when both loads return null, so LOADED means the attempt
            // finished, not that data arrived.
            loadingState.value = LoadingState.LOADED
        }
    }
}
