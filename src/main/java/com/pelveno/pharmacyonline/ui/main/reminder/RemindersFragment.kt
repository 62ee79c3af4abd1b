/*
 * Shows the saved reminders either as a list or as an empty-state panel, and opens the dosage
 * reminder setup screen to add or edit a reminder. The framework calls onCreateView first to
 * inflate the binding, and initViews then uses it to set up the toolbar, load the reminders from
 * ReminderStore and attach the button listeners. A tapped row comes back through the
 * ReminderClickListener callback and is sent on as Gson JSON with the Edit state. The empty-state
 * add button sends only the Add state.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentRemindersBinding
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ReminderAdapter
import com.pelveno.internal.internal.ReminderClickListener
import com.pelveno.internal.internal.ReminderData
import com.pelveno.internal.internal.ReminderState
import com.pelveno.internal.internal.ReminderStore
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RemindersFragment : Hilt_RemindersFragment<RemindersViewModel>(), FragmentScreen<ReminderData>, ReminderClickListener {
    /**
     * Assigned in onCreateView, so any member that reads it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRemindersBinding
    override val screenName: PharmacyScreen = PharmacyScreen.REMINDERS
    override val viewModel: RemindersViewModel by viewModels()
    override fun getLayoutId(): Int = R.layout.fragment_reminders
    fun onClose() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Apply theme before inflating layout
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentRemindersBinding.inflate(inflater)

        return binding.root
    }

    private fun setupUI() {
        initUI(ReminderStore.getReminders())
    }

    /**
     * Empties the store and then rebuilds the screen from the now-empty list, so the empty state
     * is shown. The reminders-enabled preference is set to true both inside initUI and again
     * afterwards.
     */
    private fun deleteAllReminders() {
        ReminderStore.initialize(requireContext())
        ReminderStore.clear()
        initUI(ReminderStore.getReminders())
        viewModel.pref.setRemindersEnabled(true)
    }

    private fun setupListeners() {
        binding.deleteAllButton.setOnClickListener { deleteAllReminders() }
        binding.emptyState.addButton.setOnClickListener { onItemClicked() }
    }

    /**
     * An empty list shows the empty-state panel and hides the content. Otherwise each call builds
     * a new ReminderAdapter, passing this fragment as both of its first two arguments, and
     * attaches it with a vertical LinearLayoutManager.
     */
    private fun initUI(medicationList: List<ReminderData>) {
        if (medicationList.isEmpty()) {
            binding.emptyState.root.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
            viewModel.pref.setRemindersEnabled(true)
        } else {
            binding.emptyState.root.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
            val reminderAdapter = ReminderAdapter(this, this, viewModel.pref)
            reminderAdapter.setItems(medicationList)
            binding.recyclerView.adapter = reminderAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * The order matters: the toolbar and list need the binding, and the listeners are attached
     * only after the first list is shown.
     */
    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, requireActivity().getString(R.string.reminder_title))
        setupUI()
        setupListeners()
    }

    override fun onItemClicked(data: ReminderData) {
        // The reminder is sent as a JSON string under "REMINDER_DATA" and the Edit state's int
        // under "REMINDER_STATE". Both key names must match the ones the setup screen reads.
        val jsonString: String = Gson().toJson(data)
        val bundle = Bundle()
        bundle.putString("REMINDER_DATA", jsonString)
        bundle.putInt("REMINDER_STATE", ReminderState.Edit.value)
        findNavController().navigate(R.id.action_dosage_reminder_setup, bundle)
    }

    /**
     * This no-argument overload is the one used by the empty-state add button. It sends only the
     * Add state and no reminder data.
     */
    override fun onItemClicked() {
        val bundle = Bundle()
        bundle.putInt("REMINDER_STATE", ReminderState.Add.value)
        findNavController().navigate(R.id.action_dosage_reminder_setup, bundle)
    }

}
