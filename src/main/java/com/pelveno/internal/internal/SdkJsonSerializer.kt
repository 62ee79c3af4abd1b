package com.pelveno.internal.internal

import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.serialization.json.Json

/** The SDK's JSON: Gson for the wire models, kotlinx [json] for the stored config. */
class SdkJsonSerializer {
    val gson: Gson = Gson()
    val json: Json = Json { ignoreUnknownKeys = true }

    fun toJson(value: Any?): String = gson.toJson(value)

    fun toJson(value: Any?, type: Type): String = gson.toJson(value, type)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    fun <T> deserialize(json: String, type: Type): T = gson.fromJson(json, type)
}
