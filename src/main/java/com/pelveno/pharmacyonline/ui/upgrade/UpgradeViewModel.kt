package com.pelveno.pharmacyonline.ui.upgrade

import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ReadOnlyState
import com.pelveno.internal.internal.RemoteConfigListener
import com.pelveno.internal.internal.RemoteConfigManager
import com.pelveno.internal.internal.StateFactory
import com.pelveno.internal.internal.ViewModelBase

/**
 * Exposes whether the app must force an upgrade, recomputed from remote config whenever
 * refreshState runs.
 */
class UpgradeViewModel(
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val remoteConfigManager: RemoteConfigManager
) : ViewModelBase(), RemoteConfigListener {

    enum class UpgradeMode {
        FORCED,
        NONE
    }

    private val upgradeState = StateFactory.create(UpgradeMode.NONE)

    private fun resolveMode(): UpgradeMode {
        val isUpgradeRequired = getRemoteConfigValueUseCase.isForceUpgradeRequired()
        return if (isUpgradeRequired) {
            UpgradeMode.FORCED
        } else {
            UpgradeMode.NONE
        }
    }

    /**
     * Must stay below upgradeState, because Kotlin runs initializers in source order and
     * refreshState would otherwise see it uninitialized.
     */
    init {
        remoteConfigManager.addListener(this)
        refreshState()
    }

    override fun refreshState() {
        upgradeState.setValue(resolveMode())
    }


    fun getUpgradeState(): ReadOnlyState<UpgradeMode> = upgradeState

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the manager stops holding this view model after it is cleared.
        remoteConfigManager.removeListener(this)
    }
}
