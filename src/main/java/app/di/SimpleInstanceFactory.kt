/*
 * Returns a new NetworkClient built with its no-argument constructor on every invoke. Neither the
 * scope nor the Tracker is consulted.
 */
package app.di

import com.pelveno.internal.internal.NetworkClient
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class SimpleInstanceFactory : Lambda<NetworkClient>(2), Function2<Scope, Tracker, NetworkClient>{

    override fun invoke(scope: Scope, tracker: Tracker): NetworkClient = NetworkClient()
}
