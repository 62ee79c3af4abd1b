/*
 * Orders bank card accounts ascending by the default account flag value.
 */
package com.pelveno.ui.viewmodels

import com.pelveno.core.models.BankCardAccount

class BankCardViewModelDeleteCardComparator<T>:Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both casts throw ClassCastException for any non-BankCardAccount element.
        return compareValues((o1 as BankCardAccount).defaultAccountFlag,
            (o2 as BankCardAccount).defaultAccountFlag)
    }


}
