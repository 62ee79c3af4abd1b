/*
 * Holds width-to-height aspect ratios used for bank and blank card frames.
 */
package com.pelveno.ui.views.components

object VariablesCardList {
   val bankCardAspectRatio = 1.586f
   val blankCardAspectRatio = 2.0f
}
