package com.pelveno.pharmacyonline.ui.main.webview;

import androidx.lifecycle.ViewModel;

public final class DiscountWebViewModel_HiltModules {
    private DiscountWebViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Abstract binding of DiscountWebViewModel as a ViewModel; no body is supplied here.
         */
        public abstract ViewModel binds(DiscountWebViewModel vm);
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
