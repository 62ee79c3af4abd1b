package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import android.content.Context
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.r
import androidx.compose.ui.Modifier
import com.pelveno.internal.internal.LoadingScreenKt
import com.pelveno.internal.internal.RefillPrescriptionItemKt
import com.pelveno.internal.internal.bd5
import com.pelveno.internal.internal.cy0
import com.pelveno.internal.internal.fv1
import com.pelveno.internal.internal.mv0
import com.pelveno.internal.internal.ot3
import com.pelveno.internal.internal.qx0
import com.pelveno.internal.internal.st3
import com.pelveno.internal.internal.tv3
import com.pelveno.internal.internal.zl7
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

/**
 * Screen body for the quick refill review. It shows either the loading screen or the list,
 * depending on uiState.isLoading, and passes every callback through unchanged to the list rows.
 */
internal class QuickRefillReviewComposeContentLambda(
    private val uiState: UiState,
    private val modifier: Modifier,
    private val onEditPharmacyClicked: () -> Unit,
    private val context: Context,
    private val onEditPickupClicked: () -> Unit,
    private val onAddPrescriptionClicked: () -> Unit,
    private val onEditPrescription: (RefillPrescriptionData) -> Unit,
    private val onRemovePrescription: (RefillPrescriptionData) -> Unit,
    private val onSubmitClicked: () -> Unit,
) : Function3<bd5, qx0, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(paddingValues: bd5, composer: qx0, changed: Int) {
        // dirty starts as the caller's flags. Bits 2 and 4 are added only when the caller left
        // both unset (mask 6).
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.X(paddingValues)) 4 else 2
        }
        // Skip when nothing changed and the composer allows skipping.
        if ((dirty and 0x13) == 18 && composer.j()) {
            composer.P()
            return
        }
        if (cy0.L()) {
            cy0.U(
                1192931873,
                dirty,
                -1,
                "com.pelveno.pharmacyonline.ui.main.quickRefill.review.QuickRefillReviewComposeContent.<anonymous> (QuickRefillReviewScreen.kt:86)",
            )
        }
        // While loading, no list content is built and the remembered list lambda is neither read
        // nor replaced.
        if (this.uiState.isLoading) {
            composer.Y(2074072932)
            LoadingScreenKt.LoadingScreen(composer, 0)
            composer.S()
        } else {
            composer.Y(2074518433)
            val modifier = o.k(
                r.f(o.h(this.modifier, paddingValues), 0.0f, 1, null),
                fv1.j(16),
                0.0f,
                2,
                null,
            )
            val contentPadding = o.e(0.0f, 0.0f, 0.0f, fv1.j(24), 7, null)

            composer.Y(-1224400529)
            // Rebuild the list content only when one of the captured values changed.
            val invalid = composer.H(uiState) or composer.X(onEditPharmacyClicked) or composer.H(context) or
                composer.X(onEditPickupClicked) or composer.X(onAddPrescriptionClicked) or
                composer.X(onEditPrescription) or composer.X(onRemovePrescription) or composer.X(onSubmitClicked)
            var remembered = composer.F()
            // A new lambda is built only when an input differs or the slot still holds
            // qx0.a_4.a(). Otherwise the lambda from composer.F() is reused, so the list receives
            // the same instance.
            if (invalid || remembered === qx0.a_4.a()) {
                val listContent: (tv3) -> Unit = { scope ->
                    lazyColumnContent(
                        scope,
                        uiState,
                        onEditPharmacyClicked,
                        context,
                        onEditPickupClicked,
                        onAddPrescriptionClicked,
                        onEditPrescription,
                        onRemovePrescription,
                        onSubmitClicked,
                    )
                }
                composer.v(listContent)
                remembered = listContent
            }
            val content = remembered as (tv3) -> Unit
            composer.S()

            ot3.a(
                modifier,
                null,
                contentPadding,
                false,
                null,
                null,
                null,
                false,
                null,
                content,
                composer,
                384,
                506,
            )
            composer.S()
        }
        if (cy0.L()) {
            cy0.T()
        }
    }

    companion object {
        /**
         * The row calls below run in a fixed order, which sets the order of the sections. Each row
         * captures uiState and the callbacks as they were when listContent was built.
         */
        private fun lazyColumnContent(
            scope: tv3,
            uiState: UiState,
            onEditPharmacyClicked: () -> Unit,
            context: Context,
            onEditPickupClicked: () -> Unit,
            onAddPrescriptionClicked: () -> Unit,
            onEditPrescription: (RefillPrescriptionData) -> Unit,
            onRemovePrescription: (RefillPrescriptionData) -> Unit,
            onSubmitClicked: () -> Unit,
        ) {
            val singletons = `ComposableSingletons$QuickRefillReviewScreenKt`.INSTANCE
            tv3.c(scope, null, null, singletons.`getLambda$2108733210$app_release`(), 3, null)
            tv3.c(
                scope,
                null,
                null,
                mv0.c(
                    -2116103727,
                    true,
                    `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$1$1$1`(uiState, onEditPharmacyClicked, context),
                ),
                3,
                null,
            )
            tv3.c(
                scope,
                null,
                null,
                mv0.c(
                    1803030098,
                    true,
                    `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$1$1$2`(uiState, onEditPickupClicked, context),
                ),
                3,
                null,
            )
            tv3.c(scope, null, null, singletons.`getLambda$1427196627$app_release`(), 3, null)

            // The same captured list supplies the row count and the per-row lambdas, so they
            // cannot disagree even if uiState later holds a different list. An empty list gives a
            // count of 0.
            val pharmacyHours: List<String> = uiState.pharmacyHours
            val pharmacyHoursContentType =
                `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$invoke$lambda$5$lambda$4$$inlined$items$default$1`.INSTANCE
            scope.d(
                pharmacyHours.size,
                null,
                `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$invoke$lambda$5$lambda$4$$inlined$items$default$3`(
                    pharmacyHoursContentType,
                    pharmacyHours,
                ),
                mv0.c(
                    -632812321,
                    true,
                    `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$invoke$lambda$5$lambda$4$$inlined$items$default$4`(
                        pharmacyHours,
                    ),
                ),
            )
            tv3.c(scope, null, null, singletons.`getLambda$1051363156$app_release`(), 3, null)
            tv3.c(
                scope,
                null,
                null,
                mv0.c(
                    675529685,
                    true,
                    `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$1$1$4`(uiState, context),
                ),
                3,
                null,
            )
            tv3.c(
                scope,
                null,
                null,
                mv0.c(
                    299696214,
                    true,
                    `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$1$1$5`(onAddPrescriptionClicked),
                ),
                3,
                null,
            )

            // Count and index lookup both use this one list, so every index passed in lies in 0
            // until prescriptions.size.
            val prescriptions: List<RefillPrescriptionData> = uiState.prescriptions
            val prescriptionsContentType =
                `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$invoke$lambda$5$lambda$4$$inlined$items$default$5`.INSTANCE
            scope.d(
                prescriptions.size,
                null,
                { index: Int -> prescriptionsContentType.invoke(prescriptions[index]) },
                mv0.c(
                    -632812321,
                    true,
                    PrescriptionItemsContent(prescriptions, onEditPrescription, onRemovePrescription),
                ),
            )
            tv3.c(
                scope,
                null,
                null,
                mv0.c(
                    -76137257,
                    true,
                    `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$1$1$7`(onSubmitClicked, uiState),
                ),
                3,
                null,
            )
        }
    }
}

