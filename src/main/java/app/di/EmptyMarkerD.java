/*
 * Empty public class; its sole member is a no-argument constructor.
 */
package app.di;

public class EmptyMarkerD {

    /** Constructs EmptyMarkerD. */
    public EmptyMarkerD() {}
}
