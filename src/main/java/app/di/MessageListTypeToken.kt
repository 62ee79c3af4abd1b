/*
 * Gson type token that keeps the List<InAuthenticateMessage?> element type at runtime.
 */
package app.di

import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage

class MessageListTypeToken : TypeToken<List<InAuthenticateMessage?>?>()
