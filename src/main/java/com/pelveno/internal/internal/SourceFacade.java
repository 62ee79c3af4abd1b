/*
 * Subinterface of BaseSource that adds no methods.
 */
package com.pelveno.internal.internal;

public interface SourceFacade extends BaseSource {
}
