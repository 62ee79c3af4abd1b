package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import androidx.compose.foundation.layout.r
import androidx.compose.ui.Modifier
import com.pelveno.internal.internal.b87
import com.pelveno.internal.internal.cy0
import com.pelveno.internal.internal.ft4
import com.pelveno.internal.internal.fv1
import com.pelveno.internal.internal.g68
import com.pelveno.internal.internal.g84
import com.pelveno.internal.internal.jt7
import com.pelveno.internal.internal.mv0
import com.pelveno.internal.internal.n87
import com.pelveno.internal.internal.p87
import com.pelveno.internal.internal.qx0
import com.pelveno.internal.internal.st3
import com.pelveno.internal.internal.t48
import com.pelveno.internal.internal.xm2
import com.pelveno.internal.internal.zl7
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

/**
 * Composable lambdas hoisted from QuickRefillReviewScreen.kt: the review list items and the
 * preview contents of [QuickRefillReviewComposeContent].
 */
public object ComposableSingletonsQuickRefillReviewScreenKt {
  /**
   * Review title (as heading) and details list item.
   */
  private val lambda2108733210: Function3<st3, qx0, Int, Unit> =
      mv0.c(2108733210, false) { _: st3, composer: qx0, changed: Int ->
    if ((changed and 0x11) == 16 && composer.j()) {
      // Reached only when (changed and 0x11) is exactly 16, meaning bit 0x10 is set and bit 0x01
      // is clear, and composer.j() also returns true. For example, changed = 0x12 masks to 0x10
      // and lands here. changed = 0x11 masks to 0x11 and renders the item.
      composer.P()
    } else {
      // cy0.U here and cy0.T at the end are each guarded by cy0.L(). Add or remove both guarded
      // calls together so they stay matched.
      if (cy0.L()) {
        // The number given here matches the one passed to mv0.c and the one in the field name.
        // Keep all three the same when renaming or moving this lambda.
        cy0.U(2108733210, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$2108733210.<anonymous> (QuickRefillReviewScreen.kt:97)")
      }
      val modifier = Modifier
      zl7.a(r.i(modifier, fv1.j(16)), composer, 6)
      val title = jt7.a(R.string.quick_refill_review_title, composer, 6)
      val theme = g84.a
      val themeChanged = g84.b
      // theme.c(composer, themeChanged) is read again for the details style below, and .h() and
      // .c() pick different base styles for the title and the details.
      val titleBaseStyle = theme.c(composer, themeChanged).h()
      val colors = ft4.a
      // The mask 16777210 differs from 16777214 only by the bit worth 4. This call passes
      // xm2.d.g() in the fourth argument, while the details style below passes null there and uses
      // 16777214. If an argument changes from null to a value or back, change the mask with it.
      val titleStyle = g68.e(titleBaseStyle, colors.a(), 0L, xm2.d.g(), null, null, null, null, 0L, null, null,
          null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null)
      // Every composer.Y(1849434622) in this file is closed by the composer.S() right after its
      // cast. When adding or removing a cached value, add or remove the whole Y…S block so the
      // pairs stay balanced.
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      // Only the object returned by qx0.a.a() counts as "nothing stored yet", and the check is by
      // identity. Any other stored value is reused as is, so the lambda is built and handed to
      // composer.v at most once per stored slot.
      if (remembered === qx0.a.a()) {
        remembered = { semantics: p87 -> n87.r(semantics) }
        composer.v(remembered)
      }
      // The cached lambda captures nothing, so one stored instance stays correct for every later
      // pass and never needs rebuilding. The cast trusts that this slot holds only what composer.v
      // stored above.
      val headingSemantics = remembered as (p87) -> Unit
      composer.S()
      // 65532 (0xFFFC) differs from the 65534 (0xFFFE) used for the details text only by the bit
      // worth 2. This call passes a modifier in the second argument, and the details call passes
      // null there. Keep the mask matched to which of the leading arguments are non-null.
      t48.b(title, b87.f(modifier, false, headingSemantics, 1, null), 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532)
      t48.b(jt7.a(R.string.quick_refill_review_details, composer, 6), null, 0L, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null,
          g68.e(theme.c(composer, themeChanged).c(), colors.a(), 0L, null, null, null, null, null, 0L, null, null,
              null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null),
          composer, 0, 0, 65534)
      zl7.a(r.i(modifier, fv1.j(12)), composer, 6)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Pickup hours header (as heading) list item.
   */
  private val lambda1427196627: Function3<st3, qx0, Int, Unit> =
      mv0.c(1427196627, false) { _: st3, composer: qx0, changed: Int ->
    if ((changed and 0x11) == 16 && composer.j()) {
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(1427196627, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$1427196627.<anonymous> (QuickRefillReviewScreen.kt:239)")
      }
      val header = jt7.a(R.string.quick_refill_pickup_hours, composer, 6)
      val headerStyle = g68.e(g84.a.c(composer, g84.b).c(), ft4.a.a(), 0L, xm2.d.g(), null, null, null, null, 0L,
          null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null)
      val modifier = Modifier
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      if (remembered === qx0.a.a()) {
        remembered = { semantics: p87 -> n87.r(semantics) }
        composer.v(remembered)
      }
      val headingSemantics = remembered as (p87) -> Unit
      composer.S()
      t48.b(header, b87.f(modifier, false, headingSemantics, 1, null), 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65532)
      // The gap after the header is 2, smaller than the 12 used after the details and the holiday
      // hours items.
      zl7.a(r.i(modifier, fv1.j(2)), composer, 6)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Holiday hours list item.
   */
  private val lambda1051363156: Function3<st3, qx0, Int, Unit> =
      mv0.c(1051363156, false) { _: st3, composer: qx0, changed: Int ->
    if ((changed and 0x11) == 16 && composer.j()) {
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(1051363156, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$1051363156.<anonymous> (QuickRefillReviewScreen.kt:261)")
      }
      t48.b(jt7.a(R.string.quick_refill_holidays_hours, composer, 6), null, 0L, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null,
          g68.e(g84.a.c(composer, g84.b).b(), ft4.a.a(), 0L, null, null, null, null, null, 0L, null, null, null,
              0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null),
          composer, 0, 0, 65534)
      zl7.a(r.i(Modifier, fv1.j(12)), composer, 6)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Preview content: pharmacy loaded, "Pick up soonest" selected.
   */
  private val lambdaMinus10400468: Function2<qx0, Int, Unit> =
      mv0.c(-10400468, false) { composer: qx0, changed: Int ->
    if ((changed and 3) == 2 && composer.j()) {
      // (changed and 3) == 2 holds only when bit 1 is set and bit 0 is clear. For example, changed
      // = 6 masks to 2 and lands here, while changed = 3 masks to 3 and renders the preview.
      // Unlike the list items, this lambda takes no st3, so the mask is 3 rather than 0x11.
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(-10400468, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$-10400468.<anonymous> (QuickRefillReviewScreen.kt:357)")
      }
      // This state is the same as in lambda1799502628 and lambda330372097. A change meant for all
      // "Pick up soonest" previews has to be made in all three.
      val state = UiState(previewPharmacy, "Pick up soonest", true, previewPharmacyHours, previewPrescriptions,
          true, false, false)
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      // The eight Y…S blocks below give one callback per parameter of
      // QuickRefillReviewComposeContent. There are six () -> Unit callbacks and two that take
      // RefillPrescriptionData. The blocks must stay in the same order as the arguments passed.
      val companion = qx0.a
      if (remembered === companion.a()) {
        // A stored no-op keeps the same callback object across passes of this preview. Every
        // callback in the previews ignores its input and does nothing.
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction1 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction2 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction3 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction4 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction5 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction6 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        // It takes a RefillPrescriptionData and discards it, so tapping a prescription in the
        // preview changes nothing.
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction1 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction2 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      QuickRefillReviewComposeContent(state, noOpAction1, noOpAction2, noOpAction3, noOpAction4, noOpAction5,
          noOpAction6, noOpPrescriptionAction1, noOpPrescriptionAction2, null, composer, 115043760, 512)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Preview content: pharmacy loaded, "Pick up soonest" selected.
   */
  private val lambda1799502628: Function2<qx0, Int, Unit> =
      mv0.c(1799502628, false) { composer: qx0, changed: Int ->
    if ((changed and 3) == 2 && composer.j()) {
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(1799502628, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$1799502628.<anonymous> (QuickRefillReviewScreen.kt:487)")
      }
      val state = UiState(previewPharmacy, "Pick up soonest", true, previewPharmacyHours, previewPrescriptions,
          true, false, false)
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      val companion = qx0.a
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction1 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction2 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction3 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction4 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction5 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction6 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction1 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction2 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      QuickRefillReviewComposeContent(state, noOpAction1, noOpAction2, noOpAction3, noOpAction4, noOpAction5,
          noOpAction6, noOpPrescriptionAction1, noOpPrescriptionAction2, null, composer, 115043760, 512)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Preview content: no pharmacy and no prescriptions.
   */
  private val lambdaMinus478831507: Function2<qx0, Int, Unit> =
      mv0.c(-478831507, false) { composer: qx0, changed: Int ->
    if ((changed and 3) == 2 && composer.j()) {
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(-478831507, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$-478831507.<anonymous> (QuickRefillReviewScreen.kt:514)")
      }
      // The pharmacy is null, so the hours and prescriptions are empty lists and the selection
      // text is the empty string. Of the three trailing flags, only the seventh is true.
      val state = UiState(null, "", false, emptyList(), emptyList(), false, true, false)
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      val companion = qx0.a
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction1 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction2 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction3 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction4 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction5 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction6 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction1 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction2 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      QuickRefillReviewComposeContent(state, noOpAction1, noOpAction2, noOpAction3, noOpAction4, noOpAction5,
          noOpAction6, noOpPrescriptionAction1, noOpPrescriptionAction2, null, composer, 115043760, 512)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Preview content: pharmacy loaded with a selected time slot and no prescriptions.
   */
  private val lambda965959900: Function2<qx0, Int, Unit> =
      mv0.c(965959900, false) { composer: qx0, changed: Int ->
    if ((changed and 3) == 2 && composer.j()) {
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(965959900, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$965959900.<anonymous> (QuickRefillReviewScreen.kt:541)")
      }
      val state = UiState(previewPharmacy, "Today, 4\u20136 pm", false, previewPharmacyHours, emptyList(), false,
          false, true)
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      val companion = qx0.a
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction1 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction2 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction3 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction4 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction5 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction6 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction1 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction2 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      QuickRefillReviewComposeContent(state, noOpAction1, noOpAction2, noOpAction3, noOpAction4, noOpAction5,
          noOpAction6, noOpPrescriptionAction1, noOpPrescriptionAction2, null, composer, 115043760, 512)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Preview content: pharmacy loaded, "Pick up soonest" selected.
   */
  private val lambda330372097: Function2<qx0, Int, Unit> =
      mv0.c(330372097, false) { composer: qx0, changed: Int ->
    if ((changed and 3) == 2 && composer.j()) {
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(330372097, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$330372097.<anonymous> (QuickRefillReviewScreen.kt:608)")
      }
      val state = UiState(previewPharmacy, "Pick up soonest", true, previewPharmacyHours, previewPrescriptions,
          true, false, false)
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      val companion = qx0.a
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction1 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction2 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction3 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction4 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction5 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction6 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction1 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction2 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      QuickRefillReviewComposeContent(state, noOpAction1, noOpAction2, noOpAction3, noOpAction4, noOpAction5,
          noOpAction6, noOpPrescriptionAction1, noOpPrescriptionAction2, null, composer, 115043760, 512)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Preview content: no pharmacy, prescriptions listed, "Pick up soonest" selected.
   */
  private val lambda97324259: Function2<qx0, Int, Unit> =
      mv0.c(97324259, false) { composer: qx0, changed: Int ->
    if ((changed and 3) == 2 && composer.j()) {
      composer.P()
    } else {
      if (cy0.L()) {
        cy0.U(97324259, changed, -1,
            "com.pelveno.pharmacyonline.ui.main.quickRefill.review.ComposableSingletons\$QuickRefillReviewScreenKt.lambda\$97324259.<anonymous> (QuickRefillReviewScreen.kt:635)")
      }
      // Prescriptions are present while the pharmacy is null and the hours list is empty. This
      // covers the list rendering without any pharmacy details.
      val state = UiState(null, "Pick up soonest", false, emptyList(), previewPrescriptions, true, false, false)
      composer.Y(1849434622)
      var remembered: Any? = composer.F()
      val companion = qx0.a
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction1 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction2 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction3 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction4 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction5 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = {}
        composer.v(remembered)
      }
      val noOpAction6 = remembered as () -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction1 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      composer.Y(1849434622)
      remembered = composer.F()
      if (remembered === companion.a()) {
        remembered = { _: RefillPrescriptionData -> }
        composer.v(remembered)
      }
      val noOpPrescriptionAction2 = remembered as (RefillPrescriptionData) -> Unit
      composer.S()
      QuickRefillReviewComposeContent(state, noOpAction1, noOpAction2, noOpAction3, noOpAction4, noOpAction5,
          noOpAction6, noOpPrescriptionAction1, noOpPrescriptionAction2, null, composer, 115043760, 512)
      if (cy0.L()) {
        cy0.T()
      }
    }
  }

  /**
   * Each getter returns the single instance held by this object, so callers get the same lambda on
   * every call.
   */
  internal fun getLambdaMinus10400468(): Function2<qx0, Int, Unit> = lambdaMinus10400468

  internal fun getLambdaMinus478831507(): Function2<qx0, Int, Unit> = lambdaMinus478831507

  internal fun getLambda1051363156(): Function3<st3, qx0, Int, Unit> = lambda1051363156

  internal fun getLambda1427196627(): Function3<st3, qx0, Int, Unit> = lambda1427196627

  internal fun getLambda1799502628(): Function2<qx0, Int, Unit> = lambda1799502628

  internal fun getLambda2108733210(): Function3<st3, qx0, Int, Unit> = lambda2108733210

  internal fun getLambda330372097(): Function2<qx0, Int, Unit> = lambda330372097

  internal fun getLambda965959900(): Function2<qx0, Int, Unit> = lambda965959900

  internal fun getLambda97324259(): Function2<qx0, Int, Unit> = lambda97324259
}
