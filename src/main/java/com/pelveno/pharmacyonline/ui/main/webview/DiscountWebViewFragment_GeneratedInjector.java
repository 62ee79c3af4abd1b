/*
 * Declares the single call that fills a DiscountWebViewFragment's dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.webview;

public interface DiscountWebViewFragment_GeneratedInjector {
    void injectDiscountWebViewFragment(DiscountWebViewFragment discountWebViewFragment);
}
