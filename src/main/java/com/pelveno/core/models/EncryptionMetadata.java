/*
 * Carries encryption details for a card: the key ID, integrity value and phase bit, plus the clear
 * card number and CVV.
 */
package com.pelveno.core.models;

public class EncryptionMetadata {
    /**
     * cvv and pan are transient, so serializers that honour the modifier omit them while
     * Integrity, KeyId and PhaseBit are written; PhaseBit reads 0 until set.
     */
    private transient String cvv;
    // pan is primary account number
    private transient String pan;
    private String Integrity;
    private String KeyId;
    private int PhaseBit;

    public String getCvv() {
        return cvv;
    }


    public String getIntegrity() {
        return Integrity;
    }

    public String getKeyId() {
        return KeyId;
    }

    public String getPan() {
        return pan;
    }


    public int getPhaseBit() {
        return PhaseBit;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }


    public void setIntegrity(String integrity) {
        Integrity = integrity;
    }

    public void setKeyId(String keyId) {
        KeyId = keyId;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPhaseBit(int phaseBit) {
        PhaseBit = phaseBit;
    }
}
