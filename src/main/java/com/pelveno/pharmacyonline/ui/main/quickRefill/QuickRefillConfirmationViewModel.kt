/*
 * Holds the session, cache and preference objects used on the refill confirmation screen, plus a
 * loading state. Loading starts false and is set to true only by flagMissingSession when there is
 * no usable session id. The clear methods delegate to the injected objects.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheHelper
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.MutableState
import com.pelveno.internal.internal.Prefs
import com.pelveno.internal.internal.ReadOnlyState
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.StateFactory

class QuickRefillConfirmationViewModel(
    private val sessionManager: SessionManager,
    private val cacheService: CacheService,
    private val prefs: Prefs,
    private val sharedPreferences: Prefs,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    /**
     * Nothing in this class sets it back to false once flagMissingSession has raised it.
     */
    private val mutableLoading: MutableState<Boolean> = StateFactory.create(false)
    private val loading:ReadOnlyState<Boolean> = mutableLoading


    /**
     * @return the prefs
     */
    fun getPrefs(): Prefs {
        return prefs
    }

    fun getSessionManager(): SessionManager {
        return sessionManager
    }

    fun getLoading(): ReadOnlyState<Boolean> {
        return loading
    }

    /**
     * A null id or "" sets loading to true; an id such as "abc" leaves it unchanged.
     */
    fun flagMissingSession() {
        val sessionId = sessionManager.getSessionId()
        if (sessionId == null || sessionId.isEmpty()) {
            mutableLoading.setValue(true)
        }
    }

    /**
     * Clears sharedPreferences, a separate constructor parameter from the prefs returned by
     * getPrefs.
     */
    fun clearPreferences() {
        sharedPreferences.clear()
    }

    fun clearCache() {
        CacheHelper.clearCache(cacheService)
    }

    fun getCacheService(): CacheService {
        return cacheService
    }

}
