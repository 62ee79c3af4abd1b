/*
 * Encrypts and decrypts strings with AES-GCM under a key held in the Android Keystore, exchanging
 * them as Base64 of a nonce followed by ciphertext and tag. ensureKey runs first in each
 * operation, creating the key if absent or replacing it if unusable; replacing the key also wipes
 * a private SharedPreferences file. A static IvGenerator shared by all instances supplies
 * encryption nonces and is rebuilt from the nonce of each message decrypt parses. Caught checked
 * failures are printed and leave the result null.
 */
package com.pelveno.internal.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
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
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

public class KeystoreCipher extends CipherBase {

    /**
     * Static, so every instance shares one nonce source; encrypt creates it lazily and decrypt
     * replaces it.
     */
    private static IvGenerator cipherKey;
    /**
     * A 128-bit tag means doFinal appends 16 bytes to the ciphertext and checks them when
     * decrypting.
     */
    private final static Integer TAG_BITS = 128;


    KeystoreCipher(Context context) {
        super(context);
    }

    /**
     * Removing the key also clears the preferences file, so the key and the stored preferences are
     * reset together.
     */
    private void deleteKeystoreEntry(KeyStore keyStore) throws KeyStoreException {
        keyStore.deleteEntry("");
        clearPreferences();
    }

    private Key loadKey() throws KeyStoreException, IOException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Load the secret key
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded, with a null parameter, before any lookup.
        keyStore.load(null);
        // Returns null if no entry exists, which is why callers run ensureKey first.
        return keyStore.getKey("", null);
    }

    private void generateKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {

        //Generate new key
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // Randomized encryption is turned off so encrypt can supply its own nonce in
        // GCMParameterSpec; with it on, the keystore rejects caller-chosen IVs for encryption. GCM
        // with no padding matches the cipher string used below.
        keyGenerator.init(
                new KeyGenParameterSpec.Builder("",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build());
        keyGenerator.generateKey();
    }

    private void clearPreferences() {
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public void ensureKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Check if key doesn't already exist
        try {
            // Three cases end with a usable key: a missing alias generates one, and a non-secret
            // entry or an unreadable entry is deleted and regenerated.
            if (!keyStore.containsAlias("")) {
                generateKey();
            } else if (!(keyStore.getEntry("", null) instanceof KeyStore.SecretKeyEntry)) {
                // The entry is not a secret key: replace it
                deleteKeystoreEntry(keyStore);
                generateKey();
            }
        } catch (UnrecoverableEntryException e) {
            Log.i("key renew", "System upgrade or something made key invalid");
            deleteKeystoreEntry(keyStore);
            generateKey();
        }
    }

    @Override
    public void deleteKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException  {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            deleteKeystoreEntry(keyStore);
        } catch (KeyStoreException e) {
            throw e;
        }
    }

    @Override
    protected String decrypt(String base64Data) {
        String result = null;
        try {
            ensureKey();

            if (base64Data != null) {
                // Empty input yields null without touching the cipher. Null input raises
                // IllegalArgumentException, which no catch below handles, so it reaches the
                // caller.
                if (base64Data.isEmpty()) {
                    return null;
                }

                // The decoded layout is a 12-byte nonce followed by ciphertext and tag; a 5-byte
                // plaintext thus decodes to 12 + 5 + 16 = 33 bytes.
                byte[] nonce_data = Base64.decode(base64Data, Base64.DEFAULT);
                Cipher c;
                try
                {
                    c = Cipher.getInstance("AES/GCM/NoPadding");
                    c.init(Cipher.DECRYPT_MODE, loadKey(),
                            new GCMParameterSpec(TAG_BITS, nonce_data, 0,
                                    12));
                } catch (InvalidKeyException | IOException e)
                {
                    // A key that fails to initialise is deleted along with its preferences. The
                    // rethrown exception is caught below, so decrypt still returns null, and the
                    // next ensureKey makes a new key.
                    deleteKey();
                    throw e;
                }

                byte[] iv = new byte[12];
                ByteBuffer bb = ByteBuffer.wrap(iv, 0, 12);
                bb.put(nonce_data, 0, 12);
                // Later encrypt calls draw nonces from a generator seeded with this message's
                // nonce.
                cipherKey = new IvGenerator(iv, this);

                // A tag mismatch surfaces as AEADBadTagException, which is a BadPaddingException,
                // and also ends in null.
                byte[] ciphertextAndTagArray = c.doFinal(nonce_data, 12, nonce_data.length - 12);

                result = new String(ciphertextAndTagArray, "UTF-8");


            } else {
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }

        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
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
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected String encrypt(String plainData) {
        String result = null;
        try {
            ensureKey();
            // A generator with no nonce is treated like a missing one and replaced.
            if ((cipherKey != null) && (cipherKey.getNonce() == null)) {
                cipherKey = new IvGenerator(this);
            }
            if (cipherKey == null) {
                cipherKey = new IvGenerator(this);
            }
            // The nonce is drawn before the null and empty checks, so those inputs still call
            // nextIv.
            byte[] nonce = cipherKey.nextIv();

            if (plainData != null) {
                if (plainData.isEmpty()) {
                    return null;
                }

                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                // decrypt reads exactly 12 nonce bytes, so round trips need nextIv to return 12
                // bytes.
                c.init(Cipher.ENCRYPT_MODE, loadKey(), new GCMParameterSpec(TAG_BITS, nonce));
                byte[] cipherText = c.doFinal(plainData.getBytes("UTF-8"));

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Nonce first, then ciphertext with tag, matching the split in decrypt.
                baos.write(nonce, 0, nonce.length);
                baos.write(cipherText, 0, cipherText.length);
                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                baos.close();
            } else {
                // Null plaintext throws IllegalArgumentException out of encrypt; none of the
                // catches handle it.
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }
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

        return result;
    }
}
