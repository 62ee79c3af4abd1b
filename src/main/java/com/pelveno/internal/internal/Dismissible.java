/*
 * Adds a single dismiss method to UiComponent.
 */
package com.pelveno.internal.internal;

public interface Dismissible extends UiComponent {
    void dismiss();
}
