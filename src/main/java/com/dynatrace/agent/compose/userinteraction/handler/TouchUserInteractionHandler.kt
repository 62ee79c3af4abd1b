/*
 * Keeps a list of attached layouts and, when a layout is reported without a prior hit, builds a
 * touch event for that layout and for every tracked layout that passes the overlap check, then
 * hands the event to ComposeEventObserverHandler. onAttach and onDetach must bracket each layout's
 * lifetime, because overlap queries only see what is still in the list. For each element, the
 * clazz comes from the chained DTFunctionNameModifier texts, else the measure-policy type, else
 * the role, else "no-info". The label is the mask, the text, or that clazz, and the path is built
 * recursively through a().
 */
package com.dynatrace.agent.compose.userinteraction.handler

import com.dynatrace.agent.compose.userinteraction.ComposeEventObserverHandler
import com.dynatrace.agent.compose.userinteraction.model.ComposeElementInfo
import com.dynatrace.agent.compose.userinteraction.model.ComposeTouchEvent
import com.dynatrace.agent.compose.userinteraction.model.Label
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import com.dynatrace.agent.compose.userinteraction.utils.ItemByteCodeSuffixProcessor
import com.dynatrace.agent.compose.userinteraction.utils.ItemRepeatedWordsProcessor
import com.dynatrace.agent.compose.userinteraction.utils.ItemUnderscoreWithLambdaProcessor
import com.dynatrace.agent.compose.userinteraction.utils.getTypeFromMeasurePolicy
import com.dynatrace.agent.compose.userinteraction.utils.postProcess
import com.dynatrace.agent.compose.userinteraction.utils.getArea
import com.dynatrace.agent.compose.userinteraction.utils.getRole
import com.dynatrace.agent.compose.userinteraction.utils.getText
import com.dynatrace.agent.compose.userinteraction.utils.isClickable
import com.dynatrace.agent.compose.userinteraction.utils.isMasked
import com.dynatrace.agent.compose.userinteraction.utils.isValid
import com.pelveno.internal.internal.Ib1 as Bounds
import com.pelveno.internal.internal.Lb1 as BoundsUtils
import com.pelveno.internal.internal.kq0 as LayoutCoordinatesUtils
import com.pelveno.internal.internal.rq0 as LayoutInfo
import com.pelveno.internal.internal.vl0 as PlaceableUtils

class TouchUserInteractionHandler {
    /**
     * Shared by onAttach, onDetach and getOverlappedLayouts; it keeps insertion order and may hold
     * the same layout more than once.
     */
    private val layoutList = mutableListOf<LayoutInfo>()

    // Uses the position recorded for the layout's id, falling back to the id itself.
    private fun calculateLayoutPosition(
        layoutInfo: LayoutInfo,
        layoutPositions: List<List<String>>,
    ): String =
        layoutPositions.firstOrNull { list ->
            list.first().toInt() == layoutInfo.g()
        }?.getOrNull(1) ?: layoutInfo.g().toString()

    /**
     * Picks the first available source in order: function-name chain, measure-policy type, role,
     * then NO_INFO.
     */
    private fun generateClazz(
        layoutInfo: LayoutInfo,
        simplified: Boolean = false,
    ): String =
        getFunctionName(layoutInfo)?.let {
            // With simplified the whole chain is kept, otherwise only the text before the first
            // "->"; for a chain "Screen->Button", paths get "Screen" while clazz and label get
            // "Screen->Button".
            if (simplified) it else it.substringBefore("->")
        } ?: layoutInfo
            .getTypeFromMeasurePolicy()
            ?.toString() ?: layoutInfo.getRole()
            ?: NO_INFO

    /**
     * Masking is checked before text, so a masked element's text never reaches the label.
     */
    private fun generateName(layoutInfo: LayoutInfo): Label =
        if (layoutInfo.isMasked()) {
            Label(MASKED_LABEL, Label.Origin.MASKED)
        } else {
            layoutInfo.getText()?.let { Label(it, Label.Origin.TEXT) }
                ?: Label(generateClazz(layoutInfo, simplified = true), Label.Origin.COMPONENT)
        }

