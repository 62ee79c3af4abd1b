/*
 * setToolbarMenu registers a MenuProvider tied to the view lifecycle. The provider inflates the
 * cancel menu and turns a tap on its item into a confirmation dialog, built from string resources
 * and shown through the view model.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.pharmacyonline.R

/**
 * Base for the checkout steps: a toolbar Cancel action that asks before cancelling the order.
 */
abstract class CartBaseFragment<VM : BaseAuthViewModel> : BaseViewModelFragment<VM>() {

    /**
     * onClick runs only from the confirmation dialog's primary button, not on the menu tap.
     */
    fun setToolbarMenu(toolbar: Toolbar, onClick: () -> Unit) {
        // Bound to viewLifecycleOwner at RESUMED, so the item is present only while the view is
        // resumed; call this after the view exists.
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.cancel_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.cancel_btn -> {
                        // The question is shown through showErrorDialog; No is given no action
                        // here.
                        viewModel.showErrorDialog(
                            CustomDialogData(
                                title = requireContext().getString(R.string.cancel_order_title),
                                body = requireContext().getString(R.string.cancel_order_details),
                                primaryButtonText = requireContext().getString(R.string.yes),
                                secondaryButtonText = requireContext().getString(R.string.no),
                                primaryAction = onClick
                            )
                        )
                        // True marks the tap as handled, while other item ids return false so that
                        // other providers can take them.
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
