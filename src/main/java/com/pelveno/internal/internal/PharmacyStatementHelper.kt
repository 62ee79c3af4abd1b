/*
 * Opens external apps for phone numbers, URIs and PDF statements, each through an ACTION_VIEW
 * intent sent from the passed Context. For a statement, the PDF bytes are first written to
 * Downloads. On Android 10 and later this goes through MediaStore; on older versions the file goes
 * into the app's external files directory and is shared through a FileProvider URI. The result is
 * then handed to a PDF viewer, and any failure shows an error dialog on the given activity's
 * fragment manager.
 */
package com.pelveno.internal.internal

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.pelveno.pharmacyonline.R
import java.io.File
import java.io.FileOutputStream

abstract class PharmacyStatementHelper {
    companion object {
        /**
         * The tel: URI with ACTION_VIEW shows the number in a dialer without placing the call; if
         * no app handles the intent, startActivity throws ActivityNotFoundException to the caller.
         */
        fun dialPhone(phoneNum: String, context: Context) {
            val dialIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phoneNum"))
            context.startActivity(dialIntent)
        }

        fun openUri(uri: String, context: Context) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            context.startActivity(intent)
        }

        fun saveAndOpenStatement(
            context: Context,
            activity: FragmentActivity,
            patientName: String,
            bytes: ByteArray,
        ) {
            try {
                // Replaces each character from the set backslash, slash, colon, asterisk, question
                // mark, quote, angle brackets and pipe with an underscore, so "A/B" becomes "A_B".
                val safeName = patientName
                    .replace(Regex("[\\\\/:*?\"<>|]"), "_")
                // The millisecond timestamp gives repeated saves for the same patient distinct
                // names.
                val fileName = "AcmePharmacyStatement_${safeName}_${System.currentTimeMillis()}.pdf"
                // A null result can only come from the MediaStore branch, when insert returns
                // null; the other branch either yields a URI or throws into the outer catch.
                val fileUri: Uri? = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        val values = ContentValues().apply {
                            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                            put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
                            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                        }
                        val contentResolver = context.contentResolver
                        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                        uri?.let {
                            // If openOutputStream returns null, the write is skipped but the URI
                            // is still returned.
                            contentResolver.openOutputStream(it).use { output -> output?.write(bytes) }
                        }
                        uri
                    }
                    else -> {
                        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        val file = File(storageDir, fileName)
                        FileOutputStream(file).use { it.write(bytes) }
                        // The authority must match a provider declared for the app, or
                        // getUriForFile throws IllegalArgumentException, which lands in the outer
                        // catch.
                        val provider = FileProvider.getUriForFile(
                            context,
                            "com.pelveno.pharmacyonline.provider",
                            file
                        )
                        provider
                    }
                }

                if (fileUri != null) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(fileUri, "application/pdf")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it.
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    }
                    // MATCH_DEFAULT_ONLY limits the list to activities accepting CATEGORY_DEFAULT,
                    // the ones startActivity can resolve.
                    val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    // Grant read/write access to every app that can open the PDF
                    resInfoList.forEach {
                        context.grantUriPermission(it.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        showErrorDialog(context, activity)
                    }
                } else {
                    showErrorDialog(context, activity)
                }
            } catch (e: Exception) {
               // Catches I/O and provider failures from either saving branch, so every failure
               // shows the same dialog.
               showErrorDialog(context, activity)
            }
        }
        private fun showErrorDialog(context: Context, activity: FragmentActivity) {
            val dialogConfirmation: CustomDialogData = CustomDialogData(
                context.getString(R.string.rx_statements_error_title),
                context.getString(R.string.rx_statements_error_body),
                context.getString(R.string.ok))
            val dialog = CustomAlertDialogFragment.create(
                customDialog = dialogConfirmation
            ) { }
            dialog.show(activity.supportFragmentManager, dialog.tag)
        }
    }
}
