/*
 * Interface for objects that return a Kotlin one-argument function on request.
 */
package com.pelveno.internal.internal;

import kotlin.jvm.functions.Function1;

public interface LambdaProvider {
    Function1 getFunction();
}
