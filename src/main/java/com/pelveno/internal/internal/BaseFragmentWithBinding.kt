package com.pelveno.internal.internal

import androidx.lifecycle.ViewModelProvider

/**
 * A screen with a view model and no injected fields of its own: it takes the component from the
 * application, so its view model is built by the app's factory like those of the Hilt_ screens.
 */
abstract class BaseFragmentWithBinding<VM : BaseAuthViewModel> : BaseViewModelFragment<VM>(),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.createFragmentViewModelFactory(this, super.defaultViewModelProviderFactory)
}
