package app.di

import com.google.gson.reflect.TypeToken

// Generic type workaround
internal class StringListToken : TypeToken<List<String?>?>()
