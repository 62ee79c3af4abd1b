/*
 * Assembles a RootDetector from four scope lookups in constructor order: a ClearBox, the Android
 * PackageManager, an SdkJsonSerializer and SecureStorage.
 */
package app.di

import android.content.pm.PackageManager

import com.pelveno.internal.internal.SdkJsonSerializer
import com.pelveno.internal.internal.RootDetector
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.pelveno.internal.internal.ClearBox

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

class PackageAwareFactory : Lambda<RootDetector>(2), Function2<Scope, ParametersHolder, RootDetector>{

    /**
     * Each lookup passes a null qualifier and null parameters, so Koin resolves the default
     * definition for that type. The incoming ParametersHolder is not forwarded to any of them.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RootDetector = RootDetector(scope.get(Reflection.getOrCreateKotlinClass(ClearBox::class.java), null, null) as ClearBox,scope.get(Reflection.getOrCreateKotlinClass(PackageManager::class.java), null, null) as PackageManager,scope.get(Reflection.getOrCreateKotlinClass(SdkJsonSerializer::class.java), null, null) as SdkJsonSerializer,scope.get(Reflection.getOrCreateKotlinClass(SecureStorage::class.java), null, null) as SecureStorage,)
}
