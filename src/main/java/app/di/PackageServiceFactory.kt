/*
 * Creates a PackageService from a Context, a StateCache, a PackageManager and a SettingsStore,
 * each being the cast result of scope.b for that class.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager

import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker
import com.pelveno.internal.internal.StateCache
import com.pelveno.internal.internal.PackageService

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

class PackageServiceFactory : Lambda<PackageService>(2), Function2<Scope, Tracker, PackageService>{

    /**
     * The StateCache requested here is the type EmptyServiceFactory builds. Casts run in argument
     * order, so a bad Context result throws before StateCache is requested.
     */
    override fun invoke(scope: Scope, tracker: Tracker): PackageService = PackageService(scope.b(Reflection.getOrCreateKotlinClass(Context::class.java), null, null) as Context,scope.b(Reflection.getOrCreateKotlinClass(StateCache::class.java), null, null) as StateCache,scope.b(Reflection.getOrCreateKotlinClass(PackageManager::class.java), null, null) as PackageManager,scope.b(Reflection.getOrCreateKotlinClass(SettingsStore::class.java), null, null) as SettingsStore,)
}
