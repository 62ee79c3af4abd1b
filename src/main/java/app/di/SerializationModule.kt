package app.di

import com.pelveno.internal.internal.BeanDefinition
import com.pelveno.internal.internal.JsonSerializer2
import com.pelveno.internal.internal.Kind
import com.pelveno.internal.internal.KoinDefinition
import com.pelveno.internal.internal.Module
import com.pelveno.internal.internal.ScopeRegistry
import com.pelveno.internal.internal.SingleInstanceFactory
import com.pelveno.internal.internal.onOptions
import kotlinx.serialization.json.Json

/**
 * Binds the JSON serializer and the [Json] instance it provides.
 */
val SerializationModule: Module.() -> Unit = {
    val serializerFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            JsonSerializer2::class,
            null,
            { JsonSerializer2() },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(serializerFactory)
    if (_createdAtStart) {
        // onOptions(null) passes no extra options to the serializer definition.
        prepareForCreationAtStart(serializerFactory)
    }
    KoinDefinition(this, serializerFactory).onOptions(null)
    // Expose the configured Json instance.
    val jsonFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Json::class,
            null,
            { get<JsonSerializer2>(JsonSerializer2::class, null, null).json },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(jsonFactory)
    if (_createdAtStart) {
        // Json is resolved through the JsonSerializer2 singleton, so that binding must stay
        // registered or building Json fails.
        prepareForCreationAtStart(jsonFactory)
    }
    KoinDefinition(this, jsonFactory)
}
