package app.di

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ReflectiveJsonSerializer<T> : JsonSerializer<T> {
    /**
     * A null src, context or type yields JsonNull instead of an exception.
     */
    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src != null && context != null && typeOfSrc != null) {
            // Use the runtime class so that subclasses are serialized with all their fields
            context.serialize(src, src::class.java)
        } else {
            JsonNull.INSTANCE
        }
    }
}
