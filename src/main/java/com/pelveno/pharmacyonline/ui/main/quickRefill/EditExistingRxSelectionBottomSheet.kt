/*
 * Shows a bottom sheet where the user edits which existing prescriptions are picked for a quick
 * refill, starting from a selection made earlier. The fragment passes its view model, the starting
 * list and a listener into a Compose tree. The view model is seeded with that list before it
 * loads, and its uiState then supplies both the rows and the checked rx numbers. Ticking a row
 * updates a local set at once and sends a selection event to the view model. Done copies the view
 * model's selected prescriptions into the shared list, hands that list to the listener and closes
 * the sheet.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.internal.internal.PrimaryButton
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.BrandColors
import com.pelveno.internal.internal.NeutralColors
import com.pelveno.internal.internal.NumberFormatter
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.OnObjectSelectedListener
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.QuickRefillExistingRxSelectionContract
import com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.QuickRefillExistingRxSelectionViewModel

/**
 * Android rebuilds fragments through the no-argument constructor, so it must stay. The secondary
 * constructor is the one used to open the sheet from code.
 */
class EditExistingRxSelectionBottomSheet() : BottomSheetDialogFragment() {
	
	/**
	 * These three fields are set only by the secondary constructor. After a system rebuild they
	 * stay unset, which is why onCreate checks viewModel.
	 */
	private lateinit var viewModel: QuickRefillExistingRxSelectionViewModel
	/**
	 * On confirm this list is cleared and refilled in place, so the caller that passed it in sees
	 * the new selection through the same object.
	 */
	private lateinit var selectedPrescriptionsList: MutableList<RefillPrescriptionData>
	private lateinit var updatedListListener: OnObjectSelectedListener
	
	constructor(
		viewModel: QuickRefillExistingRxSelectionViewModel,
		selectedPrescriptionsList: MutableList<RefillPrescriptionData>,
		updatedListListener: OnObjectSelectedListener
	) : this() {
		this.viewModel = viewModel
		this.selectedPrescriptionsList = selectedPrescriptionsList
		this.updatedListListener = updatedListListener
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A sheet the system rebuilds has no view model or listener, so it closes; the user
		// opens it again.
		if (!::viewModel.isInitialized) dismiss()
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ComposeView(requireContext()).apply {
			setContent {
				AppTheme {
					// On confirm the listener runs first and then the sheet closes. The listener
					// receives currentSelectionList itself, which is this fragment's
					// selectedPrescriptionsList, not a copy.
					EditExistingRxSelectionBottomSheetContent(
						model = viewModel, currentSelectionList = selectedPrescriptionsList,
						onSelectionChanged = {
							updatedListListener.onObjectSelected(it)
							dismiss()
						},
						onDismiss = { dismiss() }
					)
				}
			}
		}
	}
	
