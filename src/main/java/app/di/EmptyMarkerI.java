/*
 * Empty public class; its sole member is a no-argument constructor.
 */
package app.di;

public class EmptyMarkerI {

    /** Constructs EmptyMarkerI. */
    public EmptyMarkerI() {}
}
