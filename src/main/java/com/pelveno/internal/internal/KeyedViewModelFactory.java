/*
 * Chooses, for each view-model class, what builds it. create with extras checks the class's full
 * name against the key map. For a match it builds a SavedStateHandle from the extras, asks the
 * component builder for its providers given that handle, and returns the provider stored under the
 * same name. Classes not in the map, and every call without extras, go to the delegate factory.
 */
package com.pelveno.internal.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

/**
 * Builds a view model whose class name is among the component's keys through the component;
 * any other class goes to the owner's default factory.
 */
final class KeyedViewModelFactory implements ViewModelProvider.Factory {
  /**
   * Only the keys are read here; the values are never used.
   */
  private final Map<String, ?> viewModelKeys;
  private final ViewModelProvider.Factory delegateFactory;
  private final ComponentBuilder componentBuilder;

  KeyedViewModelFactory(Map<String, ?> viewModelKeys, ViewModelProvider.Factory delegateFactory,
      ComponentBuilder componentBuilder) {
    this.viewModelKeys = viewModelKeys;
    this.delegateFactory = delegateFactory;
    this.componentBuilder = componentBuilder;
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
    String key = modelClass.getName();
    if (viewModelKeys.containsKey(key)) {
      // A new handle is made on each call, so each keyed view model gets its own saved state from
      // its extras.
      SavedStateHandle savedStateHandle = SavedStateHandleSupport.createSavedStateHandle(extras);
      ResultProvider<ViewModel> provider = componentBuilder.viewModelProviders(savedStateHandle).get(key);
      // The key map and the provider map come from different sources. A name found in the first
      // but absent from the second fails here instead of falling back to the delegate.
      Preconditions.checkState(provider != null,
          "Expected the view model " + key + " to be provided by the component.");
      return (T) provider.get();
    }
    return delegateFactory.create(modelClass, extras);
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Without extras no SavedStateHandle can be built, so even classes listed in the key map go to
    // the delegate here.
    return delegateFactory.create(modelClass);
  }
}
