package app.di

import com.pelveno.internal.internal.SdkJsonSerializer
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for InMobileConfigLoader; arity 2 matches Function2.
 */
class ResolvedDependencyFactory : Lambda<InMobileConfigLoader>(2), Function2<Scope, ParametersHolder, InMobileConfigLoader>{
    /**
     * The 'as' cast throws here if scope.get returns null or a non-SdkJsonSerializer, not later inside
     * InMobileConfigLoader.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InMobileConfigLoader = InMobileConfigLoader(scope.get(Reflection.getOrCreateKotlinClass(SdkJsonSerializer::class.java), null, null) as SdkJsonSerializer)
}
