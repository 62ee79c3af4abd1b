/*
 * Holds the maintenance screen's two required string arguments and converts them to and from a
 * Bundle or a SavedStateHandle, both under the keys title and errorCode. Each from-method throws
 * IllegalArgumentException when a key is absent or maps to null, so any instance it returns has
 * both values set. A toBundle result passed to fromBundle yields an equal instance, because
 * data-class equality compares just the two strings.
 */
package com.pelveno.pharmacyonline.ui.main.service

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MaintenanceFragmentArgs(
    val title: String,
    val errorCode: String
) : NavArgs {
    /**
     * The key names here must match the ones read by fromBundle and fromSavedStateHandle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", title)
        result.putString("errorCode", errorCode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", title)
        result.set("errorCode", errorCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MaintenanceFragmentArgs {
            bundle.setClassLoader(MaintenanceFragmentArgs::class.java.classLoader)
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __errorCode : String?
            if (bundle.containsKey("errorCode")) {
                __errorCode = bundle.getString("errorCode")
                if (__errorCode == null) {
                    throw IllegalArgumentException("Argument \"errorCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"errorCode\" is missing and does not have an android:defaultValue")
            }
            // Title is checked first, so when both keys are absent only the title error is thrown.
            return MaintenanceFragmentArgs(__title, __errorCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MaintenanceFragmentArgs {
            // Same rules and order as fromBundle, read from the handle instead.
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __errorCode : String?
            if (savedStateHandle.contains("errorCode")) {
                __errorCode = savedStateHandle["errorCode"]
                if (__errorCode == null) {
                    throw IllegalArgumentException("Argument \"errorCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"errorCode\" is missing and does not have an android:defaultValue")
            }
            return MaintenanceFragmentArgs(__title, __errorCode)
        }
    }
}
