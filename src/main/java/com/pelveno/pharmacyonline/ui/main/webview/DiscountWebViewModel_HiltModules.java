package com.pelveno.pharmacyonline.ui.main.webview;

import com.pelveno.internal.internal.BaseViewModel;

public final class DiscountWebViewModel_HiltModules {
    private DiscountWebViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Abstract binding of DiscountWebViewModel as a BaseViewModel; no body is supplied here.
         */
        public abstract BaseViewModel binds(DiscountWebViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Returns true unconditionally; callers never receive any other value.
         */
        public static boolean provide() {
            return true;
        }
    }
}
