// Stand-in for the log-capture engine's data provider interface (each provider answers the data
// kinds it checks; the engine asks them while collecting logs), which is not in the tree. Only the
// members FridaDetector implements.
package com.pelveno.internal.internal

/** A kind of data a provider checks, by name. */
class SensorKind(val name: String)

interface SensorProvider {
    val checks: List<SensorKind>

    suspend fun check(kind: SensorKind): Any?
}
