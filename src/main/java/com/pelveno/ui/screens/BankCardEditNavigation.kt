/*
 * Suspending callback that navigates to the bank card edit screen, using the account's
 * oneTimeToken as the route segment; for example, token "abc" gives BankCardEditScreen/abc.
 */
package com.pelveno.ui.screens

import com.pelveno.core.models.BankCardAccount
import com.pelveno.internal.internal.CoroutineScope
import com.pelveno.internal.internal.NavController

private class BankCardEditNavigation(
    private val navController: NavController,
    private val bankCardAccount: BankCardAccount
)
    :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        navController.navigate("BankCardEditScreen/${bankCardAccount.oneTimeToken}")
    }
}