    // Layouts without a parent contribute no path segment.
    private fun generatePath(
        layoutInfo: LayoutInfo?,
        layoutPositions: List<List<String>>,
    ): String {
        // Ending the recursion here means a layout whose a() is null yields "", so its direct
        // descendant gets a path such as "/Clazz[3]".
        if (layoutInfo == null || layoutInfo.a() == null) {
            return ""
        }
        // The prefix is built before this layout's own segment, giving outermost-first paths like
        // "/A[0]/B[2]".
        val parentPath = generatePath(layoutInfo.a(), layoutPositions).postProcess()
        // The segment uses the non-simplified clazz, so only the first function name of a chain
        // appears in the path.
        val path = "${generateClazz(layoutInfo)}[${calculateLayoutPosition(layoutInfo, layoutPositions)}]"
        return "$parentPath/$path"
    }

    /**
     * Blank modifier texts are dropped before joining, and an empty result after the three
     * processors becomes null so generateClazz falls back.
     */
    private fun getFunctionName(layoutInfo: LayoutInfo): String? =
        layoutInfo.j()
            .map { it.a() }
            .filterIsInstance<DTFunctionNameModifier>()
            .filter { it.text.isNotBlank() }
            .joinToString("->") { it.text }
            .postProcess(
                ItemByteCodeSuffixProcessor(),
                ItemRepeatedWordsProcessor(),
                ItemUnderscoreWithLambdaProcessor(),
            ).ifBlank { null }

    /**
     * Scans the whole tracked list on each call; matches keep attach order.
     */
    private fun getOverlappedLayouts(rect: Bounds): List<LayoutInfo> =
        layoutList
            .asSequence()
            .filter { it.isValid() && LayoutCoordinatesUtils.c(it.r()).r(rect) }
            .toList()

    /**
     * The hit layout and each overlapped layout are described by the same five derivations.
     */
    internal fun calculateTouchInformation(
        hitLayout: LayoutInfo,
        overlappedLayouts: List<LayoutInfo>,
        sequentialPathList: List<List<String>>,
    ) = ComposeTouchEvent(
        hitElementInfo =
            ComposeElementInfo(
                isClickable = hitLayout.isClickable(),
                clazz = generateClazz(hitLayout, simplified = true),
                path = generatePath(hitLayout, sequentialPathList),
                label = generateName(hitLayout),
                area = hitLayout.getArea(),
            ),
        overlappedElementsInfo =
            overlappedLayouts.map {
                ComposeElementInfo(
                    isClickable = it.isClickable(),
                    clazz = generateClazz(it, simplified = true),
                    path = generatePath(it, sequentialPathList),
                    label = generateName(it),
                    area = it.getArea(),
                )
            },
    )

    internal fun onAttach(layoutInfo: LayoutInfo) {
        // Adding the same layout twice leaves two entries, and it is then reported twice in
        // overlap results.
        layoutList.add(layoutInfo)
    }

    internal fun onDetach(layoutInfo: LayoutInfo) {
        // remove drops only the first matching entry, so a layout attached twice needs two
        // detaches.
        layoutList.remove(layoutInfo)
    }

    internal fun onNodeCoordinatorHit(
        layoutInfo: LayoutInfo,
        hasHit: Boolean,
        sequentialPathList: List<List<String>>,
    ) {
        // Nothing is reported when hasHit is true or the layout fails isValid.
        if (layoutInfo.isValid() && !hasHit) {
            // These bounds are the rectangle that every tracked layout is tested against in
            // getOverlappedLayouts.
            val rect =
                BoundsUtils.c(
                    LayoutCoordinatesUtils.g(layoutInfo.r()),
                    PlaceableUtils.d(layoutInfo.r().a()),
                )
            val overlappingLayouts = getOverlappedLayouts(rect)
            val touchEvent =
                calculateTouchInformation(layoutInfo, overlappingLayouts, sequentialPathList)
            ComposeEventObserverHandler.notifyTouch(touchEvent)
        }
    }

    companion object {
        /**
         * Last fallback for clazz when no function name, measure-policy type or role is found.
         */
        private const val NO_INFO = "no-info"
        /**
         * Replaces the whole label of any masked element, whatever its text.
         */
        private const val MASKED_LABEL = "***"
    }
}
