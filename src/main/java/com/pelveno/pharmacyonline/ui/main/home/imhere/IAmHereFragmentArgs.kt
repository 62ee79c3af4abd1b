/*
 * Holds the screen's two navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "STORE_NUMBER" and "STORE_NAME". The store number is required.
 * The store name defaults to "Pharmacy" in the constructor and in both readers. The readers throw
 * IllegalArgumentException when the number is absent or when either key is present but holds null.
 * The writers always store both keys, so writing and then reading gives back equal values.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class IAmHereFragmentArgs(
  val STORENUMBER: String,
  val STORENAME: String = "Pharmacy"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("STORE_NUMBER", this.STORENUMBER)
    result.putString("STORE_NAME", this.STORENAME)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("STORE_NUMBER", this.STORENUMBER)
    result.set("STORE_NAME", this.STORENAME)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IAmHereFragmentArgs {
      bundle.setClassLoader(IAmHereFragmentArgs::class.java.getClassLoader())
      val __storeNumber : String?
      if (bundle.containsKey("STORE_NUMBER")) {
        __storeNumber = bundle.getString("STORE_NUMBER")
        if (__storeNumber == null) {
          throw IllegalArgumentException("Argument \"STORE_NUMBER\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"STORE_NUMBER\" is missing and does not have an android:defaultValue")
      }
      val __storeName : String?
      if (bundle.containsKey("STORE_NAME")) {
        __storeName = bundle.getString("STORE_NAME")
        if (__storeName == null) {
          throw IllegalArgumentException("Argument \"STORE_NAME\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Keep this default equal to the constructor default and the SavedStateHandle reader, or
        // the same missing key would give different names.
        __storeName = "Pharmacy"
      }
      return IAmHereFragmentArgs(__storeNumber, __storeName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IAmHereFragmentArgs {
      // Follows the same rules as fromBundle, but reads from the handle's map, which needs no
      // class loader.
      val __storeNumber : String?
      if (savedStateHandle.contains("STORE_NUMBER")) {
        __storeNumber = savedStateHandle["STORE_NUMBER"]
        if (__storeNumber == null) {
          throw IllegalArgumentException("Argument \"STORE_NUMBER\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"STORE_NUMBER\" is missing and does not have an android:defaultValue")
      }
      val __storeName : String?
      if (savedStateHandle.contains("STORE_NAME")) {
        __storeName = savedStateHandle["STORE_NAME"]
        if (__storeName == null) {
          throw IllegalArgumentException("Argument \"STORE_NAME\" is marked as non-null but was passed a null value")
        }
      } else {
        __storeName = "Pharmacy"
      }
      return IAmHereFragmentArgs(__storeNumber, __storeName)
    }
  }
}
