package com.pelveno.internal.internal;

/**
 * Deletes the specified number of characters around the cursor.
 *
 * @param lengthBeforeCursor Number of characters before the cursor to remove, must be greater than or equal to 0.
 * @param lengthAfterCursor Number of characters after the cursor to remove, must be greater than or equal to 0.
 */
public final class DeleteSurroundingTextCommand implements EditCommand {

    private final int lengthBeforeCursor;
    private final int lengthAfterCursor;

    /**
     * Negative lengths are passed to ArgumentChecks.reportInvalid, but the fields are assigned
     * before the check, so whatever that call does, the object already holds the values.
     */
    public DeleteSurroundingTextCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        boolean valid = lengthBeforeCursor >= 0 && lengthAfterCursor >= 0;
        if (!valid) {
            ArgumentChecks.reportInvalid("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were "
                    + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }

    @Override
    public void apply(TextEditor editor) {
        // Clamp the end of the deleted range after the cursor; on overflow it falls back to the length
        int selectionEnd = editor.getSelectionEnd();
        int clampedEnd;
        int sum = lengthAfterCursor + selectionEnd;
        // Signed-overflow test for lengthAfterCursor + selectionEnd: the sum can only overflow
        // when it differs in sign from both operands. For example, selectionEnd 5 plus
        // Integer.MAX_VALUE wraps negative, so the end falls back to getLength().
        if ((sum ^ selectionEnd) >= 0 || ((lengthAfterCursor ^ sum) & Integer.MIN_VALUE) == 0) {
            clampedEnd = sum;
        } else {
            clampedEnd = editor.getLength();
        }
        // Text after the cursor is deleted first, so the selection start read below still points
        // at the same characters.
        editor.delete(editor.getSelectionEnd(),
                Math.min(clampedEnd, editor.getLength()));

        // Clamp the start; on overflow it falls back to 0
        int selectionStart = editor.getSelectionStart();
        int sum2 = selectionStart - lengthBeforeCursor;
        int clampedStart;
        // Overflow test for the subtraction: it can only overflow when the operands differ in sign
        // and the result's sign differs from selectionStart's.
        if ((sum2 ^ selectionStart) >= 0 || ((selectionStart ^ lengthBeforeCursor) & Integer.MIN_VALUE) == 0) {
            clampedStart = sum2;
        } else {
            clampedStart = 0;
        }
        // Math.max clamps short text. For example, start 3 with lengthBeforeCursor 5 gives -2, so
        // characters 0..3 are deleted.
        editor.delete(Math.max(0, clampedStart),
                editor.getSelectionStart());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteSurroundingTextCommand)) {
            return false;
        }
        DeleteSurroundingTextCommand other = (DeleteSurroundingTextCommand) obj;
        if (this.lengthBeforeCursor != other.lengthBeforeCursor) {
            return false;
        }
        return this.lengthAfterCursor == other.lengthAfterCursor;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal commands hash equally.
        return (31 * this.lengthBeforeCursor) + this.lengthAfterCursor;
    }

    @Override
    public String toString() {
        return "DeleteSurroundingTextCommand(lengthBeforeCursor=" + this.lengthBeforeCursor
                + ", lengthAfterCursor=" + this.lengthAfterCursor + ')';
    }
}
