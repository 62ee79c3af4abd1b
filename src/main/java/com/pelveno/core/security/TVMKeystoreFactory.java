/*
 * Selects a keystore service by the running SDK level: PKeystoreService on API 28 and up,
 * MarshmellowKeystoreService on 23 to 27, and KitKatKeystoreService otherwise. Each call creates a
 * new instance, but instances of the same class share that class's static nonce generator.
 */
package com.pelveno.core.security;

import android.content.Context;
import android.os.Build;

import com.pelveno.core.interfaces.KeystoreFactory;
import com.pelveno.core.interfaces.KeystoreService;

public class TVMKeystoreFactory implements KeystoreFactory {

    public TVMKeystoreFactory() {
    }

    @Override
    public KeystoreService GetTVMKeystoreService(Context context) {
        KeystoreService keyStoreService;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyStoreService = new PKeystoreService(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyStoreService = new MarshmellowKeystoreService(context);
        } else {
            keyStoreService = new KitKatKeystoreService(context);
        }

        return keyStoreService;
    }
}
