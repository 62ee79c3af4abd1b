package com.pelveno.OnlinePayments.interfaces;

/**
 * Receives the navigation events of the payments web view (custom tab): the custom tabs event code
 * and its name, e.g. 6 and "TAB_HIDDEN".
 */
public interface NavigationEventCallback {
    default void onNavigationEvent(int navigationEvent, String navigationEventName) {
    }
}
