/*
 * Opens the gift card detail route, passing the account's one-time token as the path argument.
 */
package com.pelveno.ui.screens

import androidx.navigation.NavController
import com.pelveno.core.models.GiftCardAccount

/**
 * Navigate to Gift Card details
 */
internal fun openGiftCardAccount(navController: NavController, giftCardAccount: GiftCardAccount) {
    navController.navigate("GiftCardScreen/${giftCardAccount.oneTimeToken}")
}