	/**
	 * Steps run in order: seed the view model, load, then observe. Each non-null value from
	 * prescriptionsListLiveData is forwarded to onPrescriptionsLoaded, and null values are
	 * dropped. The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// Initialize ViewModel with previously selected items BEFORE loading prescriptions
		viewModel.initializeWithSelectedPrescriptions(selectedPrescriptionsList)
		
		// Load prescriptions using current ViewModel state
		viewModel.loadPrescriptions()
		
		// Observe prescription list changes
		viewModel.prescriptionsListLiveData.observe(viewLifecycleOwner) { prescriptions ->
			viewModel.onPrescriptionsLoaded(prescriptions ?: return@observe)
		}
		
		// Expand the sheet to the screen height minus 56dp
		val bottomSheet = BottomSheetBehavior.from((view.parent) as View)
		// BottomSheetBehavior.from throws if the parent view has no bottom sheet behavior, so this
		// relies on the dialog's standard container wrapping the ComposeView.
		bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
		bottomSheet.isFitToContents = true
		val displayMetrics = resources.displayMetrics
		val layoutParams = view.layoutParams
		// For example, a screen 2400 px tall at density 2.625 gives 56 * 2.625 = 147 px, so the
		// height is 2253 px. toInt truncates any fractional pixel.
		layoutParams.height =
			displayMetrics.heightPixels - (56 * displayMetrics.density).toInt()
		view.layoutParams = layoutParams
	}
}

/**
 * Bridges the view model to the stateless screen. It maps uiState into row models, supplies the
 * checked rx numbers, turns checkbox changes into view model events, and on confirm writes the
 * result into currentSelectionList.
 */
@Composable
fun EditExistingRxSelectionBottomSheetContent(
    model: QuickRefillExistingRxSelectionViewModel,
    currentSelectionList: MutableList<RefillPrescriptionData>,
    onSelectionChanged: (List<RefillPrescriptionData>) -> Unit,
    onDismiss: () -> Unit
) {
    // uiState is a flow collected as Compose state, so every new state recomposes this function
    // and the screen below it.
    val uiState by model.uiState.collectAsState()
    // The mapping reruns only when availableExistingRx changes. A null product name becomes an
    // empty string, while the other fields are copied as they are.
    val existingRx = remember(uiState.availableExistingRx) {
        uiState.availableExistingRx.map { prescription ->
            ExistingRxUi(
                productName = prescription.rxSummaryItemModel.productName.orEmpty(),
                rxNumber = prescription.rxSummaryItemModel.rxNumber,
                patientName = prescription.patientName,
                lastFilledDateIso = prescription.rxSummaryItemModel.lastFilledDate,
                refillRemaining = prescription.rxSummaryItemModel.refillRemaining,
                status = prescription.rxSummaryItemModel.status,
            )
        }
    }
    // This set decides which rows start checked. When it changes, the screen's local checked set
    // is reset to match it.
    val checkedItems = uiState.selectedRxNumbers

    fun onConfirm(selectedRxNumbers: List<String>) {
        // The list comes from uiState.selectedPrescriptionsList, not from the rx numbers passed
        // in. Clearing before adding avoids duplicates of earlier entries, and apply makes the
        // list itself the value handed to onSelectionChanged.
        currentSelectionList.apply {
            clear()
            addAll(uiState.selectedPrescriptionsList)
            onSelectionChanged(this)
        }
    }

    // Each toggle becomes a PrescriptionSelectedByRxNumber event carrying the rx number and the
    // new checked value. The view model then decides the new selection.
    fun onExistingRxSelectionChange(prescription: ExistingRxUi, value: Boolean) {
        model.handleEvent(
            QuickRefillExistingRxSelectionContract.UiEvent.PrescriptionSelectedByRxNumber(
                prescription.rxNumber,
                value,
            ),
        )
    }

    EditExistingRxSelectionScreen(
        existingRx = existingRx,
        checkedItems = checkedItems,
        onConfirm = ::onConfirm,
        onSelectionChanged = ::onExistingRxSelectionChange,
        onDismiss = onDismiss,
    )
}

/**
 * Stateless list screen. A header has a close button, a scrolling list of cards with checkboxes,
 * and a Done button that reports the locally checked rx numbers.
 */
@Composable
private fun EditExistingRxSelectionScreen(
    existingRx: List<ExistingRxUi>,
    checkedItems: Set<String>,
    onConfirm: (List<String>) -> Unit,
    onSelectionChanged: ((ExistingRxUi, Boolean) -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    // This connection lets the Compose list's scrolling cooperate with the View-based bottom sheet
    // behavior. Dragging the list therefore scrolls rows before it drags the sheet.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    // Local copy so a checkbox redraws right away, before the view model replies. It is rebuilt
    // from checkedItems whenever the row list or checkedItems changes, so view model state
    // overrides local toggles.
    var checked by remember(existingRx, checkedItems) {
        mutableStateOf(checkedItems)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .nestedScroll(nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_handle),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 4.dp),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Balances the close button so the title stays centered
            Spacer(Modifier.width(48.dp))

            // weight(1f) takes all the width left between the 48 dp spacer and the close button,
            // so the centered title stays in the middle of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.title_prescriptions), style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )

            IconButton(onClick = onDismiss) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            }
        }

        Spacer(Modifier.height(16.dp))

        // weight(1f) gives the list the height left after the header and button, so the Done
        // button stays visible below it.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Lazy list keys must be unique, so each rxNumber may appear only once in existingRx.
            items(existingRx, key = { it.rxNumber }) { prescription ->
                val isSelected = checked.contains(prescription.rxNumber)
                // Adding a number that is already in the set, or removing one that is absent,
                // leaves the set unchanged.
                EditableExistingPrescriptionItem(
                    prescription = prescription,
                    isSelected = isSelected,
                ) { selected ->
                    checked = if (selected) checked + prescription.rxNumber
                    else checked - prescription.rxNumber

                    // The local set is updated before the callback runs. In the previews the
                    // callback is null and only the local set changes.
                    onSelectionChanged?.invoke(prescription, selected)
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        // Done sends checked, the local set, as a list. Its order follows set iteration, not row
        // order.
        PrimaryButton(stringResource(R.string.rx_transfer_done), { onConfirm(checked.toList()) }, Modifier.fillMaxWidth())
    }
}

/**
 * Preview with the three sample rows and nothing checked.
 */
@Composable
@Preview
private fun EditExistingRxSelectionScreenPreview_None() {
    AppTheme {
        EditExistingRxSelectionScreen(
            existingRx = previewRxList(),
            checkedItems = emptySet(),
            onConfirm = {},
            onDismiss = {},
        )
    }
}

/**
 * Preview with the first sample row checked, because "123456" is that row's rx number.
 */
@Composable
@Preview
private fun EditExistingRxSelectionScreenPreview_Some() {
    AppTheme {
        EditExistingRxSelectionScreen(
            existingRx = previewRxList(),
            checkedItems = setOf("123456"),
            onConfirm = {},
            onDismiss = {},
        )
    }
}

/**
 * One card per prescription. It shows the name, rx number and patient; the last-fill date and
 * refill count only when present; then status tags and a checkbox on the right.
 */
@Composable
private fun EditableExistingPrescriptionItem(
    prescription: ExistingRxUi,
    isSelected: Boolean,
    onSelectionChanged: (Boolean) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, NeutralColors.border),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(BrandColors.background),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier,
                    text = prescription.productName,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = NeutralColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(R.string.rx_number, prescription.rxNumber),

