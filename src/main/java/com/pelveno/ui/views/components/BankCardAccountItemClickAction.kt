package com.pelveno.ui.views.components

import com.pelveno.core.models.BankCardAccount

/** Routes a clicked bank card to onConditionMet when it is expired or needs CVD verification, else to onClick. */
internal class BankCardAccountItemClickAction(
    private val bankCardAccount: BankCardAccount,
    private val onConditionMet: (BankCardAccount) -> Unit,
    private val onClick: () -> Unit
) : () -> Unit {
    /**
     * Either flag alone is enough to take the first branch. An account that is both expired and
     * flagged still triggers exactly one callback.
     */
    override fun invoke() {
        if (bankCardAccount.expired || bankCardAccount.verifyCvdFlag) {
            onConditionMet.invoke(bankCardAccount)
        } else {
            // This callback receives no account, so the caller has to capture it if it needs it.
            onClick.invoke()
        }
    }
}
