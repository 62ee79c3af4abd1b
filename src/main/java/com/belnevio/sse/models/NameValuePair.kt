/*
 * A name with an optional value. Data class equality compares both fields.
 */
package com.belnevio.sse.models

data class NameValuePair(val name: String, val value: String? = null)
