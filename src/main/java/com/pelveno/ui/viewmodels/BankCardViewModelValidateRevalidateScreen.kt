package com.pelveno.ui.viewmodels

import com.pelveno.internal.internal.d91

/***
 * <summary>Coroutine block of the revalidate screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateRevalidateScreen: suspend d91.() -> Unit = {
}
