/*
 * Closed set of row kinds for the settings list. Each carries a title, and the badge and help rows
 * add one more text.
 */
package com.pelveno.pharmacyonline.ui.main.settings

sealed class SettingsDataModel {
    data class SettingsItem(val title: String) : SettingsDataModel()
    data class SettingsButtonItem(val title: String) : SettingsDataModel()
    data class SettingsItemWithBadge(val title: String, val badgeText: String) : SettingsDataModel()
    data class SettingsHelpItem(val title: String, val versionInfo: String) : SettingsDataModel()
}
