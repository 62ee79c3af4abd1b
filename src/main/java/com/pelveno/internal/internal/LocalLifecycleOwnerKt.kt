package com.pelveno.internal.internal

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

/**
 * This looks up Compose UI's LocalLifecycleOwner by reflection. A missing class or method, a
 * deprecated getter, or any reflection error falls back to a local that throws when read.
 */
val localLifecycleOwner: CompositionLocal<LifecycleOwner> =
    runCatching {
        LifecycleOwner::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
            // Don't return 'composeLocal' if the method is deprecated.
            .let { if (it.isAnnotationPresent(Deprecated::class.java)) null else it }
            ?.invoke(null) as? CompositionLocal<LifecycleOwner>
    }.getOrNull()
        // Use a different CompositionLocal and throw an exception if LocalLifecycleOwner is accessed
        ?: staticCompositionLocalOf<LifecycleOwner> { error("CompositionLocal LocalLifecycleOwner not present") }
