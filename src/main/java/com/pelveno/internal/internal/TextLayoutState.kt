/*
 * Caches text measurement and layout for one styled text and recomputes only what changed inputs
 * invalidate. getParagraph builds the intrinsic measurements (TextIntrinsics) lazily and rebuilds
 * them when the direction changes or fonts go stale. layoutIfNeeded and getHeightForWidth turn
 * those measurements into a ParagraphLayout, and createTextLayoutResult wraps a layout and its
 * inputs into a LayoutResult. setDensity must supply a non-null density before any measuring,
 * because those paths dereference density with !!. update and a changed density reset everything,
 * while a style change that keeps the layout only swaps the style.
 */
package com.pelveno.internal.internal

class TextLayoutState(
    private var text: StyledText,
    private var constraints: TextLayoutStyle,
    private var fontResolver: Fonts.Resolver,
    private var maxLines: Int,
    private var softWrap: Boolean,
    private var overflow: Int,
    private var lineLimit: Int,
    private var placeholders: List<*>?,
    textLayoutCallback: LayoutCallback,
) {
    /**
     * The density used for layout, set through [setDensity].
     */
    var density: ScreenDensity? = null
        private set

    /**
     * Each coerceWidth call passes the previous value into MinLinesConstraint.from and replaces it
     * with the result.
     */
    private var intrinsics: MinLinesConstraint? = null

    /**
     * Holds intrinsics for the current text and style. It is rebuilt when null, when the direction
     * changes or when fonts are stale, and resetLayout clears it.
     */
    private var paragraph: TextIntrinsics? = null

    /**
     * The direction that paragraph was built for. getParagraph compares against it.
     */
    private var layoutDirection: Direction? = null

    private var cachedDensity: CachedDensity? = null

    /**
     * Key of the last density stored. DensityKey.same compares it with a new key to skip redundant
     * resets.
     */
    private var lastDensityKey = DensityKey.unspecified()

    /**
     * Together with lastLayoutWidth, forms a one-entry cache for getHeightForWidth holding the
     * requested width. -1 means the cache is empty.
     */
    private var lastInputWidth = -1

    /**
     * Despite its name, stores the height that getHeightForWidth computed for lastInputWidth.
     */
    private var lastLayoutWidth = -1

    /**
     * Returns true if a new layout result was created for the given constraints.
     */
    fun layoutIfNeeded(constraints: Long, layoutDirection: Direction): Boolean {
        var finalConstraints = constraints
        // When lineLimit is above 1, the constraints are first narrowed by coerceWidth. The cached
        // result is then compared against the coerced values.
        if (lineLimit > 1) {
            finalConstraints = coerceWidth(finalConstraints, layoutDirection)
        }
        // There are three outcomes: a full relayout, rewrapping the existing ParagraphLayout under
        // the new constraints, or no change. For example, if only the max height grows and the
        // current height still fits, the layout is reused but the new constraints are recorded.
        return if (needsRelayout(textLayoutResult, finalConstraints, layoutDirection)) {
            val paragraph = layoutParagraph(finalConstraints, layoutDirection)
            _textLayoutResult = createTextLayoutResult(
                layoutDirection,
                finalConstraints,
                paragraph
            )
            true
        } else if (!ConstraintValues.isEqual(finalConstraints, textLayoutResult!!.input().constraints())) {
            _textLayoutResult =
                createTextLayoutResult(
                    layoutDirection,
                    finalConstraints,
                    textLayoutResult!!.layout()
                )
            true
        } else {
            false
        }
    }

    /**
     * Returns the height of the text laid out at the given width; the last width and height are cached.
     */
    fun getHeightForWidth(maxWidth: Int, borderSize: Direction): Int {
        val lastLayoutWidthValue = lastInputWidth
        val lastLayoutHeightValue = lastLayoutWidth
        // A hit needs the same width and a filled cache. For example, asking for width 300 twice
        // returns the first call's height without laying out again.
        if (maxWidth == lastLayoutWidthValue && lastLayoutWidthValue != -1) {
            return lastLayoutHeightValue
        }
        // The width is bounded by maxWidth and the height is unbounded, so the paragraph takes its
        // natural height.
        var constraints = ConstraintFunctions.create(
            0,
            maxWidth,
            0,
            Int.MAX_VALUE
        )
        if (lineLimit > 1) {
            constraints = coerceWidth(constraints, borderSize)
        }

        val paragraph = layoutParagraph(constraints, borderSize)
        // The height is rounded up, then raised to at least the constraints' min height, which is
        // 0 unless coerceWidth changed it.
        val height = paragraph.height().ceilToInt()
            .coerceAtLeast(ConstraintValues.minHeight(constraints))
        // Only the height is cached here. _textLayoutResult is left untouched.
        lastInputWidth = maxWidth
        lastLayoutWidth = height
        return height
    }

    /**
     * Returns the minimum intrinsic width rounded up to the nearest integer.
     */
    fun minIntrinsicWidth(layoutDirection: Direction): Int =
        getParagraph(layoutDirection).minIntrinsicWidth().ceilToInt()

    /**
     * Returns the maximum intrinsic width rounded up to the nearest integer.
     */
    fun maxIntrinsicWidth(layoutDirection: Direction): Int =
        getParagraph(layoutDirection).maxIntrinsicWidth().ceilToInt()

    fun setDensity(density: ScreenDensity?) {
        val localDensity = this.density

        val newDensityKey: Long =
            if (density != null) DensityKey.of(density)
            else DensityKey.unspecified()
        // If no density is stored yet, the new one is kept without a reset, even when it is null.
        // If both are non-null with the same key, nothing happens. Any other case, such as a null
        // density or a different key, stores the density and clears all caches.
        if (localDensity == null) {
            this.density = density
            lastDensityKey = newDensityKey
        } else if (density != null && DensityKey.same(
                lastDensityKey,
                newDensityKey
            )
        ) {
            // do nothing
        } else {
            this.density = density
            lastDensityKey = newDensityKey
            resetCache()
        }
    }

    /**
     * Replaces all layout inputs and clears every cached result.
     */
    fun update(
        text: StyledText,
        constraints: TextLayoutStyle,
        fontResolver: Fonts.Resolver,
        maxLines: Int,
        softWrap: Boolean,
        overflow: Int,
        lineLimit: Int,
        placeholders: List<*>?,
        onTextLayout: LayoutCallback
    ) {
        this.text = text
        updateConstraints(constraints)
        this.fontResolver = fontResolver
        this.maxLines = maxLines
        this.softWrap = softWrap
        this.overflow = overflow
        this.lineLimit = lineLimit
        this.placeholders = placeholders
        // The reset is unconditional, so even identical inputs make the next call rebuild the
        // intrinsics and the layout.
        resetCache()
    }

    /**
     * This function updates the constraint text style and resets layout if necessary
     */
    private fun updateConstraints(constraints: TextLayoutStyle) {
        val finalConstraints = this.constraints
        this.constraints = constraints
        // The layout is reset only when hasSameLayoutAs reports that the new style changes layout.
        // Otherwise the cached intrinsics and result stay.
        if (!constraints.hasSameLayoutAs(finalConstraints)) {
            resetLayout()
        }
    }

    /**
     * Prepares [layoutDirection] and returns an instance of [TextIntrinsics].
     */
    private fun getParagraph(layoutDirection: Direction): TextIntrinsics {
        // Rebuilding dereferences density with !!, so this throws NullPointerException if
        // setDensity has not supplied one. A null placeholders list becomes an empty list.
        if (paragraph == null ||
            layoutDirection != this.layoutDirection ||
            paragraph!!.hasStaleFonts()
        ) {
            this.layoutDirection = layoutDirection
            paragraph = TextIntrinsics(
                text,
                TextStyles.resolve(constraints, layoutDirection),
                placeholders ?: emptyList<Any>(),
                density!!,
                fontResolver
            )
        }

        val finalParagraph: TextIntrinsics = requireNotNull(paragraph)
        return finalParagraph
    }

    private fun layoutParagraph(constraints: Long, layoutDirection: Direction): ParagraphLayout {
        val finalParagraph = getParagraph(layoutDirection)
        // The width limits come from constraintsFor, using softWrap, maxLines and the max
        // intrinsic width. The line cap comes from maxLinesFor, which combines softWrap, maxLines
        // and overflow.
        return ParagraphLayout(
            finalParagraph,
            ParagraphLimits.constraintsFor(constraints, softWrap, maxLines, finalParagraph.maxIntrinsicWidth()),
            ParagraphLimits.maxLinesFor(softWrap, maxLines, overflow),
            maxLines
        )
    }

    private fun coerceWidth(constraints: Long, layoutDirection: Direction): Long {
        val intrinsics = MinLinesConstraint.from(
            this.intrinsics,
            layoutDirection,
            this.constraints,
            density!!,
            fontResolver
        )
        // Stores the returned constraint so that the next call reuses it.
        this.intrinsics = intrinsics

        return intrinsics.coerce(
            constraints,
            lineLimit
        )
    }

    private fun resetCache() {
        resetLayout()
        cachedDensity = null
    }

    private fun resetLayout() {
        // invalidate the cached intrinsics, layout result and intrinsic height
        paragraph = null
        _textLayoutResult = null
        // -1 marks the height cache as empty, which is the value getHeightForWidth checks for.
        lastLayoutWidth = -1
        lastInputWidth = -1
    }

    /**
     * Decides whether the given state needs a new layout result.
     */
    private fun needsRelayout(
        textLayoutResult: LayoutResult?,
        constraints: Long,
        layoutDirection: Direction
    ): Boolean {
        // Order matters: a missing result, stale fonts or a new direction force a relayout before
        // equal constraints can short-circuit to false. When the constraints differ, a relayout is
        // needed only if the min or max width changed, if the new max height is below the laid-out
        // height, or if the old layout exceeded maxLines.
        return when {
            textLayoutResult == null -> true
            textLayoutResult.layout().intrinsics()
                .hasStaleFonts() -> true
            layoutDirection != textLayoutResult.input().layoutDirection() -> true
            ConstraintValues.isEqual(constraints, textLayoutResult.input().constraints()) -> false
            ConstraintValues.maxWidth(constraints) != ConstraintValues.maxWidth(
                textLayoutResult.input().constraints()
            ) ->
                true
            ConstraintValues.minWidth(constraints) !=
                ConstraintValues.minWidth(textLayoutResult.input().constraints()) ->
                true
            ConstraintValues.maxHeight(
                constraints
            ) < textLayoutResult.layout().height() ->
                true
            textLayoutResult.layout().didExceedMaxLines() -> true
            else -> false
        }
    }

    private fun createTextLayoutResult(
        layoutDirection: Direction,
        constraints: Long,
        paragraph: ParagraphLayout
    ): LayoutResult {
        val multiParagraphIntrinsics = paragraph.intrinsics()
        // The reported width is the narrower of the max intrinsic width and the paragraph width.
        // For example, intrinsic 120.4 in a 200-wide paragraph gives 121 after ceil.
        val minSize =
            Math.min(
                multiParagraphIntrinsics.maxIntrinsicWidth(),
                paragraph.width()
            )
        val textLayoutInput = LayoutInput(
            text,
            this.constraints,
            placeholders ?: emptyList<Any>(),
            overflow,
            softWrap,
            maxLines,
            density!!,
            layoutDirection,
            fontResolver,
            constraints
        )
        // Packs the width into the upper 32 bits and the height into the lower 32. The height is
        // masked to 32 bits so a negative value cannot overwrite the width. For example, 121 by 40
        // becomes (121 shl 32) or 40.
        val size =
            PackedSize.of(
                (minSize.ceilToInt()
                    .toLong() shl 32) or
                        (
                            paragraph.height()
                            .ceilToInt()
                            .toLong() and
                                4294967295L
                            )
            )
        return LayoutResult(
            textLayoutInput,
            paragraph,
            ConstraintFunctions.constrain(
                constraints,
                size
            )
        )
    }

    /**
     * The layout result from the most recent successful [layoutIfNeeded] call. If there
     * is no layout cached, returns `null`.
     */
    private var _textLayoutResult: LayoutResult? = null
    /**
     * A read-only view: layoutIfNeeded sets it and resetLayout clears it.
     */
    val textLayoutResult: LayoutResult?
        get() = _textLayoutResult

    /**
     * The layout result from the most recent successful [layoutIfNeeded] call. If the
     * layout has not been calculated yet, an [IllegalStateException] will be thrown.
     */
    fun requireTextLayoutResult(): LayoutResult {
        return checkNotNull(textLayoutResult) { "You must call layoutWithConstraints first" }
    }

    private abstract inner class CachedDensity : ScreenDensity
}
