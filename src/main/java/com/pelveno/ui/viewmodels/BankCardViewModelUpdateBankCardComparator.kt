/*
 * Orders bank card accounts so lower default account flag values come first.
 */
package com.pelveno.ui.viewmodels

import com.pelveno.core.models.BankCardAccount

class BankCardViewModelUpdateBankCardComparator<T>:Comparator<T>{
    override fun compare(first: T, second: T): Int {
        // Each argument is cast, so other element types throw ClassCastException.
        return compareValues((first as BankCardAccount).defaultAccountFlag,
            (second as BankCardAccount).defaultAccountFlag)
    }

}
