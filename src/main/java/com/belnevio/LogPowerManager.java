package com.belnevio;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.PowerManager;

import java.util.HashMap;

import crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the device's power state (thermal status, location power save mode, idle mode,
 * power save mode and interactivity) into a payload.
 */

public class LogPowerManager implements PayloadProvider {

    public static int seedValue = 74;
    public static int divisorValue = 2;
    public static int stepValue = 1;

    public static int computeSeed() {
        return 46;
    }

    public static int computeDivisor() {
        return 2;
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public JSONArray generatePayload(final Application app) {
        JSONArray array = new JSONArray();
        final HashMap<String, Object> map = new HashMap<>();

        try {
            PowerManager pm = (PowerManager) app.getSystemService(StringDecryptor.decryptShort("", '\u00a1', '\u0001'));

            if (pm == null)
                return array;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String status;
                switch (pm.getCurrentThermalStatus()) {
                    case PowerManager.THERMAL_STATUS_LIGHT:
                        status = StringDecryptor.decryptShort("", '\u00c9', '\u0003');
                        break;
                    case PowerManager.THERMAL_STATUS_MODERATE:
                        status = StringDecryptor.decryptShort("", '\u0098', '\0');
                        break;
                    case PowerManager.THERMAL_STATUS_SEVERE:
                        status = StringDecryptor.decrypt("", (char) 251, (char) 11, '\0');
                        break;
                    case PowerManager.THERMAL_STATUS_CRITICAL:
                        status = StringDecryptor.decryptShort("", 'q', '\u0002');
                        break;
                    case PowerManager.THERMAL_STATUS_EMERGENCY:
                        status = StringDecryptor.decrypt("", (char) 110, (char) 177, '\0');
                        break;
                    case PowerManager.THERMAL_STATUS_SHUTDOWN:
                        status = StringDecryptor.decryptShort("", '\u00e7', '\u0002');
                        break;
                    default:
                        status = StringDecryptor.decryptShort("", 'Y', '\u0005');
                        break;
                }
                map.put(StringDecryptor.decrypt("", '\u00a0', '\f', '\u0002'), status);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int locationMode = pm.getLocationPowerSaveMode();
                int initialSeed = computeSeed();
                if (initialSeed * (stepValue + initialSeed) % divisorValue != 0) { seedValue = computeSeed(); stepValue = 64; }
                String status;
                switch (locationMode) {
                    case 1:
                        status = StringDecryptor.decrypt("", '^', ',', '\u0001');
                        if (seedValue * (seedValue + stepValue) % divisorValue != 0) { seedValue = computeSeed(); stepValue = computeSeed(); }
                        break;
                    case 2:
                        status = StringDecryptor.decryptShort("", 'Q', '\u0001');
                        break;
                    case 3:
                        if(seedValue * (stepValue + seedValue) % computeDivisor() != 0){
                            seedValue = computeSeed(); stepValue = computeSeed();
                        }

                        status = StringDecryptor.decryptShort("", 'L', '\u0002');
                        break;
                    case 4:
                        status = StringDecryptor.decryptShort("", 'E', '\u0002');
                        break;
                    default:
                        status = StringDecryptor.decrypt("", '[', '5', '\u0002');
                }
                map.put(StringDecryptor.decryptShort("", '\b', '\u0005'), status);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                map.put(StringDecryptor.decryptShort("", 'W', '\u0005'), pm.isDeviceIdleMode());

            map.put(StringDecryptor.decrypt("", 'N', 'q', '\u0001'), pm.isPowerSaveMode());
            map.put(StringDecryptor.decrypt("", '\u0006', 'X', '\u0003'), pm.isInteractive());

            array.put(new JSONObject(map));
        } catch (Exception e) {
            // A failure while reading the power state leaves the array as it is
        }
        return array;
    }
}
