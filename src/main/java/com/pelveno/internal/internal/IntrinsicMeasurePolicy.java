/*
 * Derives all four intrinsic sizes from the single measure method. Each default method wraps every
 * child in an IntrinsicRequest that names Min or Max and Width or Height, and packs constraints
 * from the given cross-axis size. It then calls measure with a new object built from the scope and
 * its layout direction. Width queries return the outcome's width and height queries return its
 * height.
 */
package com.pelveno.internal.internal;

import java.util.ArrayList;
import java.util.List;

public interface IntrinsicMeasurePolicy {
    /**
     * Every child must be an IntrinsicScope4 or the cast throws ClassCastException; an empty list
     * still calls measure, with no requests.
     */
    default int maxIntrinsicWidth(MeasuringScope scope, List children, int height) {
        ArrayList<Object> requests = new ArrayList<>(children.size());
        int size = children.size();
        for (int index = 0; index < size; index++) {
            IntrinsicScope4 child = (IntrinsicScope4) children.get(index);
            requests.add(new IntrinsicRequest(child, IntrinsicBound.Max, IntrinsicDimension.Width));
        }
        // Width queries pass the given height as the fourth argument of ConstraintPacker.create,
        // and height queries pass the width as the second; the trailing numeric argument differs
        // between the two pairs.
        long constraints = ConstraintPacker.create(0, 0, 0, height, 7, null);
        MeasureOutcome outcome = measure(new androidx.compose.ui.layout.g(scope, scope.getLayoutDirection()), requests, constraints);
        return outcome.getWidth();
    }

    /**
     * Min and max height build identical constraints, so the bound inside each request is the only
     * thing that tells measure which intrinsic is wanted.
     */
    default int minIntrinsicHeight(MeasuringScope scope, List children, int width) {
        ArrayList<Object> requests = new ArrayList<>(children.size());
        int size = children.size();
        for (int index = 0; index < size; index++) {
            IntrinsicScope4 child = (IntrinsicScope4) children.get(index);
            requests.add(new IntrinsicRequest(child, IntrinsicBound.Min, IntrinsicDimension.Height));
        }
        long constraints = ConstraintPacker.create(0, width, 0, 0, 13, null);
        MeasureOutcome outcome = measure(new androidx.compose.ui.layout.g(scope, scope.getLayoutDirection()), requests, constraints);
        return outcome.getHeight();
    }

    default int maxIntrinsicHeight(MeasuringScope scope, List children, int width) {
        ArrayList<Object> requests = new ArrayList<>(children.size());
        int size = children.size();
        for (int index = 0; index < size; index++) {
            IntrinsicScope4 child = (IntrinsicScope4) children.get(index);
            requests.add(new IntrinsicRequest(child, IntrinsicBound.Max, IntrinsicDimension.Height));
        }
        long constraints = ConstraintPacker.create(0, width, 0, 0, 13, null);
        MeasureOutcome outcome = measure(new androidx.compose.ui.layout.g(scope, scope.getLayoutDirection()), requests, constraints);
        return outcome.getHeight();
    }

    default int minIntrinsicWidth(MeasuringScope scope, List children, int height) {
        ArrayList<Object> requests = new ArrayList<>(children.size());
        int size = children.size();
        for (int index = 0; index < size; index++) {
            IntrinsicScope4 child = (IntrinsicScope4) children.get(index);
            requests.add(new IntrinsicRequest(child, IntrinsicBound.Min, IntrinsicDimension.Width));
        }
        long constraints = ConstraintPacker.create(0, 0, 0, height, 7, null);
        MeasureOutcome outcome = measure(new androidx.compose.ui.layout.g(scope, scope.getLayoutDirection()), requests, constraints);
        return outcome.getWidth();
    }

    /**
     * The default methods only feed this method requests and constraints, so every intrinsic
     * result is whatever size the implementation reports.
     */
    MeasureOutcome measure(androidx.compose.ui.layout.l scope, List measurables, long constraints);
}
