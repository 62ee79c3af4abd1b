package com.pelveno.ui.views.components

import com.pelveno.core.models.BankCardAccount

/** Default callback for a bank card account that does nothing. */
internal object BankCardAccountItemNoOpAction : (BankCardAccount) -> Unit {
    /**
     * Shared as a single object, so every default caller gets the same instance, and it ignores
     * the account it is given.
     */
    override fun invoke(account: BankCardAccount) = Unit
}
