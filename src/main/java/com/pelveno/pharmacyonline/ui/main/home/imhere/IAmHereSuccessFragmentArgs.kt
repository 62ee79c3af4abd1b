/*
 * Carries the store name argument for the success screen under the key STORE_NAME, with Pharmacy
 * as the default. toBundle and toSavedStateHandle write that key. fromBundle and
 * fromSavedStateHandle read it back and use the same default when the key is absent. A round trip
 * such as toBundle followed by fromBundle gives an equal instance, because data class equality
 * compares the single field.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class IAmHereSuccessFragmentArgs(
    val STORENAME: String = "Pharmacy",
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("STORE_NAME", this.STORENAME)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("STORE_NAME", this.STORENAME)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IAmHereSuccessFragmentArgs {
            // Sets the class loader before any value is read, so the bundle unpacks with this
            // app's classes.
            bundle.setClassLoader(IAmHereSuccessFragmentArgs::class.java.classLoader)
            val __STORE_NAME : String?
            if (bundle.containsKey("STORE_NAME")) {
                __STORE_NAME = bundle.getString("STORE_NAME")
                if (__STORE_NAME == null) {
                    throw IllegalArgumentException(
                        "Argument \"STORE_NAME\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                __STORE_NAME = "Pharmacy"
            }
            return IAmHereSuccessFragmentArgs(STORENAME = __STORE_NAME)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IAmHereSuccessFragmentArgs {
            val __STORE_NAME : String?
            if (savedStateHandle.contains("STORE_NAME")) {
                __STORE_NAME = savedStateHandle.get<String>("STORE_NAME")
                if (__STORE_NAME == null) {
                    throw IllegalArgumentException("Argument \"STORE_NAME\" is marked as non-null but was passed a null value")
                }
            } else {
                __STORE_NAME = "Pharmacy"
            }
            return IAmHereSuccessFragmentArgs(STORENAME = __STORE_NAME)
        }
    }
}
