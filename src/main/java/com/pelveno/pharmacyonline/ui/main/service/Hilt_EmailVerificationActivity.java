/*
 * Base activity that ties dependency injection and saved-state handling to
 * EmailVerificationActivity's lifecycle. Both constructors register a context-available listener
 * that calls inject(). inject() casts the component from the lazily built ActivityComponentManager
 * to the injector interface and hands it this activity. onCreate pulls a SavedStateHandleHolder
 * from the same manager, and onDestroy disposes it. getDefaultViewModelProviderFactory also goes
 * through the component, so view models and activity fields come from one component manager.
 */
package com.pelveno.pharmacyonline.ui.main.service;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.ActivityComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.pelveno.internal.internal.SavedStateHandleHolder;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_EmailVerificationActivity extends AppCompatActivity implements
        GeneratedComponentManager {
  Hilt_EmailVerificationActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_EmailVerificationActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Deferring inject() to the listener means the component is only touched once the activity has a
   * context, not during construction.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
    // The holder is only initialized with the default creation extras when it reports that it
    // still needs it; otherwise its existing state is kept.
    if (savedStateHandleHolder.shouldInitialize()) {
      savedStateHandleHolder.initialize(getDefaultViewModelCreationExtras());
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Hands this activity and the superclass factory to ViewModelFactories; whatever factory it
   * builds replaces the default one for this activity.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createViewModelFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }


  protected void inject() {
    // The flag turns repeated calls into no-ops, so fields are injected at most once per activity
    // instance.
    if (!injected) {
      injected = true;
      ((EmailVerificationActivity_GeneratedInjector) generatedComponent()).injectEmailVerificationActivity(((EmailVerificationActivity) Casts.unsafeCast(this)));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the component manager and creation extras are read only once
    // the activity has been created.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null if onCreate never reached initSavedStateHandleHolder, for example when
    // super.onCreate threw.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.dispose();
    }
  }

  /** Lazily creates the component manager using double-checked locking. */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * volatile so that the unsynchronized first null check in getComponentManager sees a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private lock object keeps this synchronization separate from any code that locks on the
   * activity itself.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Read and written only inside inject(), which the context listener triggers.
   */
  private boolean injected = false;
}
