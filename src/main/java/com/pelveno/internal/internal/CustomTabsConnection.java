/*
 * ServiceConnection base that turns the bound binder into a TabsService, wraps it with the
 * component name and stored application context in a TabsClient, and passes it to
 * onCustomTabsServiceConnected. setApplicationContext must be called before the service connects.
 */
package com.pelveno.internal.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class CustomTabsConnection implements ServiceConnection {
    private Context mApplicationContext;

    Context getApplicationContext() {
        return this.mApplicationContext;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Without a context set first, the connection fails with IllegalStateException instead of
        // building a client.
        if (this.mApplicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        TabsService service = TabsService.Stub.asInterface(binder);
        onCustomTabsServiceConnected(name, new TabsClient(service, name, this.mApplicationContext) {
        });
    }

    public abstract void onCustomTabsServiceConnected(ComponentName name, TabsClient client);

    void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }
}
