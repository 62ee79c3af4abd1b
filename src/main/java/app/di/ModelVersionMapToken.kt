package app.di

import com.google.gson.reflect.TypeToken
import com.belnevio.sse.models.ModelVersion

// Generic type for Java reflection usage for Map<Integer, ModelVersion>
internal class ModelVersionMapToken : TypeToken<Map<Int, ModelVersion>?>()
