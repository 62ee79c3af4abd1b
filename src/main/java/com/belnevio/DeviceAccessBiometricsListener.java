package com.belnevio;

import android.annotation.TargetApi;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;

import crypto.StringDecryptor;

@TargetApi(Build.VERSION_CODES.P)
public class DeviceAccessBiometricsListener extends BiometricPrompt.AuthenticationCallback{

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString){
        String message = null;

        switch (errorCode) {
            case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                message = StringDecryptor.decryptB("", '\u00c4', '6', '\u0001');
                break;

            case BiometricPrompt.BIOMETRIC_ERROR_UNABLE_TO_PROCESS:
                message = StringDecryptor.decryptB("", '\r', '\u00b0', '\u0003');

                if (seedA * (getOne() + seedA) % divisorD != 0) {
                    seedA = getRandomInt();
                    stepC = 89;
                }

                break;

            case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT:
                message = StringDecryptor.decryptA("", '\u0083', '\0');

                // Every exception raised here is swallowed; the block has no effect.
                try {
                    throw null;
                } catch (Exception e) {
                    try {
                        throw null;
                    } catch (Exception e1) {
                        try {
                            while (true) {
                                int[] i = new int[-1];
                            }
                        } catch (Exception e2) {
                        }
                    }
                }

                break;

            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                message = StringDecryptor.decryptA("", '\u0081', '\u0001');
                break;

            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                message = StringDecryptor.decryptA("", '\u001f', '\u0005');

                int value = getRandomInt();
                if (value * (stepC + value) % divisorD != 0) {
                    stepC = 53;
                }

                break;
        }

        ResultReporter.report(message);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        String message = StringDecryptor.decryptB("", 'c', '\u0098', '\0');

        if ((stepC + seedA) * seedA % divisorD == stateB) {}
        else {
            seedA = getRandomInt();
            stateB = 55;
        }

        ResultReporter.report(message);

        // Computed from the values before the next update.
        int check = (seedA + stepC) * seedA;
        if (seedA * (stepC + seedA) % divisorD != 0) {
            seedA = getRandomInt();
            stateB = 0;
        }

        if (check % divisorD == stateB) {

        }
        else {
            seedA = getRandomInt();
            stateB = 7;
        }
    }

    @Override
    public void onAuthenticationFailed() {

        if (seedA * (getOne() + seedA) % divisorD == 0) {

        }
        else {
            if ((stepC + seedA) * seedA % divisorD == getZero()) {}
            else {
                seedA = getRandomInt();
                stateB = 94;
            }

            seedA = 3;
            stateB = getRandomInt();
        }

        String message = StringDecryptor.decryptB("", 'G', '+', '\0');
        if (seedA * (stepC + seedA) % divisorD != 0) {
            seedA = 81;
            stateB = 79;
        }

        ResultReporter.report(message);

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        String message = null;

        switch(helpCode) {
            case BiometricPrompt.BIOMETRIC_ACQUIRED_PARTIAL:
                message = StringDecryptor.decryptB("", 'f', '\u00ed', '\0');

                // Computed before the next update.
                int check = (getRandomInt() + stepC) * getRandomInt();

                if (seedA * (stepC + seedA) % divisorD != 0) {
                    seedA = getRandomInt();
                    stateB = getRandomInt();
                }

                if (check % divisorD == stateB) {

                }
                else {
                    seedA = getRandomInt();
                    stateB = 78;
                }

                break;

            case BiometricPrompt.BIOMETRIC_ACQUIRED_INSUFFICIENT:
                message = StringDecryptor.decryptA("", '\u00d8', '\u0005');
                break;

            case BiometricPrompt.BIOMETRIC_ACQUIRED_IMAGER_DIRTY:
                if (seedA * (stepC + seedA) % divisorD != 0) {
                    seedA = 26;
                    stateB = getRandomInt();
                }

                message = StringDecryptor.decryptB("", '+', '@', '\u0001');
                break;

            case BiometricPrompt.BIOMETRIC_ACQUIRED_TOO_SLOW:
                message = StringDecryptor.decryptA("", '\u00ef', '\u0004');
                break;

            case BiometricPrompt.BIOMETRIC_ACQUIRED_TOO_FAST:
                message = StringDecryptor.decryptA("", '\u00d7', '\u0003');
                break;

        }

        ResultReporter.report(message);
    }

    public static int getRandomInt() {
        return 37;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int seedA = 21;

    public static int stateB;

    public static int stepC = 1;

    public static int divisorD = 2;
}
