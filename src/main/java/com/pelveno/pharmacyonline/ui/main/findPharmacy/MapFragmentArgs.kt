/*
 * Carries the single shouldFilter navigation argument for the map screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "shouldFilter". Both readers give false when
 * the key is absent.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class MapFragmentArgs(
  public val shouldFilter: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("shouldFilter", this.shouldFilter)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["shouldFilter"] = this.shouldFilter
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MapFragmentArgs {
      // Sets the loader the bundle uses when it unparcels its contents.
      bundle.setClassLoader(MapFragmentArgs::class.java.classLoader)
      val __shouldFilter : Boolean
      if (bundle.containsKey("shouldFilter")) {
        __shouldFilter = bundle.getBoolean("shouldFilter")
      } else {
        __shouldFilter = false
      }
      return MapFragmentArgs(__shouldFilter)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MapFragmentArgs {
      val __shouldFilter : Boolean?
      if (savedStateHandle.contains("shouldFilter")) {
        __shouldFilter = savedStateHandle["shouldFilter"]
        // A key that is present but holds null is rejected instead of being defaulted, unlike an
        // absent key, which becomes false.
        if (__shouldFilter == null) {
          throw IllegalArgumentException("Argument \"shouldFilter\" of type boolean does not support null values")
        }
      } else {
        __shouldFilter = false
      }
      return MapFragmentArgs(__shouldFilter)
    }
  }
}
