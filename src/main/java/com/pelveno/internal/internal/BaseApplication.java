package com.pelveno.internal.internal;

import android.app.Application;

import com.pelveno.pharmacyonline.AppComponent;
import com.pelveno.pharmacyonline.PelvenoRxApplication;
import com.pelveno.pharmacyonline.PelvenoRxApplication_GeneratedInjector;

/**
 * Base of PelvenoRxApplication that owns the program's one component and injects the application
 * before its onCreate runs. Activities and fragments reach the component through it.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  private volatile Object component;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = new AppComponent(this);
        }
      }
    }
    return component;
  }

  /**
   * Injection runs before the subclass's onCreate body, so its injected fields are set there.
   */
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PelvenoRxApplication_GeneratedInjector) generatedComponent()).injectPelvenoRxApplication(Casts.<PelvenoRxApplication>unsafeCast(this));
    }
  }
}
