/*
 * Holds a FirebaseMessaging instance in a public final field for a MessagingHooks listener.
 */
package com.pelveno.internal.internal;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingInstanceHolder implements MessagingHooks.Listener {
    public final FirebaseMessaging messaging;

    public MessagingInstanceHolder(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
