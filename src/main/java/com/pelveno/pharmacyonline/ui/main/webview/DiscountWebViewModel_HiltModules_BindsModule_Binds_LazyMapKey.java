/*
 * Holds DiscountWebViewModel's fully qualified class name as a string key, plus a typed field.
 */
package com.pelveno.pharmacyonline.ui.main.webview;

public final class DiscountWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.pelveno.pharmacyonline.ui.main.webview.DiscountWebViewModel";

    static DiscountWebViewModel keepFieldType;
}
