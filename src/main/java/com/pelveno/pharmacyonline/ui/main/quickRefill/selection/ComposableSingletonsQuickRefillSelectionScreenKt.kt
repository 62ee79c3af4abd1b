package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

import androidx.compose.foundation.layout.r
import androidx.compose.ui.Modifier
import androidx.compose.ui.c
import com.pelveno.internal.internal.Alignments
import com.pelveno.internal.internal.AnimationSpecs
import com.pelveno.internal.internal.Arrangements
import com.pelveno.internal.internal.Color2
import com.pelveno.internal.internal.ColorUtils
import com.pelveno.internal.internal.ColumnLayout
import com.pelveno.internal.internal.ColumnScopeImpl
import com.pelveno.internal.internal.ComposableLambdas
import com.pelveno.internal.internal.CompositionHelpers
import com.pelveno.internal.internal.CompositionTracing
import com.pelveno.internal.internal.ConstrainedBoxScope
import com.pelveno.internal.internal.ConstraintValues
import com.pelveno.internal.internal.DpConverter
import com.pelveno.internal.internal.Easings
import com.pelveno.internal.internal.Hashes
import com.pelveno.internal.internal.LabeledActions
import com.pelveno.internal.internal.LayoutNodeOps
import com.pelveno.internal.internal.NodeUpdater
import com.pelveno.internal.internal.PaintBrush
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.RepeatBehavior
import com.pelveno.internal.internal.RepeatingSpec
import com.pelveno.internal.internal.RepeatingTransition
import com.pelveno.internal.internal.RepeatingTransitions
import com.pelveno.internal.internal.Spacers
import com.pelveno.internal.internal.UiComposer
import com.pelveno.internal.internal.ValueState

