package com.pelveno.internal.internal

/**
 * Told the title of the settings row (or row part) the user tapped.
 */
interface SettingsCallback {
    fun onItemClicked(data: String)
}
