/*
 * Final concrete subclass of BaseImplementation that adds no members.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.common.api.internal.BaseImplementation;

public final class DefaultImplementation extends BaseImplementation {
}
