package com.pelveno.internal.internal;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Keeps the creation extras of an activity from onCreate to onDestroy.
 */
public final class SavedStateHandleHolder {
  private CreationExtras extras;

  public boolean shouldInitialize() {
    return extras == null;
  }

  public void initialize(CreationExtras extras) {
    this.extras = extras;
  }

  public void dispose() {
    extras = null;
  }
}
