/*
 * Supplies Gson the generic type Map<String?, Any?> for deserialization.
 */
package app.di

import com.google.gson.reflect.TypeToken

internal class StringObjectMapToken : TypeToken<Map<String?, Any?>?>()
