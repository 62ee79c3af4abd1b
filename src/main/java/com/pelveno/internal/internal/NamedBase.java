/*
 * Adds a read-only description to ToggleBase and passes the enabled flag to its constructor.
 */
package com.pelveno.internal.internal;

public abstract class NamedBase extends ToggleBase {

    public NamedBase(boolean enabled, String description) {
        super(enabled);
        this.description = description;
    }

    private String description;
    
    public String getDescription(){ return description;}


}
