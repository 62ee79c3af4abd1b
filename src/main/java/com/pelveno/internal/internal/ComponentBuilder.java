package com.pelveno.internal.internal;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

/**
 * Makes the view-model providers of one view-model scope, each bound to that scope's
 * SavedStateHandle. Keys are the view models' class names (the _LazyMapKey names).
 */
public interface ComponentBuilder {
  Map<String, ResultProvider<ViewModel>> viewModelProviders(SavedStateHandle savedStateHandle);
}
