/*
 * Abstract holder pairing a TransitionSpec with a Function1 value converter; because hashCode and
 * toString are redeclared abstract, every concrete subclass must supply its own.
 */
package com.pelveno.internal.internal;

import kotlin.jvm.functions.Function1;

public abstract class AnimationHolder {

    public abstract TransitionSpec getAnimationSpec();
    public abstract Function1 getValueConverter();

    @Override // java.lang.Object
    public abstract int hashCode();

    @Override // java.lang.Object
    public abstract String toString();
}
