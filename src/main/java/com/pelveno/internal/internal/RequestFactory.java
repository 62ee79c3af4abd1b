/*
 * Single-method factory that builds a Request from a holder and an item provider.
 */
package com.pelveno.internal.internal;

public interface RequestFactory {

    Request create(final IdentifiedHolder requestManager, final ItemProvider itemProvider);
}
