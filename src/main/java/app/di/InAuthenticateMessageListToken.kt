package app.di

import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage

// Generic type workaround
internal class InAuthenticateMessageListToken : TypeToken<List<InAuthenticateMessage?>?>()
