/*
 * Empty public class; its sole member is a no-argument constructor.
 */
package app.di;

public class EmptyMarkerB {

    /** Constructs EmptyMarkerB. */
    public EmptyMarkerB() {}
}
