/*
 * Records a shape outline as two lists: geometry steps that transform replays into an android
 * Path, and shadow steps that the operation from createOperation draws. addArc and addLineTo
 * append to both lists and advance the current point and heading; before each segment, rotateTo
 * inserts a zero-size arc at the current point when the heading turns by up to 180 degrees, so
 * corners also cast shadow. reset or resetTo clears both lists and sets the start point and
 * closing heading before a new outline.
 */
package com.pelveno.internal.internal;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PathBuilder {
    /**
     * Heading in degrees at the current point; each recorded segment leaves it at that segment's
     * end heading.
     */
    public float currentAngle;
    public float currentX;
    public float currentY;
    /**
     * Heading the outline closes on; createOperation turns to it before taking its snapshot.
     */
    public float lastAngle;
    public float startX;
    public float startY;
    private boolean closed;
    /**
     * Geometry steps in insertion order, replayed by transform.
     */
    private final List pathOperations = new ArrayList<>();
    /**
     * Shadow steps, including corner arcs from rotateTo that have no counterpart in
     * pathOperations.
     */
    private final List pendingOperations = new ArrayList<>();

    /**
     * Starts at the origin heading 270 degrees with both lists empty.
     */
    public PathBuilder() {
        resetTo(0.0f, 0.0f);
    }

    /**
     * Turns needing a sweep above 180 degrees add nothing and leave the heading as it was.
     */
    private void rotateTo(float angle) {
        if (getCurrentAngle() != angle) {
            // Sweep is the turn modulo 360: from 270 to 0 it is (0 - 270 + 360) % 360 = 90, so a
            // corner is added; from 0 to 270 it is 270, so none is.
            float sweep = (angle - getCurrentAngle() + 360.0f) % 360.0f;
            if (sweep <= 180.0f) {
                ArcOperation arc = new ArcOperation(getCurrentX(), getCurrentY(), getCurrentX(), getCurrentY());
                arc.setStartAngle(getCurrentAngle());
                arc.setSweepAngle(sweep);
                this.pendingOperations.add(new ArcDrawOperation(arc));
                setCurrentAngle(angle);
            }
        }
    }

    /**
     * Turning first puts any corner arc ahead of the segment; the heading then becomes the end
     * heading even if rotateTo skipped the turn.
     */
    private void addOperation(DrawOperation operation, float startAngle, float endAngle) {
        rotateTo(startAngle);
        this.pendingOperations.add(operation);
        setCurrentAngle(endAngle);
    }

    private float getCurrentAngle() {
        return this.currentAngle;
    }

    private float getLastAngle() {
        return this.lastAngle;
    }

    private void setCurrentAngle(float value) {
        this.currentAngle = value;
    }

    private void setLastAngle(float value) {
        this.lastAngle = value;
    }

    private void setCurrentX(float value) {
        this.currentX = value;
    }

    private void setCurrentY(float value) {
        this.currentY = value;
    }

    private void setStartX(float value) {
        this.startX = value;
    }

    private void setStartY(float value) {
        this.startY = value;
    }

    /**
     * Moves the current point to the arc's end on the ellipse in the box: box 0,0,100,100 with
     * start 0 and sweep 90 ends at 90 degrees around center (50, 50), giving (50, 100).
     */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcOperation arcOperation = new ArcOperation(left, top, right, bottom);
        arcOperation.setStartAngle(startAngle);
        arcOperation.setSweepAngle(sweepAngle);
        this.pathOperations.add(arcOperation);
        ArcDrawOperation arcDrawOperation = new ArcDrawOperation(arcOperation);
        boolean negativeSweep = sweepAngle < 0.0f;
        float endAngle = startAngle + sweepAngle;
        float shadowStart = startAngle;
        float shadowEnd = endAngle;
        // A negative sweep runs the other way, so both headings turn by 180: start 90, sweep -90
        // gives 270 and 180; Java % keeps the sign, so start -270 gives -90.
        if (negativeSweep) {
            shadowStart = (180.0f + startAngle) % 360.0f;
        }
        if (negativeSweep) {
            shadowEnd = (180.0f + endAngle) % 360.0f;
        }
        addOperation(arcDrawOperation, shadowStart, shadowEnd);
        double radians = Math.toRadians(endAngle);
        setCurrentX(((left + right) * 0.5f) + (((right - left) / 2.0f) * ((float) Math.cos(radians))));
        setCurrentY(((top + bottom) * 0.5f) + (((bottom - top) / 2.0f) * ((float) Math.sin(radians))));
    }

    /**
     * Corner arcs added by rotateTo are not in this list, so they never reach the path.
     */
    public void transform(Matrix matrix, Path path) {
        for (int i = 0; i < this.pathOperations.size(); i++) {
            ((PathOperation) this.pathOperations.get(i)).applyToPath(matrix, path);
        }
    }

    boolean isClosed() {
        return this.closed;
    }

    /**
     * Turns to lastAngle first, possibly adding a closing corner, then snapshots the matrix and
     * pending list; the returned drawShadow ignores its own transform and always uses that
     * snapshot.
     */
    DrawOperation createOperation(Matrix matrix) {
        rotateTo(getLastAngle());
        Matrix matrixCopy = new Matrix(matrix);
        List operations = new ArrayList(this.pendingOperations);
        return new DrawOperation() {
            @Override
            public void drawShadow(Matrix transform, ShadowPainter painter, int elevation, Canvas canvas) {
                for (DrawOperation operation : (List<DrawOperation>) operations) {
                    operation.drawShadow(matrixCopy, painter, elevation, canvas);
                }
            }
        };
    }

    float getCurrentX() {
        return this.currentX;
    }

    float getCurrentY() {
        return this.currentY;
    }

    float getStartX() {
        return this.startX;
    }

    float getStartY() {
        return this.startY;
    }

    public void addLineTo(float x, float y) {
        LineOperation lineOperation = new LineOperation();
        lineOperation.pointX = x;
        lineOperation.pointY = y;
        this.pathOperations.add(lineOperation);
        // Built before the current point moves, so its pivot is the line's start.
        LineDrawOperation lineDrawOperation = new LineDrawOperation(lineOperation, getCurrentX(), getCurrentY());
        // A line has one heading, its angle plus 270: (0, 0) to (10, 10) gives 45 and 315, and a
        // change from the previous heading becomes a corner arc.
        addOperation(lineDrawOperation, lineDrawOperation.getAngle() + 270.0f, lineDrawOperation.getAngle() + 270.0f);
        setCurrentX(x);
        setCurrentY(y);
    }

    static class LineDrawOperation extends DrawOperation {
        private final LineOperation line;
        private final float pivotX;
        private final float pivotY;

        public LineDrawOperation(LineOperation line, float pivotX, float pivotY) {
            this.line = line;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
        }

        /**
         * Draws a zero-height rectangle as long as the line, 5 for (0, 0) to (3, 4), placed by
         * transform, moved to the pivot and rotated; the instance matrix is overwritten each call.
         */
        @Override
        public void drawShadow(Matrix transform, ShadowPainter painter, int elevation, Canvas canvas) {
            float deltaY = this.line.pointY - this.pivotY;
            float deltaX = this.line.pointX - this.pivotX;
            RectF bounds = new RectF(0.0f, 0.0f, (float) Math.hypot(deltaY, deltaX), 0.0f);
            this.matrix.set(transform);
            this.matrix.preTranslate(this.pivotX, this.pivotY);
            this.matrix.preRotate(getAngle());
            painter.drawEdgeShadow(canvas, this.matrix, bounds, elevation);
        }

        /**
         * Uses atan of the slope, so a vertical line gives 90 or -90 degrees from the infinite
         * ratio and a zero-length line gives NaN.
         */
        float getAngle() {
            return (float) Math.toDegrees(Math.atan((this.line.pointY - this.pivotY) / (this.line.pointX - this.pivotX)));
        }
    }

    abstract static class DrawOperation {
        /**
         * Shared by every operation for drawTo, so it must stay the identity.
         */
        static final Matrix identityMatrix = new Matrix();
        final Matrix matrix = new Matrix();

        public abstract void drawShadow(Matrix transform, ShadowPainter painter, int elevation, Canvas canvas);

        public final void drawTo(ShadowPainter painter, int elevation, Canvas canvas) {
            drawShadow(identityMatrix, painter, elevation, canvas);
        }
    }

    public static class ArcOperation extends PathOperation {
        private static final RectF tempRect = new RectF();
        public float bottom;
        public float left;
        public float right;
        public float startAngle;
        public float sweepAngle;
        public float top;

        public ArcOperation(float left, float top, float right, float bottom) {
            setLeft(left);
            setTop(top);
            setRight(right);
            setBottom(bottom);
        }

        private float getBottom() {
            return this.bottom;
        }

        private float getLeft() {
            return this.left;
        }

        private float getRight() {
            return this.right;
        }

        private float getStartAngle() {
            return this.startAngle;
        }

        private float getSweepAngle() {
            return this.sweepAngle;
        }

        private float getTop() {
            return this.top;
        }

        private void setBottom(float value) {
            this.bottom = value;
        }

        private void setLeft(float value) {
            this.left = value;
        }

        private void setRight(float value) {
            this.right = value;
        }

        private void setStartAngle(float value) {
            this.startAngle = value;
        }

        private void setSweepAngle(float value) {
            this.sweepAngle = value;
        }

        private void setTop(float value) {
            this.top = value;
        }

        /**
         * Maps the path by the inverse of transform, appends the arc without a new contour so a
         * line joins the last point, then reapplies transform; the rectangle stays untransformed.
         */
        @Override
        public void applyToPath(Matrix transform, Path path) {
            Matrix inverse = this.matrix;
            transform.invert(inverse);
            path.transform(inverse);
            RectF rectF = tempRect;
            rectF.set(getLeft(), getTop(), getRight(), getBottom());
            path.arcTo(rectF, getStartAngle(), getSweepAngle(), false);
            path.transform(transform);
        }
    }

    static class ArcDrawOperation extends DrawOperation {
        private final ArcOperation arc;

        public ArcDrawOperation(ArcOperation arc) {
            this.arc = arc;
        }

        /**
         * Corner arcs from rotateTo have a zero-size rectangle at the turning point.
         */
        @Override
        public void drawShadow(Matrix transform, ShadowPainter painter, int elevation, Canvas canvas) {
            float startAngle = this.arc.getStartAngle();
            float sweepAngle = this.arc.getSweepAngle();
            painter.drawCornerShadow(canvas, transform, new RectF(this.arc.getLeft(), this.arc.getTop(), this.arc.getRight(), this.arc.getBottom()), elevation, startAngle, sweepAngle);
        }
    }

    /**
     * Geometry step replayed into a Path; matrix is scratch space for the inverse transform.
     */
    public abstract static class PathOperation {
        protected final Matrix matrix = new Matrix();

        public abstract void applyToPath(Matrix matrix, Path path);
    }

    public static class LineOperation extends PathOperation {
        private float pointX;
        private float pointY;

        /**
         * Same inverse, append and reapply order as ArcOperation, so the point stays
         * untransformed.
         */
        @Override
        public void applyToPath(Matrix transform, Path path) {
            Matrix inverse = this.matrix;
            transform.invert(inverse);
            path.transform(inverse);
            path.lineTo(this.pointX, this.pointY);
            path.transform(transform);
        }
    }

    /**
     * Uses heading 270 and zero sweep, so the outline also closes on 270.
     */
    public void resetTo(float x, float y) {
        reset(x, y, 270.0f, 0.0f);
    }

    /**
     * Clears both lists and sets the closing heading to (angle + sweep) % 360, e.g. 270 and 180
     * give 90.
     */
    public void reset(float x, float y, float angle, float sweep) {
        setStartX(x);
        setStartY(y);
        setCurrentX(x);
        setCurrentY(y);
        setCurrentAngle(angle);
        setLastAngle((angle + sweep) % 360.0f);
        this.pathOperations.clear();
        this.pendingOperations.clear();
        this.closed = false;
    }
}
