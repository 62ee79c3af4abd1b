/*
 * Shows a patient list and a start and end date range, then requests a patient statement and hands
 * the returned bytes to PharmacyStatementHelper to save and open. initViews wires everything in
 * order: it creates the view model's live data, reads a patient number from the arguments,
 * observes the loading and statement streams, sets up the two date pickers and loads patients. The
 * selected patient number and name are shared state. They are written by the arguments, the
 * patient-list observer and onItemClicked, and read when submitting and when saving.
 * minSelectedDate links the start picker's choice to the end picker's lower bound, and onDetach
 * tears down the live data created in initViews.
 */
package com.pelveno.pharmacyonline.ui.main.statements

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import androidx.core.content.ContextCompat
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.FragmentStatementsBinding
import androidx.lifecycle.Observer
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import androidx.activity.result.contract.ActivityResultContracts
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.internal.internal.PatientListAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@AndroidEntryPoint
class StatementsFragment : Hilt_StatementsFragment<StatementsViewModel>(), FragmentScreen<PatientModel> {
    private lateinit var binding: FragmentStatementsBinding
    override val screenName = PharmacyScreen.STATEMENTS

    override val viewModel: StatementsViewModel by viewModels()

    /**
     * Lower bound for the end-date picker. initDatePickers sets it to one year before today, and
     * each confirmed start date replaces it.
     */
    private var minSelectedDate = 0L
    /**
     * Patient number sent with the statement request. It stays 0 until the arguments, the list
     * observer or an item click sets it.
     */
    private var selectedPatientNum: Int = 0
    /**
     * Used as the saved statement's name. It is empty until the patient-list observer or
     * onItemClicked fills it.
     */
    private var selectedPatientName = ""

    override fun getLayoutId() = R.layout.fragment_statements

    override fun initViews() {
        super.initViews()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val title = requireActivity().getString(R.string.statements_title)
        setupBackButtonToolbar(toolbar, title)

        // Paired with destroyMutableLiveData in onDetach, so each attach starts with fresh live
        // data.
        viewModel.initMutableLiveData()

        // Bundle.getInt yields 0 when the key is absent, which the list observer then treats as an
        // unmatched number unless a patient really has number 0.
        arguments?.let { bundle ->
            selectedPatientNum = bundle.getInt("PATIENT_NUMBER")
        }

        binding.submitButton.setOnClickListener {
            // checkPermission returns true on Android R and later. On older versions, a refusal
            // launches the permission request, whose callback resubmits only if both permissions
            // come back granted.
            if (checkPermission()) {
                getPatientStatement()
            } else {
                requestPermission()
            }
        }
        binding.loadingLayout.root.isVisible = false
        binding.emptyLayout.root.isVisible = false
        viewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            Observer<LoadingState> {
                // LOADING swaps the content for a shimmer. LOADED and ERROR both restore the
                // content, and ERROR additionally navigates to the error destination.
                when (it) {
                    LoadingState.LOADING -> {
                        binding.loadingLayout.root.startShimmer()
                        binding.loadingLayout.root.isVisible = true
                        binding.contentLayout.isVisible = false
                    }
                    LoadingState.LOADED -> {
                        binding.loadingLayout.root.stopShimmer()
                        binding.loadingLayout.root.isVisible = false
                        binding.contentLayout.isVisible = true
                    }
                    LoadingState.ERROR -> {
                        binding.loadingLayout.root.stopShimmer()
                        binding.loadingLayout.root.isVisible = false
                        binding.contentLayout.isVisible = true
                        getNavController(R.id.navigation_statements)?.navigate(
                            R.id.action_statements_error,
                        )
                    }
                }
            },
        )

        viewModel.statementsByteArray.observe(
            viewLifecycleOwner,
            Observer<ByteArray> {
                // The name is read when the bytes arrive, so a patient picked after submitting
                // would label the earlier request's file.
                PharmacyStatementHelper.saveAndOpenStatement(requireContext(), requireActivity(), selectedPatientName, it)
            },
        )

        binding.emptyLayout.addPatientButton.setOnClickListener {
            getNavController(R.id.navigation_statements)?.navigate(
                R.id.action_add_patient_selection,
            )
        }

