/*
 * Gives transfer screens a shared cancel action in the toolbar. setToolbarMenu registers a
 * MenuProvider tied to the view lifecycle, so it can only be called once the fragment's view
 * exists. The menu is shown only while that lifecycle is at least RESUMED, and it is removed when
 * the view is destroyed. Picking cancel never cancels at once: it opens a confirmation dialog
 * through the view model, and only its primary button runs the given callback.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.CustomDialogData
import androidx.core.view.MenuProvider
import com.pelveno.pharmacyonline.R

/**
 * VM is bound to BaseAuthViewModel so that viewModel offers showErrorDialog.
 */
abstract class TransferBaseFragment<VM: BaseAuthViewModel> : BaseViewModelFragment<VM>() {

    // Adds a cancel action that asks for confirmation before running [cancel].
    fun setToolbarMenu(toolbar: Toolbar, cancel: () -> Unit) {
        toolbar.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.cancel_menu, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Returning false for any other item leaves it to other menu handlers.
                    return when (menuItem.itemId) {
                        R.id.cancel_btn -> {
                            viewModel.showErrorDialog(
                                CustomDialogData(
                                    title = requireContext().getString(R.string.cancel_transfer_title),
                                    body = requireContext().getString(R.string.cancel_transfer_details),
                                    primaryButtonText = requireContext().getString(R.string.yes),
                                    secondaryButtonText = requireContext().getString(R.string.no),
                                    primaryAction = cancel
                                )

                            )
                            // true marks the cancel click as handled.
                            true
                        }
                        else -> false
                    }
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
        )
    }

}
