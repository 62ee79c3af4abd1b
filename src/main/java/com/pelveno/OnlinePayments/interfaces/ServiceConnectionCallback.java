package com.pelveno.OnlinePayments.interfaces;

/**
 * Told when the payments web view (custom tab) flow has ended.
 */
public interface ServiceConnectionCallback {
    void onServiceDisconnected();
}
