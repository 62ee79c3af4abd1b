/*
 * Adds a cancel action to the toolbar of patient screens. A menu provider inflates the cancel
 * menu. Tapping its item makes the view model show a yes/no dialog, and the caller's callback
 * becomes that dialog's primary action. The provider is bound to viewLifecycleOwner, so
 * setToolbarMenu must be called only once the fragment's view exists.
 */
package com.pelveno.pharmacyonline.ui.main.patients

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
 * Base class for patient related fragments
 */
abstract class PatientBaseFragment<VM : BaseAuthViewModel> : BaseViewModelFragment<VM>() {

    /**
     * Sets patient cancel button to the ToolBar instance
     *
     * @param toolbar instance that should get the cancel icon
     * @param cancel action callback handed to the cancel confirmation dialog
     */
    fun setToolbarMenu(toolbar: Toolbar, cancel: () -> Unit) {
        // Binding the provider to the view lifecycle at RESUMED shows the item only while the view
        // is resumed and removes the provider when the view is destroyed.
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.cancel_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.cancel_btn -> {
                        // Cancelling is not immediate: the callback runs only if the user picks
                        // the primary "yes" button, and "no" gets no action here.
                        viewModel.showErrorDialog(
                            CustomDialogData(
                                title = requireContext().getString(R.string.cancel_add_patient_title),
                                body = requireContext().getString(R.string.cancel_add_patient_details),
                                primaryButtonText = requireContext().getString(R.string.yes),
                                secondaryButtonText = requireContext().getString(R.string.no),
                                primaryAction = cancel
                            )
                        )
                        // Returning true marks the tap as handled, while other item ids return
                        // false so other menu handlers can take them.
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