/**
 * Row content for the prescriptions list. Each call renders the entry at index with edit and
 * remove callbacks bound to that entry.
 */
class PrescriptionItemsContent(
    private val items: List<RefillPrescriptionData>,
    private val onEditPrescription: (RefillPrescriptionData) -> Unit,
    private val onRemovePrescription: (RefillPrescriptionData) -> Unit,
) : Function4<st3, Int, qx0, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(itemScope: st3, index: Int, composer: qx0, changed: Int) {
        var dirty = if ((changed and 6) == 0) {
            (if (composer.X(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // The block above touches only bits 2 and 4, so testing changed here gives the same result
        // as testing dirty.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.d(index)) 32 else 16
        }
        // 0x93 is 147 (1+2+16+128) and 146 is 2+16+128. The test is false only when bits 2, 16 and
        // 128 are set and bit 1 is clear. Any other combination renders the row; the remaining
        // case falls through to composer.P().
        if (composer.q((dirty and 0x93) != 146, dirty and 1)) {
            if (cy0.L()) {
                cy0.U(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Throws IndexOutOfBoundsException if index is outside items. The count given
            // alongside this content comes from the same list, which keeps index in range.
            val data = items[index]
            composer.Y(-204080242)
            composer.Y(-1392053148)
            // Only manually entered prescriptions can be edited.
            val onEdit: (() -> Unit)?
            if (data is RefillPrescriptionData.ManualRx) {
                composer.Y(-1633490746)
                // The edit callback is rebuilt when either the callback or the entry differs, so
                // it never acts on a stale entry.
                val invalid = composer.X(onEditPrescription) or composer.X(data)
                var remembered = composer.F()
                if (invalid || remembered === qx0.a_4.a()) {
                    remembered = `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$1$1$6$1$1`(onEditPrescription, data)
                    composer.v(remembered)
                }
                onEdit = remembered as () -> Unit
                composer.S()
            } else {
                onEdit = null
            }
            composer.S()

            // Unlike edit, a remove callback is built for every entry type.
            composer.Y(-1633490746)
            val invalid = composer.X(onRemovePrescription) or composer.X(data)
            var remembered = composer.F()
            if (invalid || remembered === qx0.a_4.a()) {
                remembered = `QuickRefillReviewScreenKt$QuickRefillReviewComposeContent$2$1$1$6$2$1`(onRemovePrescription, data)
                composer.v(remembered)
            }
            val onRemove = remembered as () -> Unit
            composer.S()

            RefillPrescriptionItemKt.RefillPrescriptionItem(data, onEdit, onRemove, null, composer, 0, 8)
            // Runs after every row, including the last one.
            zl7.a(r.i(Modifier, fv1.j(6)), composer, 6)
            composer.S()
            if (cy0.L()) {
                cy0.T()
            }
            return
        }
        composer.P()
    }
}
