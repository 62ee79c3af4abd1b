/*
 * Holds the same class-name key and typed field as the BindsModule key holder, here for the
 * KeyModule binding.
 */
package com.pelveno.pharmacyonline.ui.main.webview;

public final class DiscountWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.webview.DiscountWebViewModel";

    static DiscountWebViewModel keepFieldType;
}