/**
 * Unchecked casts are needed because remembered values come back as Any? and are cast to the
 * function types they were stored as.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$QuickRefillSelectionScreenKt` {

    /**
     * Kept as a single shared instance, so every composition gets the same lambda instead of a new
     * one per call.
     */
    internal val `lambda$-1048646203`: (UiComposer, Int) -> Unit =
        ComposableLambdas.lambdaInstance(-1048646203, false) { composer: UiComposer, changed: Int ->
            if ((changed and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                return@lambdaInstance
            }
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventStart(
                    -1048646203, changed, -1,
                    "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.ComposableSingletons\$QuickRefillSelectionScreenKt.lambda\$-1048646203.<anonymous> (QuickRefillSelectionScreen.kt:222)"
                )
            }
            // Draws the content in its loading state with callbacks that do nothing.
            val state = UiState(isLoading = true)
            // The no-op callback is created once and then reused from the remembered slot, so its
            // identity is stable and cannot force the content to recompose.
            composer.startReplaceGroup(1849434622)
            var onOptionSelected = composer.rememberedValue()
            val defaults = UiComposer.DEFAULTS
            if (onOptionSelected === defaults.emptyMarker()) {
                onOptionSelected = { _: RefillType -> }
                composer.updateRememberedValue(onOptionSelected)
            }
            val optionCallback = onOptionSelected as (RefillType) -> Unit
            composer.endReplaceGroup()
            // Reuses the same group key as the block above; the two are separate sibling groups,
            // so the matching key does not make them collide.
            composer.startReplaceGroup(1849434622)
            var onContinue = composer.rememberedValue()
            if (onContinue === defaults.emptyMarker()) {
                onContinue = {}
                composer.updateRememberedValue(onContinue)
            }
            val continueCallback = onContinue as () -> Unit
            composer.endReplaceGroup()
            QuickRefillSelectionContent(state, optionCallback, continueCallback, null, composer, 432, 8)
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventEnd()
            }
        }

    internal val `lambda$-62431343`: (ConstrainedBoxScope, UiComposer, Int) -> Unit =
        ComposableLambdas.lambdaInstance(-62431343, false) { scope: ConstrainedBoxScope, composer: UiComposer, changedIn: Int ->
            var changed = changedIn
            // When the scope's change state is not yet known, compare it now and record 4 if it
            // changed or 2 if it is the same.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(scope)) 4 else 2
            }
            // Skips only when the scope is recorded as unchanged and the other masked bit matches;
            // any other combination recomposes.
            if ((changed and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                return@lambdaInstance
            }
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventStart(
                    -62431343, changed, -1,
                    "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.ComposableSingletons\$QuickRefillSelectionScreenKt.lambda\$-62431343.<anonymous> (QuickRefillSelectionScreen.kt:237)"
                )
            }
            // Never lets width drop below 1, so the gradient keeps a nonzero span even under zero
            // max-width constraints.
            val width = ConstraintValues.maxWidth(scope.constraints()).coerceAtLeast(1.0f)
            // The first and last colors are the same value, so the highlight fades back to the
            // base color on both sides.
            val colors = listOf(
                Color2.box(ColorUtils.fromArgb(4293783021L)),
                Color2.box(ColorUtils.fromArgb(4292664540L)),
                Color2.box(ColorUtils.fromArgb(4293783021L))
            )
            // The transition is remembered, so the sweep keeps running across recompositions
            // instead of restarting.
            val transition = RepeatingTransitions.remember("shimmer", composer, 6, 0)
            val spec = AnimationSpecs.infiniteRepeatable(
                AnimationSpecs.tween(1200, 0, Easings.linear(), 2, null),
                RepeatBehavior.Restart, 0L, 4, null
            )
            val transitionFlags = RepeatingTransition.STABILITY or 0x6000
            // Moves x from -width to 2 * width over 1200 ms, linear, restarting each cycle. For
            // width 300 it goes from -300 to 600, so the band starts and ends fully off the
            // visible area.
            val offsetState = RepeatingTransitions.animateFloat(
                transition, -width, 2.0f * width, spec, "x", composer,
                (RepeatingSpec.STABILITY shl 9) or transitionFlags, 0
            )
            val brushFactory = PaintBrush.FACTORY
            // Offsets pack x into the high 32 bits and y into the low 32 bits
            val start = Hashes.fromPacked(
                (offsetValue(offsetState).toRawBits().toLong() shl 32)
                    or (0.0f.toRawBits().toLong() and 0xffffffffL)
            )
            // The gradient ends a third of the width past its start. For width 300 and offset 0 it
            // runs from x 0 to x 100, with y 0 at both ends.
            val endX = (offsetValue(offsetState) + width / 3.0f).toRawBits().toLong()
            val brush = PaintBrush.Factory.linearGradient(
                brushFactory, colors, start,
                Hashes.fromPacked((0.0f.toRawBits().toLong() and 0xffffffffL) or (endX shl 32)),
                0, 8, null
            )
            val spacing = DpConverter.toDp(12)
            val modifier = Modifier
            val measurePolicy = ColumnLayout.measurePolicy(Arrangements.INSTANCE.top(), Alignments.DEFAULTS.start(), composer, 0)
            val keyHash = CompositionHelpers.currentKeyHash(composer, 0)
            val localMap = composer.currentLocalMap()
            val materialized = c.e(composer, modifier)
            val nodeOps = LayoutNodeOps.SETTERS
            val factory = nodeOps.constructor()
            // A node can only be emitted with an applier; the null case goes to invalidApplier
            // before any node work starts.
            if (composer.applier() == null) {
                CompositionHelpers.invalidApplier()
            }
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = NodeUpdater.of(composer)
            NodeUpdater.set(updater, measurePolicy, nodeOps.setMeasurePolicy())
            NodeUpdater.set(updater, localMap, nodeOps.setLocalMap())
            val setKeyHash = nodeOps.setKeyHash()
            // The key hash is written only on insert or when it differs from the remembered one,
            // which avoids redundant writes.
            if (updater.isInserting() || updater.rememberedValue() != keyHash) {
                updater.updateRememberedValue(keyHash)
                updater.apply(keyHash, setKeyHash)
            }
            NodeUpdater.set(updater, materialized, nodeOps.setModifier())
            val columnScope = ColumnScopeImpl.INSTANCE
            // Skeleton layout: a 54dp row at 60% width, a 44dp row at 80%, then three full-width
            // 80dp rows, all 12dp apart. That totals 54 + 44 + 240 + 5 * 12 = 398dp.
            ShimmerRow(0.6f, DpConverter.toDp(54), brush, composer, 54)
            Spacers.spacer(r.i(modifier, spacing), composer, 6)
            ShimmerRow(0.8f, DpConverter.toDp(44), brush, composer, 54)
            Spacers.spacer(r.i(modifier, spacing), composer, 6)
            // The group keeps the slot layout stable around the loop.
            composer.startReplaceGroup(1418912961)
            for (index in 0 until 3) {
                ShimmerRow(1.0f, DpConverter.toDp(80), brush, composer, 54)
                // Wrapping the conditional spacer in its own group keeps slot positions the same
                // whether or not it is emitted.
                composer.startReplaceGroup(1418916450)
                // Spacers go only between rows, so three rows get two spacers and there is no
                // trailing gap.
                if (index < 2) {
                    Spacers.spacer(r.i(Modifier, spacing), composer, 6)
                }
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            composer.endNode()
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventEnd()
            }
        }

    internal val `lambda$140133669`: (UiComposer, Int) -> Unit =
        ComposableLambdas.lambdaInstance(140133669, false) { composer: UiComposer, changed: Int ->
            if ((changed and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                return@lambdaInstance
            }
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventStart(
                    140133669, changed, -1,
                    "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.ComposableSingletons\$QuickRefillSelectionScreenKt.lambda\$140133669.<anonymous> (QuickRefillSelectionScreen.kt:299)"
                )
            }
            // Draws the content with Manual as the chosen option, the second flag false, and no-op
            // callbacks.
            val state = UiState(RefillType.Manual, false)
            composer.startReplaceGroup(1849434622)
            var onOptionSelected = composer.rememberedValue()
            val defaults = UiComposer.DEFAULTS
            if (onOptionSelected === defaults.emptyMarker()) {
                onOptionSelected = { _: RefillType -> }
                composer.updateRememberedValue(onOptionSelected)
            }
            val optionCallback = onOptionSelected as (RefillType) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var onContinue = composer.rememberedValue()
            if (onContinue === defaults.emptyMarker()) {
                onContinue = {}
                composer.updateRememberedValue(onContinue)
            }
            val continueCallback = onContinue as () -> Unit
            composer.endReplaceGroup()
            QuickRefillSelectionContent(state, optionCallback, continueCallback, null, composer, 432, 8)
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventEnd()
            }
        }

    internal val `lambda$-118664002`: (UiComposer, Int) -> Unit =
        ComposableLambdas.lambdaInstance(-118664002, false) { composer: UiComposer, changed: Int ->
            if ((changed and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                return@lambdaInstance
            }
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventStart(
                    -118664002, changed, -1,
                    "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.ComposableSingletons\$QuickRefillSelectionScreenKt.lambda\$-118664002.<anonymous> (QuickRefillSelectionScreen.kt:311)"
                )
            }
            val state = UiState(isLoading = true)
            composer.startReplaceGroup(1849434622)
            var onOptionSelected = composer.rememberedValue()
            val defaults = UiComposer.DEFAULTS
            if (onOptionSelected === defaults.emptyMarker()) {
                onOptionSelected = { _: RefillType -> }
                composer.updateRememberedValue(onOptionSelected)
            }
            val optionCallback = onOptionSelected as (RefillType) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var onContinue = composer.rememberedValue()
            if (onContinue === defaults.emptyMarker()) {
                onContinue = {}
                composer.updateRememberedValue(onContinue)
            }
            val continueCallback = onContinue as () -> Unit
            composer.endReplaceGroup()
            QuickRefillSelectionContent(state, optionCallback, continueCallback, null, composer, 432, 8)
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventEnd()
            }
        }

    internal val `lambda$2061696185`: (UiComposer, Int) -> Unit =
        ComposableLambdas.lambdaInstance(2061696185, false) { composer: UiComposer, changed: Int ->
            if ((changed and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                return@lambdaInstance
            }
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventStart(
                    2061696185, changed, -1,
                    "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.ComposableSingletons\$QuickRefillSelectionScreenKt.lambda\$2061696185.<anonymous> (QuickRefillSelectionScreen.kt:322)"
                )
            }
            // Same as the Manual case above, except the second flag is true.
            val state = UiState(RefillType.Manual, true)
            composer.startReplaceGroup(1849434622)
            var onOptionSelected = composer.rememberedValue()
            val defaults = UiComposer.DEFAULTS
            if (onOptionSelected === defaults.emptyMarker()) {
                onOptionSelected = { _: RefillType -> }
                composer.updateRememberedValue(onOptionSelected)
            }
            val optionCallback = onOptionSelected as (RefillType) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var onContinue = composer.rememberedValue()
            if (onContinue === defaults.emptyMarker()) {
                onContinue = {}
                composer.updateRememberedValue(onContinue)
            }
            val continueCallback = onContinue as () -> Unit
            composer.endReplaceGroup()
            QuickRefillSelectionContent(state, optionCallback, continueCallback, null, composer, 432, 8)
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventEnd()
            }
        }

    internal val `lambda$964024012`: (UiComposer, Int) -> Unit =
        ComposableLambdas.lambdaInstance(964024012, false) { composer: UiComposer, changed: Int ->
            if ((changed and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                return@lambdaInstance
            }
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventStart(
                    964024012, changed, -1,
                    "com.pelveno.pharmacyonline.ui.main.quickRefill.selection.ComposableSingletons\$QuickRefillSelectionScreenKt.lambda\$964024012.<anonymous> (QuickRefillSelectionScreen.kt:336)"
                )
            }
            // The no-op click handler is remembered once, so its identity stays stable across
            // recompositions.
            composer.startReplaceGroup(1849434622)
            var onClick = composer.rememberedValue()
            if (onClick === UiComposer.DEFAULTS.emptyMarker()) {
                onClick = {}
                composer.updateRememberedValue(onClick)
            }
            val clickCallback = onClick as () -> Unit
            composer.endReplaceGroup()
            // Draws a labeled action with an empty label and the no-op click handler.
            LabeledActions.labeledAction(null, "", clickCallback, null, null, composer, 432, 25)
            if (CompositionTracing.isTraceInProgress()) {
                CompositionTracing.traceEventEnd()
            }
        }

    /**
     * The state holds a boxed Number; it is unboxed to Float here, and the cast fails if the value
     * is not a Number.
     */
    private fun offsetValue(state: ValueState): Float = (state.getValue() as Number).toFloat()
}
