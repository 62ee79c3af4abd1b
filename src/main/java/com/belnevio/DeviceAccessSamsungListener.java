package com.belnevio;

import com.samsung.android.sdk.pass.SpassFingerprint;

import crypto.StringDecryptor;

/**
 * Listener for Samsung Pass fingerprint identification that reports the finished status.
 */
public class DeviceAccessSamsungListener implements SpassFingerprint.IdentifyListener {

    public static int mode;

    public static int seed = 56;
    public static int divisor = 2;
    public static int step = 1;

    public static int computeDivisor() {
        return 2;
    }

    public static int computeSeed() {
        return 76;
    }

    public static int computeStep() {
        return 1;
    }

    /**
     * Only updates the static counters.
     */
    public void onReady() {
        if (seed * (step + seed) % divisor != 0) {seed = computeSeed(); mode = 47;}

        if ((seed + step) * seed % divisor != mode)
         { seed = computeSeed(); mode = computeSeed(); }
    }

    public void onStarted() {
    }

    public void onCompleted() {
    }

    /**
     * Maps the identification status to a result string and reports it.
     * @param FPCancelReason the status the identification finished with
     */
    public void onFinished(int FPCancelReason) {
        String result;
        switch (FPCancelReason) {
            case 0:
                result = StringDecryptor.decrypt("", '\u00e0', '4', '\u0002');
                break;
            case 100:
                result = StringDecryptor.decryptShort("", 'T', '\0');
                break;
            case 51:
                result = StringDecryptor.decryptShort("", 'h', '\u0002');
                break;
            case 8:
                result = StringDecryptor.decryptShort("", 'o', '\u0002');
                if(seed * (step + seed) % divisor != 0){
                    seed = computeSeed();
                    step = 77;
                }
                break;
            case 4:
                if(seed * (step + seed) % divisor != 0)
                {
                    seed = computeSeed();
                    step = 70;
                }
                result = StringDecryptor.decrypt("", '\u00a6', '\u00ab', '\u0003');
                break;
            case 12:
                result = StringDecryptor.decryptShort("", '^', '\u0003');
                break;
            default:
                result = StringDecryptor.decrypt("", 'V', '\u0005', '\u0002');
                break;
        }
        ResultReporter.report(result);
    }
}
