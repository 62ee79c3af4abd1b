package com.belnevio;

import android.app.Application;
import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogSystemSettings implements PayloadProvider {

    // The counter arithmetic only updates the static fields; it does not change what is stored.
    private void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            int i = counter;
            int i2 = stepOne;
            if (((i * (i2 + i)) % two()) != 0) {
                counter = seven();
                stepThree = 45;
            }
            map.put(key, value);
            int seven = seven();
            int i3 = stepOne;
            int i4 = stepTwo;
            if ((seven * (seven + i3)) % i4 == 0) {
                return;
            }
            counter = 98;
            int i5 = stepThree;
            if (((i3 + 98) * 98) % i4 != i5) {
                counter = seven();
                stepThree = seven();
            }
            stepThree = 84;
        }
    }

    public static int seven() {
        return 7;
    }

    public static int two() {
        return 2;
    }

    @Override
    public JSONArray generatePayload(Application application) {
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONArray jSONArray = new JSONArray();
        ContentResolver contentResolver = application.getContentResolver();
        int i = Build.VERSION.SDK_INT;
        String string = Settings.Global.getString(contentResolver, StringDecryptor.decryptThree("", (char) 138, (char) 201, '\u0001'));
        String string2 = Settings.Global.getString(contentResolver, StringDecryptor.decryptThree("", (char) 171, (char) 143, '\u0002'));
        String str = null;
        String str2 = null;
        if (i >= 23) {
            str = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", (char) 164, '\u0000'));
            str2 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", '~', 'T', '\u0000'));
        }
        String string3 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", '\t', (char) 20, '\u0000'));
        String string4 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", (char) 22, '\u0000'));
        String string5 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", (char) 206, (char) 190, '\u0000'));
        String string6 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", 'd', '\u0004'));
        String string7 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", (char) 251, 'X', '\u0002'));
        String string8 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", '0', '\u0000'));
        int c1 = counter;
        if (((c1 + stepOne) * c1) % stepTwo != stepThree) {
            counter = seven();
            stepThree = 72;
        }
        int c2 = counter;
        if (((stepOne + c2) * c2) % two() != stepThree) {
            counter = seven();
            stepThree = 34;
        }
        String string9 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", '\"', 'P', '\u0003'));
        String string10 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", 'U', '\u0001'));
        int c3 = counter;
        if ((c3 * (c3 + stepOne)) % stepTwo != 0) {
            counter = 7;
            stepOne = 61;
        }
        String string11 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", '\\', (char) 184, '\u0002'));
        int c4 = counter;
        if ((c4 * (c4 + stepOne)) % stepTwo != 0) {
            counter = 24;
            stepOne = seven();
        }
        String string12 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", (char) 170, (char) 157, '\u0003'));
        String string13 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", 'e', (char) 255, '\u0000'));
        String string14 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", (char) 142, '\u0004'));
        String string15 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", '+', '~', '\u0000'));
        String string16 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", (char) 31, '\u0002'));
        String string17 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", (char) 220, '\u0002'));
        String string18 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", '(', '\u0001'));
        String string19 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", '+', '\u0001'));
        String string20 = Settings.System.getString(contentResolver, StringDecryptor.decryptThree("", '$', (char) 131, '\u0000'));
        String string21 = Settings.System.getString(contentResolver, StringDecryptor.decryptTwo("", (char) 26, '\u0000'));
        String externalStorageState = Environment.getExternalStorageState();
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", 'B', '\u0003'), string);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", (char) 146, '\u0002'), string2);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", (char) 155, '\u0001', '\u0002'), string3);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", '>', (char) 166, '\u0000'), str);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", (char) 241, '\u0000'), string4);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", (char) 199, (char) 141, '\u0000'), string5);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", (char) 160, 'V', '\u0002'), string6);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", 'D', '\u0000'), string7);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", (char) 218, (char) 141, '\u0002'), string8);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", '(', (char) 190, '\u0001'), string9);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", (char) 178, '\u0004'), string10);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", (char) 31, '\u0002'), string11);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", 'p', 'U', '\u0002'), string12);
        int i4 = counter;
        if (((stepOne + i4) * i4) % stepTwo != stepThree) {
            counter = 27;
            stepThree = seven();
        }
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", '?', '\u0005'), string13);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", 'I', '\u0004'), string14);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", (char) 168, '\u0004'), string15);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", '%', '\u0001'), string16);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", (char) 168, 'K', '\u0000'), string17);
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", (char) 26, '\u0001'), string18);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", '\u0014', 'D', '\u0002'), string19);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", 'W', '\u0014', '\u0001'), string20);
        int seven = seven();
        if (((seven * (stepOne + seven)) % two()) != 0) {
            stepOne = seven();
        }
        putIfNotNull(hashMap, StringDecryptor.decryptTwo("", (char) 217, '\u0001'), string21);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", (char) 241, (char) 201, '\u0001'), str2);
        putIfNotNull(hashMap, StringDecryptor.decryptThree("", '\u0010', (char) 210, '\u0003'), externalStorageState);
        try {
            jSONArray.put(new JSONObject(hashMap));
        } catch (Exception unused) {
        }
        return jSONArray;
    }

    public static int stepTwo = 2;

    public static int stepOne = 1;

    public static int stepThree = 0;

    public static int counter = 68;
}
