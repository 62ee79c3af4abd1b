package com.pelveno.ui.viewmodels

import com.pelveno.internal.internal.ZipCodeEntry

/**
 * <summary> Sets zip code result to the viewModel</summary>
 * @param model - View Model
 * @param zipCodeModel - Zip code lookup result
 */

public fun applyZipCodeResult(model: BankCardViewModel, zipCodeModel: ZipCodeEntry) {
    // countryCode receives "CA" first and "US" last, so "US" is the last value passed; state is
    // passed before city.
    model.countryCode.setValue("CA")
    model.stateCode.setValue(zipCodeModel.state)
    model.cityName.setValue(zipCodeModel.city)
    model.countryCode.setValue("US")
}
