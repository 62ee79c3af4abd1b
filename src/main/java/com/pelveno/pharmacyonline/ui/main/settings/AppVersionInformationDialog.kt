/*
 * Shows a dialog with the app version and build number, the OS version and the device model, all
 * read from the device service passed to the constructor. onCreate closes the dialog at once when
 * no service was given. onCreateDialog inflates the layout, fills the three text views through
 * formatted string resources, wires the layout's own dismiss button and wraps the view in an
 * AlertDialog.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelveno.internal.internal.DeviceService
import com.pelveno.pharmacyonline.R

class AppVersionInformationDialog(private val deviceService: DeviceService? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system rebuilds has no device service, so it closes; the user opens it
        // again.
        if (deviceService == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_version_info, null)
        // Version and build are joined into one argument, so version 3.2 with build 145 becomes
        // "3.2 (145)" before it goes into the app_version string.
        dialogView.findViewById<TextView>(R.id.app_version).text =
            getString(
                R.string.app_version,
                "${deviceService?.appVersion()} (${deviceService?.buildNumber()})"
            )
        dialogView.findViewById<TextView>(R.id.os_version).text =
            getString(
                R.string.os_version,
                deviceService?.osVersion()
            )
        dialogView.findViewById<TextView>(R.id.device_model).text =
            getString(
                R.string.device_model,
                deviceService?.deviceModel()
            )
        dialogView.findViewById<Button>(R.id.dismiss_btn).setOnClickListener {
            dismiss()
        }
        // The inflated view is the dialog's whole content, so closing depends on the dismiss
        // button wired above.
        val builder = AlertDialog.Builder(activity)
        builder.setView(dialogView)
        return builder.create()
    }
}
