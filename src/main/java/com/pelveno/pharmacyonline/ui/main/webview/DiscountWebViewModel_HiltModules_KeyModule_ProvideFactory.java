/*
 * Exposes DiscountWebViewModel_HiltModules.KeyModule.provide(), which returns true, as a provider.
 * get() boxes that boolean, and create() returns one shared instance that the holder class builds
 * lazily on first use.
 */
package com.pelveno.pharmacyonline.ui.main.webview;

import com.pelveno.internal.internal.ResultProvider;

public final class DiscountWebViewModel_HiltModules_KeyModule_ProvideFactory implements ResultProvider {
    @Override
    public Boolean get() {
        return provide();
    }

    public static DiscountWebViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return DiscountWebViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        static final DiscountWebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscountWebViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
