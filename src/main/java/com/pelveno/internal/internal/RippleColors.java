/*
 * Derives ripple colors from a given ColorStateList, doubling the alpha of each picked color up to
 * 255. It also turns a null list into a transparent one and checks a state set for an enabled
 * entry plus an interaction entry.
 */
package com.pelveno.internal.internal;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class RippleColors {
   private static final int[] PRESSED_STATE = new int[]{16842919};
   private static final int[] FOCUSED_STATE = new int[]{16842908};
   private static final int[] SELECTED_PRESSED_STATE = new int[]{16842913, 16842919};
   private static final int[] SELECTED_STATE = new int[]{16842913};
   private static final int[] ENABLED_PRESSED_STATE = new int[]{16842910, 16842919};
   static final String TAG = RippleColors.class.getSimpleName();

   public static ColorStateList createRippleColorStateList(ColorStateList rippleColor) {
      int[][] stateList = new int[3][];
      int[] color = new int[3];
      // ColorStateList uses the first entry that the view state satisfies, so StateSet.NOTHING,
      // which matches any state, must stay last as the fallback; the selected entry takes its
      // color from the SELECTED_PRESSED_STATE lookup.
      stateList[0] = SELECTED_STATE;
      color[0] = getRippleColorForState(rippleColor, SELECTED_PRESSED_STATE);
      stateList[1] = FOCUSED_STATE;
      color[1] = getRippleColorForState(rippleColor, FOCUSED_STATE);
      stateList[2] = StateSet.NOTHING;
      color[2] = getRippleColorForState(rippleColor, PRESSED_STATE);
      return new ColorStateList(stateList, color);
   }

   private static int doubleAlpha(int color) {
      // Example: alpha 64 becomes 128, while alpha 200 would reach 400 and is capped at 255; a
      // null list's 0 stays 0.
      return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
   }

   private static int getRippleColorForState(ColorStateList rippleColor, int[] state) {
      int rippleColorForState = rippleColor != null ? rippleColor.getColorForState(state, rippleColor.getDefaultColor()) : 0;
      return doubleAlpha(rippleColorForState);
   }

   public static ColorStateList sanitizeColorStateList(ColorStateList rippleColor) {
      if (rippleColor != null) {
         // Warns only on SDK 27 or lower, and only when the default color is fully transparent
         // while the ENABLED_PRESSED_STATE color is not; the list is returned as given either way.
         if (Build.VERSION.SDK_INT <= 27 && Color.alpha(rippleColor.getDefaultColor()) == 0 && Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
         }

         return rippleColor;
      } else {
         return ColorStateList.valueOf(0);
      }
   }

   public static boolean hasEnabledFocusedState(int[] stateSet) {
      boolean hasEnabledState = false;
      boolean hasFocusedState = false;

      for (int state : stateSet) {
         // The result is true only if 16842910 appears together with at least one of 16842908,
         // 16842919 or 16843623; an empty array gives false.
         if (state == 16842910) {
            hasEnabledState = true;
         } else if (state == 16842908 || state == 16842919 || state == 16843623) {
            hasFocusedState = true;
         }
      }

      return hasEnabledState && hasFocusedState;
   }
}
