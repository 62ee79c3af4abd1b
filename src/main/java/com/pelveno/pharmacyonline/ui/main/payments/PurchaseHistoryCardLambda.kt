/*
 * Emits one shimmer placeholder card for the purchase history list. The card is a padded outer
 * column holding a full-width row; inside the row, a weighted left column and an end-aligned right
 * column each stack two shimmerText bars with a 6 dp spacer between them. Every layout node goes
 * through the same steps: compute its measure policy, key hash, locals and materialized modifier,
 * start a reusable node, create it or reuse it, then push those four values through an updater.
 * Nodes must be closed with endNode in the reverse order they were opened.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier

import com.pelveno.internal.internal.Alignment
import com.pelveno.internal.internal.Arrangement
import com.pelveno.internal.internal.ColumnKt
import com.pelveno.internal.internal.ColumnScope
import com.pelveno.internal.internal.ColumnScopeInstance
import com.pelveno.internal.internal.ComposablesHelper
import com.pelveno.internal.internal.ComposeUiNode
import com.pelveno.internal.internal.ComposeUpdater
import com.pelveno.internal.internal.Composer
import com.pelveno.internal.internal.ComposerKt.isTraceInProgress
import com.pelveno.internal.internal.ComposerKt.traceEventEnd
import com.pelveno.internal.internal.ComposerKt.traceEventStart
import com.pelveno.internal.internal.CompositionLocalMap
import com.pelveno.internal.internal.Dp
import com.pelveno.internal.internal.MeasurePolicy
import com.pelveno.internal.internal.RowKt
import com.pelveno.internal.internal.RowScopeInstance
import com.pelveno.internal.internal.SpacerKt
import com.pelveno.internal.internal.shimmerText

/**
 * ComposableSingletons$PurchaseHistoryScreenKt.lambda$-1969482271.<anonymous> (PurchaseHistoryScreen.kt:215)
 */
internal object PurchaseHistoryCardLambda : Function3<ColumnScope, Composer, Int, Unit> {

  override operator fun invoke(
    cardScope: ColumnScope,
    composer: Composer,
    changed: Int,
  ) {
    // The mask 0x11 keeps bits 0 and 4 of changed, and the card is skipped only when the result is
    // exactly 16 and the composer allows skipping. For example, changed = 16 may skip, while
    // changed = 17 or 0 always draws the card.
    if ((changed and 0x11) == 16) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(-1969482271, changed, -1,
          "com.pelveno.pharmacyonline.ui.main.payments.ComposableSingletons\$PurchaseHistoryScreenKt.lambda$-1969482271.<anonymous> (PurchaseHistoryScreen.kt:215)")
    }
    // This single companion supplies the constructor and setters used for all four layout nodes.
    val uiNode = ComposeUiNode.Companion

