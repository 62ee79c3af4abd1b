package com.pelveno.internal.internal

/**
 * The Application, analytics and checkout name ServerEnvironment this way.
 */
typealias Environment2 = ServerEnvironment
