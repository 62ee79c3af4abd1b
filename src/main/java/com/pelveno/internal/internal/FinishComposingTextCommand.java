/*
 * Stateless edit command whose apply calls commitComposition on the given TextEditor. Any two
 * instances are equal, and hashCode comes from the Kotlin class reference rather than the
 * instance, which keeps it consistent with equals.
 */
package com.pelveno.internal.internal;

import kotlin.jvm.internal.Reflection;

public final class FinishComposingTextCommand implements EditCommand {
    @Override // com.pelveno.internal.internal.EditCommand
    public void apply(TextEditor textEditor) {
        textEditor.commitComposition();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FinishComposingTextCommand;
    }

    @Override
    public int hashCode() {
        return Reflection.getOrCreateKotlinClass(FinishComposingTextCommand.class).hashCode();
    }

    @Override
    public String toString() {
        return "FinishComposingTextCommand()";
    }
}
