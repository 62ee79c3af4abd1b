package app.di

import android.content.pm.PackageManager

import com.pelveno.internal.internal.JsonSerializer2
import com.pelveno.internal.internal.RootDetector
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker
import com.pelveno.internal.internal.RootCheckProvider

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for RootDetector; arity 2 matches Function2.
 */
class PackageAwareFactory : Lambda<RootDetector>(2), Function2<Scope, Tracker, RootDetector>{

    /**
     * Four lookups run left to right in constructor order. A null or mismatched result makes that
     * cast throw, so later lookups are skipped.
     */
    override fun invoke(scope: Scope, tracker: Tracker): RootDetector = RootDetector(scope.b(Reflection.getOrCreateKotlinClass(RootCheckProvider::class.java), null, null) as RootCheckProvider,scope.b(Reflection.getOrCreateKotlinClass(PackageManager::class.java), null, null) as PackageManager,scope.b(Reflection.getOrCreateKotlinClass(JsonSerializer2::class.java), null, null) as JsonSerializer2,scope.b(Reflection.getOrCreateKotlinClass(SecureStorage::class.java), null, null) as SecureStorage,)
}
