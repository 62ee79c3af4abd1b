/*
 * Shows the reminder confirmation screen, whose button returns to the previous destination.
 * onCreateView inflates the binding, and initViews then reads it to set the toolbar title and
 * click listener, so onCreateView must run first.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.FragmentReminderConfirmationBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReminderConfirmationFragment : Hilt_ReminderConfirmationFragment<ReminderConfirmationViewModel>() {
    override val screenName: PharmacyScreen = PharmacyScreen.REMINDER_CONFIRMATION
    private lateinit var toolbar: Toolbar
    private lateinit var binding: FragmentReminderConfirmationBinding
    override val viewModel: ReminderConfirmationViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_reminder_confirmation

    /**
     * This reads the lateinit binding, so calling it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun initViews() {
        super.initViews()
        // The toolbar is looked up by id inside the inflated layout rather than taken from the
        // binding.
        toolbar = binding.root.findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.reminder_title)
        binding.button.setOnClickListener {
            this.findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReminderConfirmationBinding.inflate(inflater)
        return binding.root
    }
}
