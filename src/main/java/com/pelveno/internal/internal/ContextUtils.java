package com.pelveno.internal.internal;

import android.content.Context;

public final class ContextUtils {
  private ContextUtils() {
  }

  /**
   * Whether a Hilt fragment keeps answering getContext() while detached. No module of the program
   * disables the fix, so the answer is always false: a detached fragment's getContext() is null.
   */
  public static boolean shouldDisableGetContextFix(Context context) {
    return false;
  }
}
