/*
 * Encrypts and decrypts strings with an AES-GCM key kept in the Android keystore under one fixed
 * alias. encrypt and decrypt each call ensureKey first, which creates the key on first use or
 * replaces an entry that is not a secret key. generateKey tries StrongBox-backed storage first and
 * falls back to an ordinary keystore key. Output is the Base64 of a 12-byte random IV followed by
 * the GCM output. Deleting the key also clears this class's whole shared-preferences file, and
 * checked errors are printed and turn into a null result.
 */
package com.pelveno.internal.internal;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

public class KeystoreCipher2 extends CipherBase {

    private static IvGenerator ivHolder;
    /**
     * GCM tag length in bits, so 16 bytes of authentication tag follow the ciphertext in every
     * encrypted value.
     */
    private static final Integer TAG_LENGTH_BITS = 128;

    KeystoreCipher2(Context app) {
        super(app);
    }

    /**
     * Randomized encryption is turned off because encrypt supplies its own IV through
     * GCMParameterSpec; with it on, the keystore refuses an IV chosen by the caller.
     */
    private void generateKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        try {
            kgen.init(new KeyGenParameterSpec.Builder(
                    "S0POPSMS_AES_5",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false).setIsStrongBoxBacked(true)
                    .build());
            kgen.generateKey();
        } catch (StrongBoxUnavailableException e) {
            Log.w("TVM", "(Secure Element) SE or StrongBoxBacked Not available on Device: " + ThrowableFormatter.describe(e));
            kgen.init(new KeyGenParameterSpec.Builder(
                    "S0POPSMS_AES_5",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build());
            kgen.generateKey();
        }

    }

    /**
     * Loads the keystore with no parameters and reads the alias with no password; KeyStore.getKey
     * returns null if no such entry exists.
     */
    private Key getKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore.getKey("S0POPSMS_AES_5", null);
    }

    /**
     * Must run before any cipher use. If the alias holds something other than a SecretKeyEntry,
     * the entry is deleted, which also wipes the preferences, and a new key is generated.
     */
    @Override
    public void ensureKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias("S0POPSMS_AES_5"))
            generateKey();
        else {
            if (!(keyStore.getEntry("S0POPSMS_AES_5", null) instanceof KeyStore.SecretKeyEntry)) {
                deleteKeyEntry(keyStore);
                generateKey();
            }
        }
    }

    private void deleteKeyEntry(KeyStore keyStore) throws KeyStoreException {
        keyStore.deleteEntry("S0POPSMS_AES_5");
        clearPreferences();
    }

    @Override
    public void deleteKeyStoreEntry() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        deleteKeyEntry(keyStore);
    }

    /**
     * commit writes synchronously, so the preferences are empty once this returns; mode 0 is
     * private mode.
     */
    private void clearPreferences() {
        context.getSharedPreferences("S0POPSMS-PREFS", 0).edit().clear().commit();
    }

    @Override
    protected String encrypt(String textToEncrypt) {
        String encryptedString = null;
        try {
            ensureKey();
            // A fresh 12-byte IV is made on every call, so encrypting the same text twice gives
            // different output.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            if (textToEncrypt == null) {
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }
            // Empty input returns null without encrypting, and so does any checked exception
            // below. A null input throws IllegalArgumentException to the caller, because no catch
            // below handles it.
            if (textToEncrypt.isEmpty())
                return null;
            Cipher c;
            c = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/" +
                            KeyProperties.BLOCK_MODE_GCM + "/" +
                            KeyProperties.ENCRYPTION_PADDING_NONE);
            c.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_LENGTH_BITS, iv));

            byte[] encodedBytes = c.doFinal(textToEncrypt.getBytes("UTF-8"));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Writes the IV first, then the ciphertext with its tag. For example, 5 UTF-8 bytes
            // give 12 + 5 + 16 = 33 bytes, which encode to 44 Base64 characters plus the line
            // terminator that Base64.DEFAULT adds.
            byteArrayOutputStream.write(iv, 0, iv.length);
            byteArrayOutputStream.write(encodedBytes, 0, encodedBytes.length);
            encryptedString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            byteArrayOutputStream.close();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    @Override
    protected String decrypt(String encryptedText) {
        try {
            ensureKey();
            // Follows the same input rules as encrypt: null throws IllegalArgumentException and
            // empty returns null.
            if (encryptedText == null) {
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }
            if (encryptedText.isEmpty())
                return null;
            final byte[] combined = Base64.decode(encryptedText, Base64.DEFAULT);
            Cipher c;
            try {
                c = Cipher.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES + "/" +
                                KeyProperties.BLOCK_MODE_GCM + "/" +
                                KeyProperties.ENCRYPTION_PADDING_NONE);
                // The first 12 decoded bytes are the IV written by encrypt. Fewer than 12 bytes
                // makes GCMParameterSpec throw IllegalArgumentException, which nothing here
                // catches.
                c.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_LENGTH_BITS,
                        combined, 0, 12));
            } catch(InvalidKeyException | IOException e) {
                deleteKeyStoreEntry();
                throw e;
            }
            // Decrypts everything after the IV. A wrong key or altered data fails the tag check in
            // doFinal, which throws a checked exception that ends in a null result.
            byte[] decrypted = c.doFinal(combined, 12, combined.length - 12);

            return new String(decrypted, "UTF-8");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