        initDatePickers()
        getPatients()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The theme is applied to the inflater's context before inflating, so the bound views
        // resolve MaterialTheme attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentStatementsBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires before the fragment starts.
     */
    private val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        var readPermissionGranted = false
        var writePermissionGranted = false
        // Keys other than the two storage permissions are ignored, and a key missing from the
        // result leaves its flag false.
        permissions.entries.forEach {
            when (it.key) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> readPermissionGranted = it.value
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> writePermissionGranted = it.value
            }
        }

        if (readPermissionGranted && writePermissionGranted) {
            getPatientStatement()
        } else {
            // Shown when either permission is denied; the statement is not requested. Dismissing
            // the dialog clears the view model's dialog state.
            val dialog = CustomAlertDialogFragment.create(
                CustomDialogData(
                    getString(R.string.rx_statements_permission_title),
                    getString(R.string.rx_statements_permission_body),
                    getString(R.string.ok),
                ),
            ) {
                viewModel.errorDialogDismissed()
                viewModel.resetDialogState()
            }
            dialog.show(requireActivity().supportFragmentManager, dialog.tag)
        }
    }

    private fun checkPermission(): Boolean {
        // From Android 11 (R) on, storage permissions are not checked at all, and
        // requestPermission launches nothing there either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true
        }
        val write = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
        val read = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )

        return write == PackageManager.PERMISSION_GRANTED &&
            read == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermission.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ),
            )
        }
    }

    private fun initDatePickers() {
        val format = SimpleDateFormat(DATE_PATTERN_MM_DD_YYYY, Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone(TIME_ZONE_UTC)
        // todayInUtcMilliseconds gives today's UTC midnight. Formatting in UTC keeps the displayed
        // text on the same day the picker selects.
        val today = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE_UTC)).apply { timeInMillis = MaterialDatePicker.todayInUtcMilliseconds() }
        val minToDate = today.timeInMillis
        var selectedToDate = minToDate
        // today is mutated in place from here, so the end date is captured first. If today is
        // 06/10 of year Y, the default start becomes 06/10 of year Y-1.
        today.add(Calendar.YEAR, -1)
        var selectedFromDate = today.timeInMillis
        minSelectedDate = selectedFromDate
        // earliest selectable start date: ten years and one day before today
        val minFromDate = today.add(Calendar.YEAR, -9)
            .let {
                today.apply { add(Calendar.DATE, -1) }.timeInMillis
            }

        binding.startDate.setText(format.format(selectedFromDate))
        binding.endDate.setText(format.format(minToDate))

        // The start picker allows days from the ten-year minimum through the currently chosen end
        // date, and opens on the current start selection.
        binding.startDate.setOnClickListener {
            val datePicker =
                MaterialDatePicker
                    .Builder
                    .datePicker()
                    .setTheme(R.style.DatePickerTheme)
                    .setSelection(selectedFromDate)
                    .setCalendarConstraints(
                        calendarConstraints(minFromDate, selectedToDate, selectedFromDate),
                    )
                    .build()
            datePicker.show(requireActivity().supportFragmentManager, STATEMENTS_TAG_DATE_PICKER)
            datePicker.setStyle(
                DialogFragment.STYLE_NORMAL,
                (R.style.AppTheme),
            )

            datePicker.addOnPositiveButtonClickListener { time ->
                selectedFromDate = time as Long
                // Copying the start date into minSelectedDate stops the end picker from offering
                // days before it.
                minSelectedDate = selectedFromDate
                binding.startDate.setText(format.format(Date(selectedFromDate)))
            }
        }

        // The end picker always preselects and opens on today, ranging from minSelectedDate to
        // today, whatever end date was chosen before.
        binding.endDate.setOnClickListener {
            val datePicker =
                MaterialDatePicker
                    .Builder
                    .datePicker()
                    .setTheme(R.style.DatePickerTheme)
                    .setSelection(minToDate)
                    .setCalendarConstraints(
                        calendarConstraints(minSelectedDate, minToDate, minToDate),
                    )
                    .build()
            datePicker.show(requireActivity().supportFragmentManager, STATEMENTS_TAG_DATE_PICKER)
            datePicker.setStyle(
                DialogFragment.STYLE_NORMAL,
                (R.style.AppTheme),
            )

            datePicker.addOnPositiveButtonClickListener { time ->
                selectedToDate = time as Long
                binding.endDate.setText(format.format(Date(selectedToDate)))
            }
        }
    }

    /**
     * Both validators are inclusive: a day passes if it is on or after minDate and on or before
     * maxDate. CompositeDateValidator.allOf requires both to pass. Start and end limit the months
     * shown, and openAt picks the month first displayed.
     */
    private fun calendarConstraints(minDate: Long, maxDate: Long, startDate: Long): CalendarConstraints {
        val dateValidatorMin: CalendarConstraints.DateValidator = DateValidatorPointForward.from(minDate)
        val dateValidatorMax: CalendarConstraints.DateValidator = DateValidatorPointBackward.before(maxDate)

        val validators = ArrayList<CalendarConstraints.DateValidator>()
        validators.add(dateValidatorMin)
        validators.add(dateValidatorMax)

        val validatorList = CompositeDateValidator.allOf(validators)

        return CalendarConstraints.Builder()
            .setValidator(validatorList)
            .setEnd(maxDate)
            .setStart(minDate)
            .setOpenAt(startDate)
            .build()
    }

    private fun getPatientStatement() {
        // The dates are sent as the MM/dd/yyyy strings shown in the fields, not as milliseconds.
        val patientNum = selectedPatientNum.toString()
        val fromDate = binding.startDate.text.toString()
        val toDate = binding.endDate.text.toString()

        viewModel.getPatientStatement(patientNum, fromDate, toDate)
    }

    private fun getPatients() {
        // The fetch starts before the observer is attached. The results still arrive, because
        // LiveData delivers the latest value to a new observer.
        viewModel.getPatients()

        viewModel.patientsListLiveData.observe(
            viewLifecycleOwner,
            Observer<List<PatientModel>> { patientsList ->
                if (!patientsList.any()) {
                    val emptyText: Int = if (viewModel.isNewMinorPatientFlowEnabled()) {
                        R.string.rx_patient_more_info_text_age
                    } else {
                        R.string.rx_patient_more_info_text
                    }
                    binding.emptyLayout.emptyText.setText(emptyText)
                    binding.contentLayout.isVisible = false
                    binding.emptyLayout.root.isVisible = true
                    return@Observer
                }
                if (patientsList.isNotEmpty()) {
                    // A passed-in number that matches a patient selects that patient. Otherwise
                    // the first patient becomes the selection. For example, with no arguments the
                    // number is 0, so the first patient is checked and its number and name are
                    // stored.
                    if (patientsList.any { it.patientNumber == selectedPatientNum }) {
                        patientsList.forEach {
                            if (it.patientNumber == selectedPatientNum) {
                                it.isChecked = true
                                selectedPatientName = it.patientFullName
                            }
                        }
                    } else {
                        patientsList.first().isChecked = true
                        selectedPatientNum = patientsList.first().patientNumber
                        selectedPatientName = patientsList.first().patientFullName
                    }

                    // The fragment is passed as the FragmentScreen, so its onItemClicked receives
                    // the patient the user taps.
                    PatientListAdapter(
                        this@StatementsFragment,
                        patientsList,
                    ).apply {
                        binding.patientList.adapter = this
                        binding.patientList.layoutManager =
                            LinearLayoutManager(requireContext())
                    }
                }
            },
        )
    }

    /**
     * This only updates the number and name used by the next submit and save; no isChecked flag is
     * changed here.
     */
    override fun onItemClicked(data: PatientModel) {
        selectedPatientNum = data.patientNumber
        selectedPatientName = data.patientFullName
    }

    companion object {
        private const val STATEMENTS_TAG_DATE_PICKER = "DatePicker"
        /**
         * This pattern serves both the field text and the date strings sent with the statement
         * request.
         */
        private const val DATE_PATTERN_MM_DD_YYYY = "MM/dd/yyyy"
        private const val TIME_ZONE_UTC = "UTC"
    }
}
