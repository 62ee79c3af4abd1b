/*
 * Source that exposes its data as a CombinedFlow and lets callers collect it through a Function2
 * callback and a Continuation.
 */
package com.pelveno.internal.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface DataFlow {

    Object collectData(Function2 function2, Continuation continuation);

    CombinedFlow getData();
}
