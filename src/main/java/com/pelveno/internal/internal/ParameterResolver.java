/*
 * Resolvable that maps a ResolveRequest to a ResolvedValue and redeclares hashCode.
 */
package com.pelveno.internal.internal;

public interface ParameterResolver extends Resolvable {
    ResolvedValue resolve(ResolveRequest request);

    @Override
    int hashCode();
}
