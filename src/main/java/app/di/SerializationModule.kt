/*
 * Registers an SdkJsonSerializer singleton and a Json singleton taken from that serializer's json
 * property, so code asking Koin for Json gets the serializer's own instance. Both bindings use the
 * same sequence: a SingleInstanceFactory indexed under its type and, when the module is created at
 * start, queued for eager creation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import com.pelveno.internal.internal.SdkJsonSerializer
import org.koin.core.module.dsl.onOptions
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import kotlinx.serialization.json.Json

/**
 * Binds the JSON serializer and the [Json] instance it provides.
 */
@OptIn(KoinInternalApi::class)
val SerializationModule: Module.() -> Unit = {
    val serializerFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            SdkJsonSerializer::class,
            null,
            { SdkJsonSerializer() },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(serializerFactory)
    if (_createdAtStart) {
        // The serializer is built with no arguments and resolves nothing from Koin, so creating it
        // eagerly ahead of the Json binding does not depend on other definitions.
        prepareForCreationAtStart(serializerFactory)
    }
    KoinDefinition(this, serializerFactory).onOptions(null)
    // Expose the configured Json instance.
    val jsonFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Json::class,
            null,
            { get<SdkJsonSerializer>(SdkJsonSerializer::class, null, null).json },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(jsonFactory)
    if (_createdAtStart) {
        // Json is resolved through the SdkJsonSerializer singleton, so that binding must stay
        // registered or building Json fails.
        prepareForCreationAtStart(jsonFactory)
    }
    KoinDefinition(this, jsonFactory)
}
