/*
 * Callback that hands the chosen RefillType to its implementer.
 */
package com.pelveno.internal.internal

interface RefillRxSelectionListener {
    fun onRefillRxSelection(selectionType: RefillType)
}
