/*
 * Empty abstract base whose only effect is making subclasses implement KeyParameters.
 */
package com.pelveno.internal.internal;

public abstract class BaseComponent implements KeyParameters {}
