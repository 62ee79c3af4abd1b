/*
 * Builds one ActivityComponentManager per activity on first use, and routes generatedComponent,
 * the view-model factory and the saved-state holder through it. The listener registered in the
 * constructor runs field injection once. onCreate then prepares the SavedStateHandleHolder, and
 * onDestroy disposes of it.
 */
package com.pelveno.pharmacyonline.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.ActivityComponentManager;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.SavedStateHandleHolder;
import com.pelveno.internal.internal.ViewModelFactories;

/**
 * Base of MainActivity that supplies its dependencies through an ActivityComponentManager: its
 * view models come from the component, and its @Inject fields are set when the context is
 * available, before onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked read in getComponentManager sees a fully built manager
   * from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so the fields are set only once per instance.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  protected BaseActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Called from onCreate after super.onCreate. The holder is initialized from the default creation
   * extras only when it reports that it should be.
   */
  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.shouldInitialize()) {
      savedStateHandleHolder.initialize(getDefaultViewModelCreationExtras());
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked check skips the lock once the manager exists; the locked check keeps two
    // threads from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform's default factory is passed to ViewModelFactories together with this activity,
    // and ViewModelFactories builds the factory that is returned.
    return ViewModelFactories.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The cast fails unless this object is a MainActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(Casts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when onCreate never reached initSavedStateHandleHolder, so dispose is
    // skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.dispose();
    }
  }
}
