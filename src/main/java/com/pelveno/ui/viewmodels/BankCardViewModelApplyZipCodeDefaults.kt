package com.pelveno.ui.viewmodels

/**
 * <summary> Clears city and state of the viewModel and re-emits the country code</summary>
 * @param model - View Model
 */

public fun applyZipCodeDefaults(model: BankCardViewModel) {
    // countryCode receives "CA" first and "US" last, around clearing city and state.
    model.countryCode.setValue("CA")
    model.cityName.setValue("")
    model.stateCode.setValue("")
    model.countryCode.setValue("US")
}
