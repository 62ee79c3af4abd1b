/*
 * Pairs the untyped payment entries that are available with those selected.
 */
package com.pelveno.internal.internal

data class AccordionFunction(
    val listOfPaymentsAvailable: List<Any>,
    val listOfPaymentsSelected: List<Any>
)
