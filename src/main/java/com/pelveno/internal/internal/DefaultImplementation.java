package com.pelveno.internal.internal;

public final class DefaultImplementation extends BaseImplementation {
}