    // Outer column with card padding
    val cardModifier: Modifier = Modifier.padding(Dp(12f))
    val verticalArrangement: Arrangement.Vertical = Arrangement.Top
    val columnPolicy: MeasurePolicy =
        ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Start, composer, 0)
    val columnKeyHash: Int = ComposablesHelper.currentCompositeKeyHash(composer, 0)
    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
    val columnModifier: Modifier = composer.materializeModifier(cardModifier)
    val columnFactory = uiNode.Constructor
    // Before each node is started, the composer must have an applier; invalidApplier is called
    // when it is null.
    if (composer.applier == null) {
      ComposablesHelper.invalidApplier()
    }
    composer.startReusableNode()
    // On first composition a new node is built from the factory; on later runs the node already at
    // this position is reused. The nodes must therefore be emitted in the same order on every run.
    if (composer.inserting) {
      composer.createNode(columnFactory)
    } else {
      composer.useNode()
    }
    val columnUpdater: Composer = ComposeUpdater.create(composer)
    ComposeUpdater.set(columnUpdater, columnPolicy, uiNode.SetMeasurePolicy)
    ComposeUpdater.set(columnUpdater, columnLocals, uiNode.SetResolvedCompositionLocals)
    val columnSetHash = uiNode.SetCompositeKeyHash
    // The key hash is written only for a new node or when the remembered hash differs, so an
    // unchanged hash triggers no update.
    if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
      columnUpdater.updateRememberedValue(columnKeyHash)
      columnUpdater.apply(columnKeyHash, columnSetHash)
    }
    // The modifier is applied last, after the policy, the locals and the key hash.
    ComposeUpdater.set(columnUpdater, columnModifier, uiNode.SetModifier)
    val columnScope: ColumnScopeInstance = ColumnScopeInstance

    // Row holding the left and right columns
    val rowModifier: Modifier = Modifier.fillMaxWidth()
    val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
    val rowPolicy: MeasurePolicy =
        RowKt.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
    val rowKeyHash: Int = ComposablesHelper.currentCompositeKeyHash(composer, 0)
    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
    val rowMaterialized: Modifier = composer.materializeModifier(rowModifier)
    val rowFactory = uiNode.Constructor
    if (composer.applier == null) {
      ComposablesHelper.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(rowFactory)
    } else {
      composer.useNode()
    }
    val rowUpdater: Composer = ComposeUpdater.create(composer)
    ComposeUpdater.set(rowUpdater, rowPolicy, uiNode.SetMeasurePolicy)
    ComposeUpdater.set(rowUpdater, rowLocals, uiNode.SetResolvedCompositionLocals)
    val rowSetHash = uiNode.SetCompositeKeyHash
    if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
      rowUpdater.updateRememberedValue(rowKeyHash)
      rowUpdater.apply(rowKeyHash, rowSetHash)
    }
    ComposeUpdater.set(rowUpdater, rowMaterialized, uiNode.SetModifier)

    // Left column taking the remaining width
    val weightedModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1.0f) }
    val leftPolicy: MeasurePolicy =
        ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
    val leftKeyHash: Int = ComposablesHelper.currentCompositeKeyHash(composer, 0)
    val leftLocals: CompositionLocalMap = composer.currentCompositionLocalMap
    val leftMaterialized: Modifier = composer.materializeModifier(weightedModifier)
    val leftFactory = uiNode.Constructor
    if (composer.applier == null) {
      ComposablesHelper.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(leftFactory)
    } else {
      composer.useNode()
    }
    val leftUpdater: Composer = ComposeUpdater.create(composer)
    ComposeUpdater.set(leftUpdater, leftPolicy, uiNode.SetMeasurePolicy)
    ComposeUpdater.set(leftUpdater, leftLocals, uiNode.SetResolvedCompositionLocals)
    val leftSetHash = uiNode.SetCompositeKeyHash
    if (leftUpdater.inserting || leftUpdater.rememberedValue() != leftKeyHash) {
      leftUpdater.updateRememberedValue(leftKeyHash)
      leftUpdater.apply(leftKeyHash, leftSetHash)
    }
    ComposeUpdater.set(leftUpdater, leftMaterialized, uiNode.SetModifier)
    // The left column stacks a placeholder with no width modifier above a 60 dp wide one.
    shimmerText(null, 16, composer, 48, 1)
    SpacerKt.Spacer(Modifier.height(Dp(6f)), composer, 6)
    shimmerText(Modifier.width(Dp(60f)), 12, composer, 54, 0)
    // This closes the left column, so the next node opened becomes the row's second child.
    composer.endNode()

    // Right column
    val rightAlignment: Alignment.Horizontal = Alignment.End
    val rightPolicy: MeasurePolicy =
        ColumnKt.columnMeasurePolicy(Arrangement.Top, rightAlignment, composer, 48)
    val rightKeyHash: Int = ComposablesHelper.currentCompositeKeyHash(composer, 0)
    val rightLocals: CompositionLocalMap = composer.currentCompositionLocalMap
    // The right column passes the plain Modifier, so only its end-aligned measure policy shapes
    // how its children are placed.
    val rightMaterialized: Modifier = composer.materializeModifier(Modifier)
    val rightFactory = uiNode.Constructor
    if (composer.applier == null) {
      ComposablesHelper.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(rightFactory)
    } else {
      composer.useNode()
    }
    val rightUpdater: Composer = ComposeUpdater.create(composer)
    ComposeUpdater.set(rightUpdater, rightPolicy, uiNode.SetMeasurePolicy)
    ComposeUpdater.set(rightUpdater, rightLocals, uiNode.SetResolvedCompositionLocals)
    val rightSetHash = uiNode.SetCompositeKeyHash
    if (rightUpdater.inserting || rightUpdater.rememberedValue() != rightKeyHash) {
      rightUpdater.updateRememberedValue(rightKeyHash)
      rightUpdater.apply(rightKeyHash, rightSetHash)
    }
    ComposeUpdater.set(rightUpdater, rightMaterialized, uiNode.SetModifier)
    // The right-side bars are 60 dp and 80 dp wide, and the column's Alignment.End lines them up
    // at the trailing edge.
    shimmerText(Modifier.width(Dp(60f)), 16, composer, 54, 0)
    SpacerKt.Spacer(Modifier.height(Dp(6f)), composer, 6)
    shimmerText(Modifier.width(Dp(80f)), 12, composer, 54, 0)
    // The three endNode calls close the right column, then the row, then the outer column.
    // Dropping any one of them would leave an opened node unclosed.
    composer.endNode()
    composer.endNode()
    composer.endNode()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
