/*
 * Base for quick refill fragments that adds a cancel item to a toolbar. setToolbarMenu inflates
 * cancel_menu into the given toolbar. When that item is picked, it shows a confirmation dialog
 * through the view model and passes the caller's cancel lambda as the dialog's primary action.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.pharmacyonline.R

abstract class QuickRefillBaseFragment<VM: BaseAuthViewModel>: BaseViewModelFragment<VM>() {

    fun setToolbarMenu(toolbar: Toolbar, cancel: () -> Unit) {
        val menuHost: MenuHost = toolbar

        // Bound to viewLifecycleOwner at RESUMED, so the item is added when the view resumes and
        // removed when it drops below that state. Call this only after the view exists, since
        // viewLifecycleOwner throws before then.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.cancel_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.cancel_btn){
                    viewModel.showErrorDialog(CustomDialogData(
                        title = requireContext().getString(R.string.cancel_refill_title),
                        body = requireContext().getString(R.string.cancel_refill_details),
                        primaryButtonText = requireContext().getString(R.string.go_back),
                        secondaryButtonText = requireContext().getString(R.string.cancel),
                        primaryAction = cancel,
                    ))

                    // Returning true marks the click as handled; other items return false so other
                    // menu handlers can take them.
                    return true
                } else {
                    return false
                }
            }
        },
            viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

}
