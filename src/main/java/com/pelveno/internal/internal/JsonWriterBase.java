/*
 * Turns Java values into JSON-like text through two abstract sinks, writeChar and writeString,
 * which subclasses implement. writeValue picks a format by runtime type: null, quoted and escaped
 * strings and chars, arrays written element by element through an iterator adapter, and any other
 * object wrapped in angle brackets. accept hands the writer to an element, which then writes
 * itself back through these same methods.
 */
package com.pelveno.internal.internal;

import java.util.Iterator;

public abstract class JsonWriterBase implements JsonWriter {

    protected abstract void writeChar(char c);

    protected abstract void writeString(String str);

    /**
     * Falls back to the class name, '@' and the hex hash code when toString throws, so one bad
     * object does not abort the write. writeValue handles null before any call reaches here.
     */
    private String safeToString(Object obj) {
        try {
            return String.valueOf(obj);
        } catch (Exception e) {
            return obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode());
        }
    }

    /**
     * Only these four characters are replaced by escape sequences; every other char is written
     * unchanged.
     */
    private void writeEscapedChar(char c) {
        switch (c) {
            case '"':  writeString("\\\""); break;
            case '\n': writeString("\\n");  break;
            case '\r': writeString("\\r");  break;
            case '\t': writeString("\\t");  break;
            default:   writeChar(c);        break;
        }
    }

    private void writeEscapedString(String str) {
        writeChar('"');
        for (int i = 0; i < str.length(); i++)
            writeEscapedChar(str.charAt(i));
        writeChar('"');
    }

    @Override
    public JsonWriter appendRaw(String raw) {
        writeString(raw);
        return this;
    }

    public JsonWriter accept(JsonElement2 element) {
        element.writeTo(this);
        return this;
    }

    @Override
    public JsonWriter writeValue(Object value) {
        if (value == null)                writeString("null");
        else if (value instanceof String) writeEscapedString((String) value);
        else if (value instanceof Character) {
            writeChar('"');
            writeEscapedChar((Character) value);
            writeChar('"');
        } else if (value instanceof Short) {
            writeChar('<');
            writeString(safeToString(value));
            writeString("s>");
        } else if (value instanceof Long) {
            writeChar('<');
            writeString(safeToString(value));
            writeString("L>");
        } else if (value instanceof Float) {
            writeChar('<');
            writeString(safeToString(value));
            writeString("F>");
        } else if (value.getClass().isArray()) {
            writeSeparated("[", ", ", "]", new ArrayElementIterator(value));
        } else {
            writeChar('<');
            writeString(safeToString(value));
            writeChar('>');
        }
        return this;
    }

    /**
     * Writes sep between items but not before the first or after the last, so items a, b and c
     * give open a sep b sep c close. Each item is cast to JsonElement2, so the iterator must yield
     * that type.
     */
    private JsonWriter writeIterable(String open, String sep, String close, Iterator items) {
        writeString(open);
        boolean first = true;
        while (items.hasNext()) {
            if (!first) writeString(sep);
            accept((JsonElement2) items.next());
            first = false;
        }
        writeString(close);
        return this;
    }

    private JsonWriter writeSeparated(String open, String sep, String close, Iterator items) {
        return writeIterable(open, sep, close, new IteratorElementAdapter(items));
    }
}
