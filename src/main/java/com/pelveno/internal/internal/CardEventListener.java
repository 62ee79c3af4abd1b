/*
 * Declares an interface that adds no methods of its own to BaseEventListener.
 */
package com.pelveno.internal.internal;

public interface CardEventListener extends BaseEventListener {

}
