/*
 * Builds the screen for adding, editing or deleting a medication reminder for one patient.
 * initViews reads the state code and optional JSON reminder from the arguments, fills the form
 * through initializeView, and only then attaches the listeners. Prescription, patient, days and
 * time rows feed the shared reminderData and listOfWeekDays. On submit, checkDays and checkTimes
 * copy the form into reminderData before ReminderStore persists it and ReminderManager schedules,
 * reschedules or cancels the alarm. A result of -1 from the store keeps the user on this screen.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import android.app.AlarmManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.gson.Gson
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.DrawableTouchListener
import com.pelveno.internal.internal.FragmentReminderSetupBinding
import com.pelveno.internal.internal.FragmentComponentManager
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PatientListAdapter
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PrescriptionSelectionListener
import com.pelveno.internal.internal.ReminderData
import com.pelveno.internal.internal.ReminderManager
import com.pelveno.internal.internal.ReminderState
import com.pelveno.internal.internal.ReminderStore
import com.pelveno.internal.internal.ReminderTimeListener
import com.pelveno.internal.internal.DistanceFormatter
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.main.patients.PatientsViewModel

import dagger.hilt.android.AndroidEntryPoint

/**
 * Two onCheckedChanged overloads are implemented: the RadioGroup one switches between daily and
 * weekly, and the CompoundButton one tracks the seven day checkboxes.
 */
