package com.pelveno.ui.viewmodels

import com.pelveno.internal.internal.ZipCodeLocation

/**
 * <summary> Sets zip code result to the viewModel</summary>
 * @param model - View Model
 * @param zipCodeModel - Zip code lookup result
 */

public fun applyZipCodeResult(model: BankCardViewModel, zipCodeModel: ZipCodeLocation) {
    // countryCode receives "CA" first and "US" last, so "US" is the last value passed; state is
    // passed before city.
    model.countryCode.p("CA")
    model.stateCode.p(zipCodeModel.state)
    model.cityName.p(zipCodeModel.city)
    model.countryCode.p("US")
}
