package app.di

import com.google.gson.reflect.TypeToken

// Generic type workaround
private class StringListToken : TypeToken<List<String?>?>()
