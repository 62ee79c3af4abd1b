/*
 * Calls getCustomer on the HomeViewModel, so it must run inside a coroutine.
 */
package com.pelveno.pharmacyonline.ui.main.home

internal suspend fun HomeViewModel.loginSuccessCustomerDeferred() {
    getCustomer()
}
