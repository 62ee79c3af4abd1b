/*
 * Returns the number of processors that the Java runtime currently reports to this process.
 */
package com.pelveno.internal.internal;

abstract class CpuInfo {

    static int availableProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

}
