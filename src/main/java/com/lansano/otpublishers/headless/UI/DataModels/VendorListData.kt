/*
 * Bundles color strings, titles, labels, one toggle flag and several property objects into a
 * single immutable value. As a data class, it gets value equality, copy and component functions
 * from its constructor fields.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.UIProperty.a
import com.lansano.otpublishers.headless.UI.UIProperty.a0
import com.lansano.otpublishers.headless.UI.UIProperty.c
import com.lansano.otpublishers.headless.UI.UIProperty.e
import com.lansano.otpublishers.headless.UI.UIProperty.f
import com.lansano.otpublishers.headless.UI.UIProperty.z

/**
 * Every color and title field is a nullable String, so readers must check for null before parsing
 * it. Among the property objects, only otPCUIProperty may be null.
 */
internal data class VendorListData(

    val pcBackgroundColor: String?,
    val vendorListUIProperty: a,
    val filterOnColor: String?,
    val filterOffColor: String?,
    val dividerColor: String?,
    val toggleTrackColor: String?,
    val toggleThumbOnColor: String?,
    val toggleThumbOffColor: String?,
    val confirmMyChoiceProperty: f,
    val pcButtonTextColor: String?,
    val vlTitleTextProperty: e,
    val pcTextColor: String?,
    val isGeneralVendorToggleEnabled: Boolean,
    val searchBarProperty: c,
    val iabVendorsTitle: String?,
    val googleVendorsTitle: String?,
    val consentLabel: String?,
    val backButtonColor: String?,
    val pcButtonColor: String?,
    val vlPageHeaderTitle: a0,

    val allowAllToggleTextProperty: e,
    val otPCUIProperty: z?,
    val rightChevronColor: String?
)
