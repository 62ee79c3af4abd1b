package com.pelveno.internal.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class CapabilityChecks {

    /**
     * Checks whether all passed capabilities are contained in the given CapabilitySet.
     * If the CapabilitySet is null, all capabilities are treated as available.
     *
     * @return true if all capabilities are available, otherwise false.
     */
    public static boolean hasAllCapabilities(final CapabilitySet capabilities, final int... usedCapabilities) {
        if (capabilities == null) {
            return true;
        }

        final List<Integer> used = new ArrayList<>(usedCapabilities.length);
        for (final int capability : usedCapabilities) {
            used.add(capability);
        }

        return capabilities.getCapabilities().containsAll(used);
    }
}
