/*
 * A level passes isLoggable when it is at or above minLevel in LogLevel's ordering.
 */
package com.pelveno.internal.internal

abstract class LogLevelFilter(private val minLevel: LogLevel) {
    abstract fun log(level: LogLevel, message: String)

    fun isLoggable(level: LogLevel): Boolean {
        return minLevel.compareTo(level) <= 0
    }
}
