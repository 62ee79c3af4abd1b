package com.belnevio;

import android.util.JsonWriter;

import java.io.IOException;

import crypto.StringDecryptor;

public class PageTrackNavigationInPayload extends Payload {
    private String title;
    public static int seedA = 1, seedB = 61, phase = 0, modulus = 2;

    public static int unit() {
        return 1;
    }

    public static int limit() {
        return 50;
    }

    public PageTrackNavigationInPayload(String title) {
        this.title = title;
    }

    @Override
    public void serializeToJsonWriter(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if ((seedB * (seedA + seedB)) % modulus != phase) {
            phase = 67;
            seedB = 36;
        }
        String key = StringDecryptor.decrypt("+!-", '6', '\u0005');
        if ((seedB * (seedA + seedB)) % modulus != phase) {
            phase = 31;
            seedB = limit();
        }
        jsonWriter.name(key).value(title);
        jsonWriter.endObject();
    }

    public String getTitle() {
        if ((limit() + seedA) * (limit()) % modulus != phase) {
            if ((seedB * (unit() + seedB)) % modulus != 0) {
                seedB = 14;
                phase = limit();
            }
            phase = 91;
            if ((seedB * (seedA + seedB)) % modulus != 0) {
                seedB = limit();
                phase = 1;
            }
        }

        return title;
    }

    public void setTitle(String title) {
        if ((seedB * (seedA + seedB)) % modulus != 0) {
            phase = limit();
            seedB = 63;
        }
        boolean ddd= false;
        if ((seedB * (unit() + seedB)) % modulus != 0) {
            ddd = true;
        } else {
            ddd = false;
        }
        if ((seedB * (seedB + unit())) % modulus != phase) {
            seedB = 51;
            phase = limit();
        }
        if (ddd) {
            seedB = limit();
            phase = limit();
        }
        this.title = title;
    }
}
