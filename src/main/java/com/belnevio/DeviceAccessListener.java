package com.belnevio;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import crypto.StringDecryptor;

@TargetApi(Build.VERSION_CODES.M)
public class DeviceAccessListener extends FingerprintManager.AuthenticationCallback {

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString){
        String message = null;

        switch(errorCode){

            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                message = StringDecryptor.decryptA("", '\u0002', '\u0004');
                break;
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                message = StringDecryptor.decryptB("", 'Q', 'F', '\u0001');
                // The allocation always throws and the exception is swallowed.
                try {
                    while (true) {
                        int[] i = new int[-1];
                    }
                } catch (Exception e) {
                }
                break;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                message = StringDecryptor.decryptA("", '\u00c1', '\u0001');
                break;
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                message = StringDecryptor.decryptA("", '\\', '\u0005');
                if (seedB * (stepB + seedB) % getTwo() != 0) {
                    seedB = getRandomInt();
                    stepB = 52;
                }
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                message = StringDecryptor.decryptB("", '\u0004', 'O', '\u0003');
                if (((stepB + seedB) * seedB) % divisorB == stateA) {}
                else {
                    seedB = 91;
                    stateA = 23;
                }
                break;
        }

        ResultReporter.report(message);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (((stepB + seedB) * seedB) % divisorB == getZero()) {

        }
        else {
            if (seedB * (getOne() + seedB) % divisorB != 0) {
                seedB = 44;
                stateA = getRandomInt();
            }
            seedB = getRandomInt();
            stateA = getRandomInt();
        }
        String message = StringDecryptor.decryptB("", '\u00a3', 'A', '\u0003');
        ResultReporter.report(message);
    }

    @Override
    public void onAuthenticationFailed() {
        while (true) {
            do {
                // The allocation always throws, so the handler reports and returns.
                try {
                    int[] i = new int[-1];
                } catch (Exception e) {
                    seedB = 59;
                    ResultReporter.report(StringDecryptor.decryptA("", '=', '\u0004'));
                    return;
                }
            } while ((stepB + seedB) * seedB % divisorB == getZero());

            seedB = getRandomInt();
            stateA = getRandomInt();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        String message = null;

        switch(helpCode) {
            case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
                message = StringDecryptor.decryptA("", 'G', '\u0001');
                if (((getRandomInt() + getOne()) * getRandomInt()) % divisorB == stateA) {}
                else {
                    if (seedB * (stepB + seedB) % divisorB != 0) {
                        seedB = 9;
                        stateA = getRandomInt();
                    }
                    seedB = 62;
                    stateA = getRandomInt();
                }
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT:
                message = StringDecryptor.decryptB("", '\u0088', '\'', '\u0001');
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
                message = StringDecryptor.decryptB("", '9', '\u009d', '\u0002');
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
                message = StringDecryptor.decryptA("", 'J', '\u0001');
                if ((stepB + seedB) * seedB % divisorB != stateA) {
                    seedB = getRandomInt();
                    stateA = getRandomInt();
                }
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
                message = StringDecryptor.decryptA("", 'd', '\u0004');
                break;
        }

        ResultReporter.report(message);
    }

    public static int getRandomInt() {
        return 27;
    }

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int seedB = 2;

    public static int stateA;

    public static int divisorB = 2;

    public static int stepB = 1;
}