@AndroidEntryPoint
class ReminderSetupFragment :
    Hilt_ReminderSetupFragment<ReminderSetupViewModel>(),
    RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener,
    PrescriptionSelectionListener,
    ReminderTimeListener,
    FragmentScreen<PatientModel> {

    override val viewModel: ReminderSetupViewModel by viewModels()
    private val patientsViewModel: PatientsViewModel by viewModels()
    override val screenName = PharmacyScreen.REMINDERS_SETUP
    private lateinit var binding: FragmentReminderSetupBinding
    /**
     * Chooses between the Add, RX and Edit behaviour when the form is set up, submitted and filled
     * with the patient list.
     */
    private lateinit var reminderState: ReminderState
    /**
     * Every time confirmed in a picker is appended here, but the saved times are rebuilt from the
     * row texts in checkTimes.
     */
    private val times: ArrayList<String> = ArrayList()
    private var patientName = ""
    /**
     * Stays 0 until the patient list arrives or a patient is tapped, and is passed to the
     * prescription bottom sheet when it opens.
     */
    private var selectedPatientNum: Int = 0
    /**
     * Read from the arguments only together with REMINDER_DATA, and used only by the RX branch of
     * getPatients.
     */
    private var patientNumber: Int = 0
    private lateinit var rxListBS: ReminderPrescriptionBottomSheet
    /**
     * Single mutable record that every listener writes into and that is handed to ReminderStore
     * and ReminderManager on submit.
     */
    private var reminderData = ReminderData()
    /**
     * Names of the checked weekday boxes, kept free of duplicates by the checkbox listener and
     * used as the days when weekly is selected.
     */
    private val listOfWeekDays = mutableListOf<String>()
    private val listOfTimes = mutableListOf<String>()

    override fun initViews() {
        super.initViews()

        setupBackButtonToolbar(binding.root.findViewById<Toolbar>(R.id.toolbar), requireActivity().getString(R.string.reminder_title))
        viewModel.initMutableLiveData()
        patientsViewModel.initMutableLiveData()

        arguments?.let {
            // The arguments must carry a known REMINDER_STATE code, because the non-null assertion
            // throws otherwise.
            reminderState = ReminderState.fromCode(it.getInt("REMINDER_STATE"))!!
            if (it.containsKey("REMINDER_DATA")) {
                val reminderJson = it.getString("REMINDER_DATA")
                patientNumber = it.getInt("PATIENT_NUMBER")
                // Present for Edit, and for RX when a prescription is preselected; without it the
                // fresh empty ReminderData is kept.
                reminderData = Gson().fromJson(reminderJson, ReminderData::class.java)
            }
        }

        // The form is filled before any listener is attached, so setting radios and checkboxes
        // here triggers no callbacks; that is why initializeView sets daily and listOfWeekDays
        // itself.
        initializeView(reminderState)

        binding.reminderRadioGroup.setOnCheckedChangeListener(this)

        binding.deleteReminderLL.setOnClickListener {
            // The lambda is built and run at once; if deletion returns -1 the alarm is kept and
            // the screen stays open.
            val navigateBack: () -> Unit =
                {
                    val result = ReminderStore.deleteReminder(reminderData.id)
                    if(result != -1) {
                        ReminderManager.cancelReminder(requireContext(), reminderData)
                        findNavController().popBackStack()
                    }
                }
            navigateBack()
        }
        binding.createReminderBTN.setOnClickListener {
            // Add and RX differ only in the confirmation destination, while Edit updates in place
            // and pops back.
            when (reminderState) {
                ReminderState.Add -> createReminder(R.id.action_dosage_reminder_confirmation)
                ReminderState.RX -> createReminder(R.id.action_dosage_reminder_rx_confirmation)
                ReminderState.Edit -> editReminder()
            }
        }

        binding.reminderPrescription.setOnClickListener {
            // A new sheet is created on each tap with the current selectedPatientNum, and
            // onPrescriptionSelected dismisses it through rxListBS.
            rxListBS = ReminderPrescriptionBottomSheet(viewModel, selectedPatientNum, this)
            rxListBS.show(requireActivity().supportFragmentManager, rxListBS.tag)
        }

        binding.addReminderTimeLayoutLL.setOnClickListener {
            binding.reminderTimes.addView(createTimeItem())
        }

        binding.cbMonday.setOnCheckedChangeListener(this)
        binding.cbTuesday.setOnCheckedChangeListener(this)
        binding.cbWednesday.setOnCheckedChangeListener(this)
        binding.cbThursday.setOnCheckedChangeListener(this)
        binding.cbFriday.setOnCheckedChangeListener(this)
        binding.cbSaturday.setOnCheckedChangeListener(this)
        binding.cbSunday.setOnCheckedChangeListener(this)

        getPatients()
    }

    /**
     * Each row is a TextView showing a formatted time, defaulting to 12:00, and its text is later
     * the only source checkTimes reads.
     */
    private fun createTimeItem(hours: Int = 12, minutes: Int = 0): View {
        val inflater = LayoutInflater.from(requireContext())
        // With a null root the attach flag has no effect, so the inflated root is returned and
        // must be a TextView for the cast below.
        val view = inflater.inflate(R.layout.reminder_time_item, null, true)
        val textView = view as TextView
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.rx_dimen_48_dp))
        val margin = resources.getDimensionPixelSize(R.dimen.rx_dimen_16_dp)
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin = margin
        textView.layoutParams = layoutParams

        // Only rows added after the first get the trailing delete icon, so the first time row
        // cannot be removed by tapping an icon.
        if (binding.reminderTimes.childCount == 0) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.calendar_icon, 0, 0, 0)
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.calendar_icon, 0, R.drawable.ic_delete, 0)
        }

        textView.apply {
            compoundDrawablePadding = requireContext().resources.getDimensionPixelOffset(R.dimen.rx_dimen_8_dp)
            text = DistanceFormatter.formatTime(hours, minutes)
            // The touch listener reports taps on the row's drawable back to onReminderTimeDeleted
            // with this row.
            setOnTouchListener(MyRightDrawableClickListener(this@ReminderSetupFragment, this))
        }

        textView.setOnClickListener {
            // Each tap builds a new picker seeded with the hours and minutes the row was created
            // with, not with the last picked time.
            val materialTimePicker = MaterialTimePicker.Builder().setTitleText("SELECT YOUR TIMING").setHour(hours).setMinute(minutes).setTimeFormat(TimeFormat.CLOCK_12H).build()

            // The fragment context may wrap the hosting activity
            val hostContext = if (context is FragmentComponentManager.FragmentContextWrapper) {
                (context as ContextWrapper).baseContext
            } else {
                context
            }
            // The picker needs an AppCompatActivity's fragment manager, so the Hilt wrapper is
            // unwrapped to its base context; any other context must itself be an AppCompatActivity
            // or the cast throws.
            materialTimePicker.show((hostContext as AppCompatActivity).supportFragmentManager, "ReminderSetup")

            materialTimePicker.addOnPositiveButtonClickListener {
                val hoursFromPicker = materialTimePicker.hour
                val minutesFromPicker = materialTimePicker.minute
                val timeString = DistanceFormatter.formatTime(hoursFromPicker, minutesFromPicker)
                (textView).text = timeString
                times += timeString
            }
        }

        return textView
    }

    private fun initializeView(reminderState: ReminderState) {
        when (reminderState) {
            ReminderState.Add, ReminderState.RX -> {
                binding.reminderTimes.addView(createTimeItem())
                // In RX state the arguments may already hold the prescription, so its medicine is
                // shown in the field.
                if (reminderData.name != null) {
                    binding.reminderPrescription.setText(reminderData.medicine)
                }
                binding.editReminderText.text = requireActivity().getString(R.string.add_rmd_btn_title)
                binding.deleteReminderLL.visibility = View.GONE
                binding.createReminderBTN.text = requireActivity().getString(R.string.create_rmd_btn_title)
                binding.radioDaily.isChecked = true
                // Set explicitly because the radio listener is not attached yet and checking
                // radioDaily above fires no callback.
                reminderData.daily = 1
            }

            ReminderState.Edit -> {
                reminderData.times?.forEach {
                    // Stored times are expected as two colon-separated numeric parts, so "08:30"
                    // makes a row for 8 and 30; entries with any other part count are skipped, and
                    // non-numeric parts make toInt throw.
                    val timeParts = it?.split(":")
                    if (timeParts != null && timeParts.size == 2) {
                        binding.reminderTimes.addView(createTimeItem(timeParts[0].toInt(), timeParts[1].toInt()))
                    }
                }

                binding.reminderPrescription.setText(reminderData.medicine)
                binding.editReminderText.text = requireActivity().getString(R.string.edit_rmd_btn_title)
                binding.deleteReminderLL.visibility = View.VISIBLE
                binding.createReminderBTN.text = requireActivity().getString(R.string.save_changes_title)
                if (reminderData.daily == 1) {
                    binding.radioDaily.isChecked = true
                    binding.radioWeekly.isChecked = false
                    binding.daysParentWeekly.visibility = View.GONE
                } else {
                    binding.radioDaily.isChecked = false
                    binding.radioWeekly.isChecked = true
                    binding.daysParentWeekly.visibility = View.VISIBLE
                }

                // The list is filled directly because the checkbox listeners are attached only
                // after this runs, so checking the boxes below does not add names.
                reminderData.days?.forEach { day ->
                    listOfWeekDays.add(day.toString())
                }

                // Day names that match no weekday title leave every box unchecked but still stay
                // in listOfWeekDays.
                reminderData.days?.forEach { day ->
                    selectDayOfWeek(day.toString())
                }
            }
        }
    }
    /**
     * Only the prescription field is required; its error state is cleared again in
     * onPrescriptionSelected.
     */
    private fun validateInput(): Boolean {
        if (binding.reminderPrescription.getText()
                .toString().isEmpty()
        ) {
            binding.reminderPrescription.setErrorState(true)
            return false
        }
        return true
    }

    /**
     * The fuzz value is passed to DrawableTouchListener, and a drawable click always deletes the
     * row through the listener and returns true.
     */
    class MyRightDrawableClickListener(private val fragment: ReminderTimeListener, private val view: TextView, fuzz: Int = 10) : DrawableTouchListener(view, fuzz) {
        override fun onDrawableClick(): Boolean {
            fragment.onReminderTimeDeleted(view)
            return true
        }
    }

    /**
     * Daily stores every name from the days array resource, while weekly stores the boxes tracked
     * in listOfWeekDays.
     */
    private fun checkDays() {
        if (binding.radioDaily.isChecked) {
            val daysList = requireContext().resources.getStringArray(R.array.days).toList()
            reminderData.days = daysList
        } else {
            reminderData.days = listOfWeekDays
        }
    }

    private fun checkTimes() {
        // Cleared first so a repeated submit, for example after a failed store call, writes two
        // times for two rows instead of four.
        listOfTimes.clear()
        for (i in 0 until binding.reminderTimes.childCount) {
            val timeChild = binding.reminderTimes.getChildAt(i) as TextView
            val time = DistanceFormatter.toStoredTime(timeChild.text.toString())
            listOfTimes.add(time)
        }

        reminderData.times = null
        reminderData.times = listOfTimes
    }

    /**
     * Unlike createReminder, this path runs neither validateInput nor the exact-alarm check before
     * updating.
     */
    private fun editReminder() {
        checkDays()
        checkTimes()
        val result = ReminderStore.updateReminder(reminderData)
        if (result != -1) {
            val context = requireContext()
            ReminderManager.rescheduleReminder(context, reminderData)
            findNavController().popBackStack()
        }
    }

    // creates and stores the reminder
    private fun createReminder(navigationId: Int) {
        // Order matters: a missing prescription stops the flow before any permission dialog, and
        // the reminder is stored only when exact alarms are allowed.
        if (!validateInput()) return
        if (!verifyAndRequestAlarmPermission()) return
        if (scheduleReminder()) {
            findNavController().navigate(navigationId)
        }
    }

    /**
     * Returns false without scheduling when the store reports -1, so createReminder does not
     * navigate.
     */
    private fun scheduleReminder(): Boolean {
        checkDays()
        checkTimes()

        val result = ReminderStore.addReminder(reminderData)
        if (result != -1) {
            val context = requireContext()
            ReminderManager.scheduleReminder(context, reminderData)
            return true
        } else return false
    }

    //Validate run-time alarm permission when API offers it (API 31 and above)
    private fun verifyAndRequestAlarmPermission(): Boolean {

        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Below API 31 this check is skipped and true is returned, and on API 31 and above the
        // user must grant the setting and tap create again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            viewModel.showErrorDialog(CustomDialogData(
                title = getString(R.string.reminder_permission_dialog_title),
                body = getString(R.string.reminder_permission_dialog_body),
                primaryButtonText = getString(R.string.reminder_permission_dialog_accept),
                secondaryButtonText = getString(R.string.reminder_permission_dialog_dismiss),
                {
                    val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                    // Opens the system screen where the user can allow exact alarms for the app.
                    startActivity(intent)
                }
            ))

            return false
        }

        return true
    }

    override fun getLayoutId() = R.layout.fragment_reminder_setup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The theme is set on the inflater's context before the binding is inflated, so the
        // binding's views are inflated with it.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentReminderSetupBinding.inflate(inflater)
        return binding.root
    }

    override fun onPrescriptionSelected(prescription: RxSummaryItemModel) {
        reminderData.medicine = prescription.productName
        reminderData.desc = "Eat pill"
        binding.reminderPrescription.setText(prescription.productName)
        binding.reminderPrescription.setErrorState(false)
        // rxListBS is always set here because this callback only comes from the sheet opened by
        // the prescription click.
        rxListBS.dismiss()
    }

    override fun onReminderTimeDeleted(timeView: TextView) {
        val size = binding.reminderTimes.childCount

        // Removes only the first child equal to the tapped view, and nothing happens if none
        // matches.
        for (i in 0 until size) {
            val timeChild = binding.reminderTimes.getChildAt(i) as TextView

            if (timeChild == timeView) {
                binding.reminderTimes.removeView(timeChild)
                break
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Both view models' live data is torn down here, and initViews creates it again with
        // initMutableLiveData.
        viewModel.destroyMutableLiveData()
        patientsViewModel.destroyMutableLiveData()
    }

    private fun getPatients() {
        patientsViewModel.getPatients()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and an empty
        // list leaves the recycler without an adapter.
        patientsViewModel.patientsListLiveData.observe(viewLifecycleOwner) { items ->
            val productList = ArrayList<PatientModel>()

            items.forEach { item ->
                productList.add(item)
            }

            if (productList.isNotEmpty()) {

                // Edit matches the stored name case-insensitively, so a saved "alpha beta" checks
                // patient "ALPHA BETA" and takes that patient's number.
                if (reminderState == ReminderState.Edit) {

                    productList.forEach { patient ->
                        if (patient.patientFullName.equals(reminderData.name, true)) {
                            patient.isChecked = true
                            selectedPatientNum = patient.patientNumber
                        }
                    }
                } else if (reminderState == ReminderState.RX) {
                    if (reminderData.name != null) {
                        binding.reminderPrescription.setText(reminderData.medicine)
                        binding.reminderPrescription.getEditText().contentDescription = context?.getString(R.string.select_prescription_description,reminderData.medicine)
                        reminderData.desc = "Eat pill"
                        // The exact-case match checks a patient first, and the loop below then
                        // checks case-insensitive matches, sets selectedPatientNum to the number
                        // from the arguments and rewrites the name in title case.
                        productList.firstOrNull { it.patientFullName == reminderData.name}?.isChecked = true
                        productList.forEach { patient ->
                            if (patient.patientFullName.equals(reminderData.name.toString(), true)) {
                                selectedPatientNum = patientNumber
                                patient.isChecked = true
                                reminderData.name = reminderData.name!!.lowercase().split(" ").joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }
                            }
                        }
                    }
                } else {
                    // A new reminder defaults to the first patient, so the name is set even if no
                    // patient is ever tapped, for example "ALPHA BETA" becoming "Alpha Beta".
                    productList.first().isChecked = true
                    selectedPatientNum = productList.first().patientNumber
                    reminderData.name = productList.first().patientFullName.lowercase().split(" ").joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }
                }

                // The adapter reports taps through onItemClicked, because this fragment is passed
                // as its listener.
                val mPatientAdapter = PatientListAdapter(this@ReminderSetupFragment, productList)
                binding.patientProfileRecyclerView.apply {
                    adapter = mPatientAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                }
            }
        }
    }

    override fun onItemClicked(data: PatientModel) {
        selectedPatientNum = data.patientNumber
        // Lowercases the name, splits it on single spaces and capitalises each word, so the name
        // matches the title-case form set in getPatients.
        patientName = data.patientFullName.lowercase().split(" ").joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }
        reminderData.name = patientName
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio_daily -> {
                binding.daysParentWeekly.visibility = View.GONE
                reminderData.daily = 1
            }

            R.id.radio_weekly -> {
                reminderData.daily = 0
                // Switching to weekly rebuilds the day list from the boxes that are checked now.
                // Boxes toggled after this are recorded as they change.
                listOfWeekDays.clear()
                listOf(binding.cbMonday, binding.cbTuesday, binding.cbWednesday, binding.cbThursday,
                    binding.cbFriday, binding.cbSaturday, binding.cbSunday)
                    .filter { it.isChecked }
                    .forEach { listOfWeekDays.add(it.text.toString()) }
                binding.daysParentWeekly.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checkbox selection is done by comparing the stored day with the localized day titles, and a
     * day that matches none is ignored.
     */
    private fun selectDayOfWeek(day: String) {
        when (day) {
            requireContext().resources.getString(R.string.sunday_title) -> {
                binding.cbSunday.isChecked = true
            }
            requireContext().resources.getString(R.string.monday_title) -> {
                binding.cbMonday.isChecked = true
            }
            requireContext().resources.getString(R.string.tuesday_title) -> {
                binding.cbTuesday.isChecked = true
            }
            requireContext().resources.getString(R.string.wednesday_title) -> {
                binding.cbWednesday.isChecked = true
            }
            requireContext().resources.getString(R.string.thursday_title) -> {
                binding.cbThursday.isChecked = true
            }
            requireContext().resources.getString(R.string.friday_title) -> {
                binding.cbFriday.isChecked = true
            }
            requireContext().resources.getString(R.string.saturday_title) -> {
                binding.cbSaturday.isChecked = true
            }
        }
    }

    /**
     * Uses the checkbox text as the day name, adds it only once on check and removes it on
     * uncheck, so listOfWeekDays never holds duplicates.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val text = buttonView.text.toString()
        if (isChecked) {
            if (!listOfWeekDays.contains(text)) {
                listOfWeekDays.add(text)
            }
        } else {
            if (listOfWeekDays.contains(text)) {
                listOfWeekDays.remove(text)
            }
        }
    }
}
