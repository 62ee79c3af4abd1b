/*
 * Declares one blocking step that takes an event and returns one, and may throw
 * InterruptedException or ExecutionException.
 */
package com.pelveno.internal.internal;

import java.util.concurrent.ExecutionException;

public interface Processor {
    com.adobe.marketing.mobile.y process(com.adobe.marketing.mobile.y event) throws InterruptedException, ExecutionException;
}
