/*
 * Obtains, once per fragment and on first request, the component object held by the application,
 * and supplies context wrappers that tie a fragment to its inflater. generatedComponent uses
 * double-checked locking on a volatile field, so concurrent first calls store the component only
 * once. createComponent needs the fragment to be attached, because it reaches the application
 * through the fragment's activity. FragmentContextWrapper overrides only the layout inflater
 * service and returns an inflater cloned onto the wrapper, so inflated views see the wrapper as
 * their context.
 */
package com.pelveno.internal.internal;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Hands a Hilt_ fragment its component. The program has one component, owned by the application
 * (which implements {@link GeneratedComponentManager}); it implements every fragment's
 * _GeneratedInjector.
 */
public class FragmentComponentManager implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that skips the lock still sees a fully assigned reference. It stays null
   * until the first generatedComponent call.
   */
  private volatile Object component;
  private final Object componentLock = new Object();
  private final Fragment fragment;

  public FragmentComponentManager(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object generatedComponent() {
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
    // requireActivity below needs an attached fragment, so a missing host is checked here first
    // with its own message.
    Preconditions.checkNotNull(fragment.getHost(),
        "Hilt Fragments must be attached before creating the component.");
    Application application = fragment.requireActivity().getApplication();
    Preconditions.checkState(application instanceof GeneratedComponentManager,
        "Hilt Fragments must be attached to an app whose Application holds the component. Found: "
            + application.getClass());
    return ((GeneratedComponentManager<?>) application).generatedComponent();
  }

  public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
    return new FragmentContextWrapper(base, fragment);
  }

  public static ContextWrapper createContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
    return new FragmentContextWrapper(baseInflater, fragment);
  }

  /** Unwraps the context down to the activity (or the innermost context if there is none). */
  public static Context findActivity(Context context) {
    // A null context fails both instanceof tests and is returned as null. A chain without an
    // activity ends at the first context that is not a ContextWrapper.
    while (context instanceof ContextWrapper && !(context instanceof android.app.Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context;
  }

  /**
   * The fragment's context: its inflater inflates views with this context.
   */
  public static final class FragmentContextWrapper extends ContextWrapper {
    private final Fragment fragment;
    /**
     * Set either by the second constructor or from the base context on the first inflater request.
     */
    private LayoutInflater baseInflater;
    private LayoutInflater inflater;

    FragmentContextWrapper(Context base, Fragment fragment) {
      super(base);
      this.fragment = fragment;
    }

    FragmentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
      super(baseInflater.getContext());
      this.baseInflater = baseInflater;
      this.fragment = fragment;
    }

    Fragment getFragment() {
      return fragment;
    }

    @Override
    public Object getSystemService(String name) {
      if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
        return getBaseContext().getSystemService(name);
      }
      // Cloning onto this wrapper makes views inflated through the returned inflater receive the
      // wrapper as their context. The clone is cached, so later requests return the same inflater.
      if (inflater == null) {
        if (baseInflater == null) {
          baseInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        inflater = baseInflater.cloneInContext(this);
      }
      return inflater;
    }
  }
}
