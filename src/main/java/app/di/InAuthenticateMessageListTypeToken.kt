package app.di

import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage

// Generic type workaround
private class InAuthenticateMessageListTypeToken : TypeToken<List<InAuthenticateMessage?>?>()
