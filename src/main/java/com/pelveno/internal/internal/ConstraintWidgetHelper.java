/*
 * Pins a widget's edges to fixed values in the constraint solver on each axis where the widget
 * matches its parent and the root is not wrap-content. Each pinned axis gets mode 2 and the
 * resolved bounds on the widget. hasFlag is a plain bitmask test.
 */
package com.pelveno.internal.internal;

public abstract class ConstraintWidgetHelper {

    static boolean[] sizeFlags = new boolean[3];

    /**
     * Both modes start at -1, so an axis that is not pinned keeps -1. Example: root width 500,
     * left margin 10 and right margin 20 give left 10 and right 480.
     */
    static void applyMatchParentSize(ConstraintLayoutWidget rootLayout, ConstraintSolver linearSystem, LayoutWidget widget) {
        widget.horizontalMode = -1;
        widget.verticalMode = -1;
        int left;
        int right;
        if (rootLayout.dimensionBehaviours[0] != LayoutWidget.SizeBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[0] == LayoutWidget.SizeBehaviour.MATCH_PARENT) {
            left = widget.left.margin;
            right = rootLayout.getWidth() - widget.right.margin;
            widget.left.solverVariable = linearSystem.createObjectVariable(widget.left);
            widget.right.solverVariable = linearSystem.createObjectVariable(widget.right);
            linearSystem.addEquality(widget.left.solverVariable, left);
            linearSystem.addEquality(widget.right.solverVariable, right);
            widget.horizontalMode = 2;
            widget.setHorizontalDimension(left, right);
        }

        if (rootLayout.dimensionBehaviours[1] != LayoutWidget.SizeBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[1] == LayoutWidget.SizeBehaviour.MATCH_PARENT) {
            // The left and right locals are reused to hold the top and bottom values.
            left = widget.top.margin;
            right = rootLayout.getHeight() - widget.bottom.margin;
            widget.top.solverVariable = linearSystem.createObjectVariable(widget.top);
            widget.bottom.solverVariable = linearSystem.createObjectVariable(widget.bottom);
            linearSystem.addEquality(widget.top.solverVariable, left);
            linearSystem.addEquality(widget.bottom.solverVariable, right);
            // The baseline gets its own fixed variable at top plus baselineDistance; for example,
            // top 30 and distance 12 give 42.
            if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
                widget.baseline.solverVariable = linearSystem.createObjectVariable(widget.baseline);
                linearSystem.addEquality(widget.baseline.solverVariable, left + widget.baselineDistance);
            }

            widget.verticalMode = 2;
            widget.setVerticalDimension(left, right);
        }

    }

    public static final boolean hasFlag(int flags, int mask) {
        // True only when every bit of mask is set in flags. Flags 0b0110 with mask 0b0100 give
        // true, but mask 0b0101 gives false, and mask 0 always gives true.
        return (flags & mask) == mask;
    }
}
