/*
 * Holds whether a forced upgrade is required and exposes it as a read-only StateFlow. The value is
 * recomputed from the remote-config use case when the view model is built and again each time the
 * config manager reports an update. The view model registers itself as a listener in init and
 * removes itself in onCleared.
 */
package com.pelveno.pharmacyonline.ui.upgrade

import androidx.lifecycle.ViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.RemoteConfigListener
import com.pelveno.internal.internal.RemoteConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UpgradeViewModel(
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val remoteConfigManager: RemoteConfigManager
) : ViewModel(), RemoteConfigListener {

    enum class UpgradeMode {
        FORCED,
        NONE
    }

    /**
     * This is declared before the init block, so it already exists when refreshState runs during
     * construction; the NONE seed is overwritten right away.
     */
    private val upgradeState = MutableStateFlow(UpgradeMode.NONE)

    private fun resolveMode(): UpgradeMode {
        val isUpgradeRequired = getRemoteConfigValueUseCase.isForceUpdateRequired()
        return if (isUpgradeRequired) {
            UpgradeMode.FORCED
        } else {
            UpgradeMode.NONE
        }
    }

    init {
        remoteConfigManager.addListener(this)
        refreshState()
    }

    override fun onRemoteConfigUpdated() = refreshState()

    fun refreshState() {
        upgradeState.value = resolveMode()
    }


    fun getUpgradeState(): StateFlow<UpgradeMode> = upgradeState

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops the manager from calling refreshState on a cleared view
        // model.
        remoteConfigManager.removeListener(this)
    }
}
