package com.pelveno.internal.internal

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports the screen to analytics each time its fragment resumes.
 */
class AnalyticsObserver(
    private val viewModel: BaseAuthViewModel,
    private val screenName: PharmacyScreen
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        viewModel.onResume(screenName)
    }
}
