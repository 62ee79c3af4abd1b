/*
 * Bundles a filter, scope and optional tracker in one holder.
 */
package com.pelveno.internal.internal

class LogScope(
    val logger: LogLevelFilter,
    val scope: Scope,
    val tracker: Tracker? = null,
)
