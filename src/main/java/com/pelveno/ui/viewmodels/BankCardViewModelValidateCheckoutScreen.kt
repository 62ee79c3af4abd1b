package com.pelveno.ui.viewmodels

import com.pelveno.internal.internal.d91

/***
 * <summary>Coroutine block of the checkout screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateCheckoutScreen: suspend d91.() -> Unit = {
}
