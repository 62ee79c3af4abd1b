package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel

/**
 * An item of the cart checked or unchecked.
 */
interface ItemSelectionListener {
    fun onObjectSelected(data: ItemInfoModel, isSelected: Boolean)
}
