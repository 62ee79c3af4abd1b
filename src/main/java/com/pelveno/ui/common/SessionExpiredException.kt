/*
 * Plain Exception subclass that only passes its message to the base class.
 */
package com.pelveno.ui.common

class SessionExpiredException(message: String) : Exception(message)
