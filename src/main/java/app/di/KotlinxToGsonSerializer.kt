/*
 * Converts kotlinx.serialization JSON trees into Gson trees when registered as a Gson
 * JsonSerializer. serialize casts its input to a kotlinx JsonElement, so any other type fails with
 * ClassCastException. Nulls map to Gson's null singleton, objects, arrays and other element kinds
 * are re-parsed from their text, and primitives are sorted by the three regex fields in a fixed
 * order.
 */
package app.di

import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

internal class KotlinxToGsonSerializer : JsonSerializer<Any> {
    val booleanPattern = "(true|false)".toRegex()
    val integerPattern = "[0-9]*".toRegex()
    /**
     * The dot matches any single character, so "-5" fits (dash, then "5" as the dot) while "1.5e3"
     * does not and ends in the logged fallback.
     */
    val decimalPattern = "[\\-0-9]*.[\\-0-9]*".toRegex()

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): com.google.gson.JsonElement {
        return toGsonElement(src as JsonElement, typeOfSrc, context)
    }

    fun toGsonElement(src: JsonElement, typeOfSrc: Type?, context: JsonSerializationContext?): com.google.gson.JsonElement {
        return when (src) {
            is JsonNull -> com.google.gson.JsonNull.INSTANCE
            is kotlinx.serialization.json.JsonObject ->
                Gson().fromJson(src.toString(), com.google.gson.JsonObject::class.java)

            is kotlinx.serialization.json.JsonArray ->
                Gson().fromJson(src.toString(), com.google.gson.JsonArray::class.java)

            is kotlinx.serialization.json.JsonPrimitive -> {
                when {
                    // Checked first so a quoted "true" or "42" stays a Gson string rather than
                    // becoming a boolean or number.
                    src.isString -> {
                        com.google.gson.JsonPrimitive(src.content)
                    }
                    // Boolean
                    src.content.matches(booleanPattern) -> {
                        com.google.gson.JsonPrimitive(src.content == "true")
                    }
                    // Integer
                    src.content.matches(integerPattern) -> {
                        // Only unsigned digit runs reach here; a leading minus fails this pattern
                        // and falls to the decimal branch.
                        com.google.gson.JsonPrimitive(src.content.toLong())
                    }
                    // Decimal
                    src.content.matches(decimalPattern) -> {
                        Gson().fromJson(src.content, com.google.gson.JsonPrimitive::class.java)
                    }
                    else -> {
                        SdkLogger.logMessage("JSON primitive type not recognized. Resulting serialized JSON may be incorrect.")
                        com.google.gson.JsonPrimitive(src.content)
                    }
                }
            }
            else -> {
                return Gson().fromJson(src.toString(), com.google.gson.JsonElement::class.java)
            }
        }
    }
}
