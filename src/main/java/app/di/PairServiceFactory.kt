/*
 * Builds an MLModelManager from an SdkJsonSerializer and SecureStorage, both resolved by type from
 * the Koin scope with no qualifier.
 */
package app.di

import com.pelveno.internal.internal.SdkJsonSerializer
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

internal class PairServiceFactory : Lambda<MLModelManager>(2), Function2<Scope, ParametersHolder, MLModelManager>{

    /**
     * The serializer lookup happens first. A missing definition or wrong type throws before
     * SecureStorage is resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MLModelManager = MLModelManager(scope.get(Reflection.getOrCreateKotlinClass(SdkJsonSerializer::class.java), null, null) as SdkJsonSerializer,scope.get(Reflection.getOrCreateKotlinClass(SecureStorage::class.java), null, null) as SecureStorage,)
}
