/*
 * Shows patients in a RecyclerView list that has no header and a single footer. Item rows show the
 * patient's name with a type icon and report clicks to the listener. The footer offers an
 * add-minor info sheet and a button that navigates to patient selection. showMinor, fixed at
 * construction, picks which footer text is shown and whether the info button is shown.
 * onBindViewHolder routes each holder by its sealed subtype.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.ui.main.patients.PatientsBottomSheetFragment

/**
 * showMinor is passed unchanged to every footer bind, so flipping it needs a new adapter.
 */
class PatientAdapter(
    private val listener: FragmentScreen<PatientModel>,
    private val showMinor: Boolean,
) : HeaderFooterAdapter(useHeaderView = false, useFooterView = true) {

    override fun createItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.patient_item, parent, false)
        return BaseViewHolder.PatientViewHolder(itemView)
    }

    override fun createHeaderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): RecyclerView.ViewHolder? = null

    override fun createFooterViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.patient_footer_item, parent, false)
        return BaseViewHolder.FooterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two sealed subtypes are handled. Any other holder type is left unbound.
        when (holder) {
            is BaseViewHolder.PatientViewHolder ->
                holder.bind(getItem<PatientModel>(position), listener)
            is BaseViewHolder.FooterViewHolder ->
                holder.bind(showMinor)
        }
    }

    sealed class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class PatientViewHolder(view: View) : BaseViewHolder(view) {
            private val nameText: Button = view.findViewById(R.id.patient_name)

            /**
             * Listeners are reassigned on every bind, so a recycled row always reports the patient
             * it now shows.
             */
            fun bind(patient: PatientModel, listener: FragmentScreen<PatientModel>) {
                nameText.text = patient.patientFullName
                nameText.setOnClickListener { recordPatientClick(listener, patient) }

                // Arguments are start, top, end and bottom drawables. A zero leaves a side empty,
                // so only the type icon and the caret appear.
                nameText.setCompoundDrawablesWithIntrinsicBounds(
                    iconFor(patient.patientType),
                    0,
                    R.drawable.icon_caret_right,
                    0
                )
            }

            private fun recordPatientClick(listener: FragmentScreen<PatientModel>, patient: PatientModel) {
                listener.onItemClicked(patient)
                AnalyticsLogger.clickPatient()
            }

            /**
             * Child and Shared share the group icon. Any other result from fromCode also falls
             * back to it, so an unknown code never leaves the row without an icon.
             */
            private fun iconFor(type: Int): Int =
                when (PatientType.PatientTypeLookup.fromCode(type)) {
                    PatientType.Self -> R.drawable.ic_user
                    PatientType.Child -> R.drawable.ic_users
                    PatientType.Shared -> R.drawable.ic_users
                    PatientType.Pet -> R.drawable.ic_pet
                    else -> R.drawable.ic_users
                }
        }

        class FooterViewHolder(view: View) : BaseViewHolder(view) {
            /**
             * Views are looked up on every bind, not cached in fields like nameText.
             */
            fun bind(isMinor: Boolean) {
                val title = itemView.findViewById<TextView>(R.id.title)
                val moreInfoText = itemView.findViewById<Button>(R.id.btn_more_info)

                title.setText(
                    if (isMinor) {
                        R.string.rx_patient_add_minor_age
                    } else {
                        R.string.rx_patient_add_minor
                    }
                )

                // In the non-minor case the button is visible and gets a listener. In the minor
                // case it is hidden and keeps any old listener, which cannot fire while GONE.
                if (isMinor) {
                    moreInfoText.visibility = View.GONE
                } else {
                    moreInfoText.visibility = View.VISIBLE
                    moreInfoText.setOnClickListener {
                        // This runs only when isMinor is false, so the sheet is always built with
                        // false.
                        showAddMinorSheet(isMinor, this)
                    }
                }

                itemView.findViewById<Button>(R.id.btn_add_patient).setOnClickListener {
                    navigateToPatientSelection(itemView)
                }
            }

            /**
             * The holder is passed in only to reach its itemView's context.
             */
            private fun showAddMinorSheet(
                isMinor: Boolean,
                holder: FooterViewHolder
            ) {
                val fragment: PatientsBottomSheetFragment = PatientsBottomSheetFragment(isMinor)

                val context = holder.itemView.context
                // A FragmentContextWrapper is unwrapped one level so the AppCompatActivity cast
                // can succeed. Any other non-activity context makes the cast throw
                // ClassCastException.
                val hostContext: Context = if (context is FragmentComponentManager.FragmentContextWrapper) (context
                    .baseContext
                ) else context

                // This throws if the context is not an AppCompatActivity after unwrapping one
                // level.
                val activity = hostContext as AppCompatActivity
                val fragmentManager = activity.supportFragmentManager
                // The tag is read from a fragment that is not yet added, so it is normally null.
                fragment.show(fragmentManager, fragment.tag)
            }

            private fun navigateToPatientSelection(view: View) {
                // The footer view must sit inside a NavHost, or findNavController throws.
                val navController = Navigation.findNavController(view)
                navController.navigate(R.id.action_add_patient_selection)
            }
        }
    }
}
