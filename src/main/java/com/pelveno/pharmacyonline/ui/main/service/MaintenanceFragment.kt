/*
 * Shows a maintenance screen: the title and error code from its navigation arguments fill the
 * toolbar and a formatted string, and the action button navigates up.
 */
package com.pelveno.pharmacyonline.ui.main.service

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.pelveno.internal.internal.MaintenanceFragmentBinding
import com.pelveno.pharmacyonline.R

class MaintenanceFragment : Fragment(R.layout.maintenance_fragment) {

    private val args: MaintenanceFragmentArgs by navArgs()
    private lateinit var binding: MaintenanceFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = MaintenanceFragmentBinding.bind(view)
        // The toolbar lookup may return null; setupToolbar handles that by skipping every step.
        setupToolbar(binding.root.findViewById(R.id.toolbar), args.title)
        binding.actionButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.codeText.text = getString(R.string.maintenance_code, args.errorCode)
    }

    fun setupToolbar(toolbar: Toolbar?, title: String) {
        toolbar?.title = title

        // isAccessibilityHeading exists only from API 28, so older devices just get the title and
        // the focus request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Marks the toolbar's title view as a focusable accessibility heading.
            val titleView = toolbar?.children?.filterIsInstance<TextView>()
                ?.firstOrNull { it.text.toString() == title }

            // The title view is found by matching its text to the title just set; if none matches,
            // nothing is marked.
            titleView?.isAccessibilityHeading = true
            titleView?.isFocusable = true
        }
        toolbar?.requestFocus()
    }
}