                    style = MaterialTheme.typography.bodyMedium.copy(color = NeutralColors.textSecondary),
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = stringResource(R.string.quick_refill_full_name, prescription.patientName),
                    style = MaterialTheme.typography.bodyMedium.copy(color = NeutralColors.textPrimary),
                )

                val formattedDate = DateFormatter.formatDate(prescription.lastFilledDateIso)
                // The date line is shown only when the formatter returns a non-empty string.
                if (formattedDate.isNotEmpty()) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        modifier = Modifier.padding(top = 2.dp),
                        text = stringResource(R.string.rx_prescriptions_last_refilled) + " $formattedDate",
                        style = MaterialTheme.typography.bodyMedium.copy(color = NeutralColors.textPrimary),
                    )
                }

                // With refillRemaining null the refill line is left out, and the later zero check
                // also matches nothing.
                prescription.refillRemaining?.let { refillRemaining ->
                    Spacer(Modifier.height(2.dp))
                    Text(
                        modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
                        text =
                            stringResource(R.string.rx_prescriptions_refills_remaining) + " ${
                                NumberFormatter.formatNumber(
                                    refillRemaining.toDouble(),
                                )
                            }",
                        style = MaterialTheme.typography.bodyMedium.copy(color = NeutralColors.textPrimary),
                    )
                }

                Spacer(Modifier.height(4.dp))

                // Only exactly 0.0 adds the renew tag. Null and every other value add none.
                when (prescription.refillRemaining?.toDouble()) {
                    0.0 -> StatusTag(
                        stringResource(R.string.quick_refill_renew_upon),
                        Color(0xFFFFEBEE),
                        Color(0xFF5B0011),
                        R.drawable.icon_tag_red,
                    )
                }

                // Status 2 and 3 each add their own tag, and any other status adds none. A row
                // with zero refills and status 2 shows two red tags one under the other.
                when (prescription.status) {
                    2 -> StatusTag(
                        stringResource(R.string.rx_tracker_overdue_refill),
                        Color(0xFFFFEBEE),
                        Color(0xFF5B0011),
                        R.drawable.icon_tag_red,
                    )

                    3 -> StatusTag(
                        stringResource(R.string.rx_tracker_due_refill),
                        Color(0xFFFFF8E1),
                        Color(0xFF655320),
                        R.drawable.icon_tag_yellow,
                    )
                }
            }

            // Aligned to the top so the checkbox stays level with the product name however many
            // lines the card has.
            Checkbox(
                checked = isSelected,
                onCheckedChange = onSelectionChanged,
                modifier = Modifier.align(Alignment.Top),
                colors = CheckboxDefaults.colors(
                    checkedColor = BrandColors.primary,
                    uncheckedColor = NeutralColors.outline,
                    checkmarkColor = Color.White,
                ),
            )
        }
    }
}

/**
 * Small rounded label with an icon before the text. The icon is tinted with the text color, so
 * each tag needs only one color for both.
 */
@Composable
private fun StatusTag(text: String, bgColor: Color, textColor: Color, icon: Int) {
    Row(
        modifier = Modifier
            .background(bgColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = textColor,
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(text = text, color = textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Sample rows for the previews. They cover a row with refills and status 3, a row with zero
 * refills and status 2 that shows both red tags, and a row with no last-fill date and status 0
 * that shows no tag.
 */
private fun previewRxList(): List<ExistingRxUi> = listOf(
    ExistingRxUi(
        productName = "Lisinopril 10 mg",
        rxNumber = "123456",
        patientName = "Jane Doe",
        lastFilledDateIso = "2025-07-21T00:00:00Z",
        refillRemaining = 2.0,
        status = 3,
    ),
    ExistingRxUi(
        productName = "Atorvastatin 20 mg",
        rxNumber = "987654",
        patientName = "Jane Doe",
        lastFilledDateIso = "2025-06-11T00:00:00Z",
        refillRemaining = 0.0,
        status = 2,
    ),
    ExistingRxUi(
        productName = "Metformin 500 mg",
        rxNumber = "111222",
        patientName = "John Doe",
        lastFilledDateIso = null,
        refillRemaining = 1.0,
        status = 0,
    ),
)
