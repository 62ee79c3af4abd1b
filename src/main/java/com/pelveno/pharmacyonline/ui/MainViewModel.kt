/*
 * A view model that on creation listens for remote config updates, starts a fetch-and-activate of
 * remote config and waits for a known app status. Its results go out through state flows:
 * fetchResult holds the fetch outcome, configState the app status, and loadState turns LOADED once
 * loadInitialConfig finishes. Both the update listener and a successful fetch go through
 * onRealtimeConfigUpdate, which copies "reminderFeature" into preferences and emits a reload
 * event. init does not call loadInitialConfig, so loadState stays LOADING until a caller runs it.
 */
package com.pelveno.pharmacyonline.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.AppStatus
import com.pelveno.internal.internal.AppStatusProvider
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.ConfigUpdateListener
import com.pelveno.internal.internal.FeatureToggleMapper
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.RemoteConfigManager
import com.pelveno.internal.internal.RemoteConfigRepository
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.SettingsApi
import com.pelveno.internal.internal.SignUpApi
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
    private val sessionManager: SessionManager,
    private val settingsApi: SettingsApi,
    private val prefs: AppPreferences,
    private val signUpApi: SignUpApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Stays null until the fetch task completes, then holds either success with the task result or
     * failure with its exception.
     */
    private val _fetchResultState = MutableStateFlow<Result<Boolean>?>(null)
    /**
     * Null means no status has been decided yet, which observers can tell apart from
     * AppStatus.Unknown.
     */
    private val _configState = MutableStateFlow<AppStatus?>(null)
    val configState: StateFlow<AppStatus?> get() = _configState
    /**
     * Created with default settings, so it has no replay and no buffer, and an emit with no
     * collector is dropped.
     */
    private val _reloadEvents = MutableSharedFlow<Boolean>()
    private val _loadState = MutableStateFlow(LoadingState.LOADING)
    val loadState: StateFlow<LoadingState> = _loadState
    fun getPrefs() = prefs
    val fetchResult: StateFlow<Result<Boolean>?> get() = _fetchResultState

    init {
        // The listener is registered and the fetch is launched before the status wait starts.
        fetchAndActivateRemoteConfig()
        loadConfigStateWithTimeout()
    }

    private suspend fun loadSettingsConfig(): MobileSettingsConfig? {
        return try {
            val apiResponse = safeApiCall { settingsApi.getMobileSettings("Droid") }
            // Returns the model only when the response is non-null and its status maps to OK. Any
            // other status, or an exception, gives null.
            if (apiResponse != null && ResponseStatus.fromValue(apiResponse.responseStatus) == ResponseStatus.OK) apiResponse.model else null
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun fetchSignUpToken(): String? {
        return try {
            // Catching here keeps a failed token request from throwing inside its async block,
            // which would cancel the parent coroutine and its settings request.
            safeApiCall { signUpApi.getSignUpToken() }
        } catch (e: Exception) {
            null
        }
    }

    // Waits up to 5 seconds for a known app status, falling back to Unknown.
    private fun loadConfigStateWithTimeout() {
        viewModelScope.launch {
            val config = withTimeoutOrNull(5000L) {
                AppStatusProvider.statusFlow
                    .filter { it != AppStatus.Unknown }
                    .first()
            } ?: AppStatus.Unknown
            // Set on both outcomes, so after the wait configState is either a known status or
            // Unknown, never null.
            _configState.value = config
        }
    }

    private fun onRealtimeConfigUpdate() {
        Log.d("MainViewModel", "Real-time config update received")
        // Reads the current value on each call, so a later update overwrites the preference.
        val reminderFeatureValue = remoteConfigRepository.getValue("reminderFeature")
        prefs.setReminderFeature(reminderFeatureValue)
        // The listener callback is not a suspend function, so the emit has to run in a launched
        // coroutine.
        viewModelScope.launch {
            _reloadEvents.emit(true)
        }
    }


    fun fetchAndActivateRemoteConfig() {

        // Each call adds a new listener, so calling this method again makes every later update run
        // onRealtimeConfigUpdate once per registration.
        remoteConfigManager.addConfigUpdateListener(object : ConfigUpdateListener {
            override fun onConfigUpdated() {
                onRealtimeConfigUpdate()
            }
        })
        viewModelScope.launch {
            // The coroutine ends once the listener is attached, and the result is handled later in
            // the Task callback.
            remoteConfigRepository.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result
                    Log.d("MainViewModel", "Config params updated: $result")
                    // Preferences get the reminder value before fetchResult turns to success.
                    onRealtimeConfigUpdate()
                    _fetchResultState.value = Result.success(result)
                } else {
                    FirebaseCrashlytics.getInstance().log("Remote config fetch and activate failed")
                    val exception = task.exception
                        ?: Exception("Remote config fetch and activate failed")
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    Log.e("MainViewModel", "Fetch failed: $exception")
                    _fetchResultState.value = Result.failure(exception)
                }
                // Runs after the state is set, on both the success and the failure path.
                remoteConfigManager.onFetchCompleted()
            }
        }
    }

    fun loadInitialConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both requests start before either is awaited, so they run at the same time on the IO
            // dispatcher.
            val settingsDeferred = async { loadSettingsConfig() }
            val signUpDeferred = async { fetchSignUpToken() }

            val settingsConfig = settingsDeferred.await()
            val signUpToken = signUpDeferred.await()

            signUpToken?.let { token ->
                prefs.setSignUpToken(token)
            }

            // Only ids "1", "8" and "7" are read, and find takes the first match. A feature whose
            // isEnabled is null leaves its preference unchanged.
            settingsConfig?.features?.let { features ->
                features.find { it.id == "1" }?.let { feature ->
                    FeatureToggleMapper.isEnabled(feature)
                        ?.let { prefs.setFeature1Enabled(it) }
                }

                features.find { it.id == "8" }?.let { feature ->
                    FeatureToggleMapper.isEnabled(feature)
                        ?.let { prefs.setFeature8Enabled(it) }
                }

                features.find { it.id == "7" }?.let { feature ->
                    FeatureToggleMapper.isEnabled(feature)
                        ?.let { prefs.setFeature7Enabled(it) }
                }
            }

            settingsConfig?.let {
                prefs.setMobileSettings(it)
            }

            // Set even when both calls returned null, so LOADED means the load finished, not that
            // it succeeded.
            _loadState.value = LoadingState.LOADED
        }
    }
}
