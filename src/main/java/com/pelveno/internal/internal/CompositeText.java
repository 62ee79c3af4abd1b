/*
 * Holds a template parsed once at construction into parts and renders it by concatenating each
 * part's rendered text in list order. Interrupt and execution exceptions from any part propagate
 * unchanged and abort the render.
 */
package com.pelveno.internal.internal;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CompositeText {
    private final List parts;

    public CompositeText(String str, PieceHandler pieceHandler) {
        this.parts = TemplateParser.parse(str, pieceHandler);
    }

    public String render(ScriptUserContext scriptUserContext, ScriptReporter scriptReporter) throws InterruptedException, ExecutionException {
        StringBuilder result = new StringBuilder();
        Iterator iterator = this.parts.iterator();
        while (iterator.hasNext()) {
            // parts is a raw List, so each element must be a TemplatePart or this cast fails.
            result.append(((TemplatePart) iterator.next()).render(scriptUserContext, scriptReporter));
        }
        return result.toString();
    }

}
