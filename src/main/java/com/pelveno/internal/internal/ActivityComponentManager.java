/*
 * Asks the activity's application for its component on first use and caches that reference, so
 * later calls return the same object. The application must implement GeneratedComponentManager by
 * that first call, or checkState fails. The SavedStateHandleHolder is created with the manager and
 * returned as is.
 */
package com.pelveno.internal.internal;

import android.app.Activity;
import android.app.Application;

/**
 * Hands a Hilt_ activity its component: the one component owned by the application.
 */
public class ActivityComponentManager implements GeneratedComponentManager<Object> {
  private volatile Object component;
  private final Object componentLock = new Object();
  private final Activity activity;
  private final SavedStateHandleHolder savedStateHandleHolder = new SavedStateHandleHolder();

  public ActivityComponentManager(Activity activity) {
    this.activity = activity;
  }

  @Override
  public Object generatedComponent() {
    // Double-checked locking on the volatile field lets later calls skip the lock, and the second
    // check stops two threads from each asking the application.
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  private Object createComponent() {
    Application application = activity.getApplication();
    Preconditions.checkState(application instanceof GeneratedComponentManager,
        "Hilt Activity must be attached to an app whose Application holds the component. Found: "
            + (application == null ? null : application.getClass()));
    return ((GeneratedComponentManager<?>) application).generatedComponent();
  }

  public SavedStateHandleHolder getSavedStateHandleHolder() {
    return savedStateHandleHolder;
  }
}
