/*
 * Pairs a patient number with that patient's cart items, and the item list can be replaced.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel

data class CartPatients(val patientNum: Int, var itemList: List<ItemInfoModel>)
