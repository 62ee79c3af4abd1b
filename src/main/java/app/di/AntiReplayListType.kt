package app.di

import com.google.gson.reflect.TypeToken
import com.belnevio.sse.models.AntiReplay
import java.util.ArrayDeque

/** Gson type token for an [ArrayDeque] of [AntiReplay]. */
class AntiReplayListType : TypeToken<ArrayDeque<AntiReplay>>()
