/*
 * Encrypts and decrypts strings with an AES-GCM key kept in the Android Keystore under one fixed
 * alias, and creates that key when needed. Both encryptData and decryptData call initKeys first,
 * which generates the key if the alias is absent. It also deletes and regenerates the key if the
 * stored entry is not a secret key or cannot be recovered. Output is Base64 of a 12-byte IV
 * followed by the GCM ciphertext and tag. decryptData reads that IV back and reseeds the static
 * nonce generator from it. Deleting the key also clears the preference file, so the two are
 * discarded together.
 */
package com.pelveno.core.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RequiresApi;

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

/**
 * API 23 is the minimum because KeyGenParameterSpec and AES keys in AndroidKeyStore first appear
 * at that level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MarshmellowKeystoreService extends FileBasedKeystoreService {

    private static final String CHARSET_NAME = "UTF-8";
    private static final String AES_MODE_M_OR_GREATER = "AES/GCM/NoPadding";
    /**
     * PKeystoreService uses the same alias and preference name, so both classes act on one
     * keystore entry and one preference file.
     */
    private static final String KEY_ALIAS = "S0POPSMS_AES_5";

    private static final String SHARED_PREFERENCE_NAME = "S0POPSMS-PREFS";
    private static final String ANDROID_KEY_STORE_NAME = "AndroidKeyStore";
    /**
     * Static, so every instance of this class in the process shares one nonce generator; it stays
     * null until the first encrypt or decrypt.
     */
    private static GCMNonceIV mNonce;

    MarshmellowKeystoreService(Context context)
    {
        super(context);
    }

    @Override
    public void removeKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException
    {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        // AndroidKeyStore must be loaded with a null parameter before any lookup or delete, since
        // there is no stream or password.
        keyStore.load(null);
        removeKeys(keyStore);
    }

    @Override
    protected String encryptData(String data) {
        String encryptedStringData = null;
        Cipher cipher;
        try {
            initKeys();

            // A generator with no prefix is replaced, and so is a missing one, so after these two
            // checks mNonce is non-null.
            if (mNonce != null && mNonce.getmPrefix() == null)
            {
                mNonce = new GCMNonceIV(this);
            }
            if (mNonce == null)
            {
                mNonce = new GCMNonceIV(this);
            }

            byte[] iv = new byte[12];

            // nextNonce fills iv in place, and it runs before the null and empty checks below.
            mNonce.nextNonce(iv);

            // IllegalArgumentException is unchecked and is not in the catch list, so a null
            // argument reaches the caller instead of producing null.
            if (data == null) {
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }

            // Empty input returns null, which is the same value a caught failure yields.
            if (data.isEmpty()) {
                return null;
            }

            cipher = Cipher.getInstance(AES_MODE_M_OR_GREATER);
            // 128 is the tag length in bits, so GCM adds 16 bytes. For example, a 5-byte UTF-8
            // string becomes 12 + 5 + 16 = 33 bytes, which Base64 encodes as 44 characters.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.ENCRYPT_MODE,getSecretKey(),spec);

            byte[] encodedBytes = cipher.doFinal(data.getBytes(CHARSET_NAME));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(iv, 0, iv.length);
            outputStream.write(encodedBytes, 0, encodedBytes.length);

            // The IV-then-ciphertext layout is what decryptData depends on when it splits at byte
            // 12.
            encryptedStringData =  Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);

            outputStream.close();
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | UnrecoverableEntryException | CertificateException
                | KeyStoreException | IOException
                | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException e)  {
            // Checked failures are printed and swallowed, so the method returns null.
            e.printStackTrace();
        }

        return encryptedStringData;
    }

    @Override
    protected String decryptData(String data){
        try {
            initKeys();
            if (data == null) {
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }

            if (data.isEmpty()) {
                return null;
            }

            byte[] dataToBeDecoded = Base64.decode(data, Base64.DEFAULT);
            Cipher cipher;
            try
            {
                cipher = Cipher.getInstance(AES_MODE_M_OR_GREATER);
                // The IV is taken from the first 12 decoded bytes. If the payload is shorter than
                // that, GCMParameterSpec throws an unchecked IllegalArgumentException that escapes
                // this method.
                GCMParameterSpec spec = new GCMParameterSpec(128, dataToBeDecoded, 0, 12);
                cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), spec);
            }
            catch (InvalidKeyException | IOException e)
            {
                // The key and preferences are deleted, then the exception is rethrown to the outer
                // catch, which returns null. The next initKeys generates a new key, so text
                // encrypted under the old key can no longer be decrypted.
                removeKeys();
                throw e;
            }

            //Recreating nonce so that same instance can encrypt future data with next nonce
            byte[] iv = new byte[12];
            ByteBuffer byteBuffer = ByteBuffer.wrap(iv, 0, 12);
            byteBuffer.put(dataToBeDecoded, 0, iv.length);
            // The generator is replaced before doFinal runs, so it is reseeded even when
            // authentication then fails.
            mNonce = new GCMNonceIV(iv, this);

            // Everything after the IV is ciphertext plus tag. A wrong key or altered bytes makes
            // GCM throw AEADBadTagException, a BadPaddingException, which is caught below.
            byte[] plainBytes = cipher.doFinal(dataToBeDecoded, 12, dataToBeDecoded.length - 12);

            return new String(plainBytes, CHARSET_NAME);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | CertificateException | KeyStoreException | IOException
                | InvalidAlgorithmParameterException | InvalidKeyException
                | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException
                | UnrecoverableEntryException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Key getSecretKey() throws CertificateException, NoSuchAlgorithmException,
                                        IOException, KeyStoreException, UnrecoverableKeyException {

        // The keystore is reloaded on each call. getKey returns null if the alias is absent.
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);

        return  keyStore.getKey(KEY_ALIAS,null);
    }

    @Override
    public void initKeys() throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException {

        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);

        boolean isValidKeyInitialized;
        try {
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                // Create new key if needed
                initValidKeys();
            } else {
                // Get Active Key
                KeyStore.Entry secret = keyStore.getEntry(KEY_ALIAS, null);

                // check if SecretKeyEntry
                isValidKeyInitialized = secret instanceof KeyStore.SecretKeyEntry
                        && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;

                // If secret key was not loaded then remove and insert new
                if (!isValidKeyInitialized) {
                    // The old entry is deleted before a new key is generated under the same alias,
                    // and the preferences are cleared with it.
                    removeKeys(keyStore);
                    initValidKeys();
                }
            }
        }
        catch (UnrecoverableEntryException unrecoverableException) {
            // This variant catches UnrecoverableEntryException itself and replaces the key;
            // PKeystoreService lets it propagate instead.
            Log.i("key renew", "System upgrade or something made key invalid");
            removeKeys(keyStore);
            initValidKeys();
        }
        return;
    }

    private void initValidKeys() throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        //Script to create keystore key
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE_NAME);
        // Makes an AES key usable for both encrypt and decrypt, limited to GCM without padding.
        // Randomized encryption is off so the cipher accepts the IV supplied by GCMNonceIV.
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
                .build());
        keyGenerator.generateKey();
    }

    private void removeKeys(KeyStore keyStore) throws KeyStoreException {
        // Within this class, the preferences are cleared only here, always together with deleting
        // the key.
        keyStore.deleteEntry(KEY_ALIAS);
        removeSavedSharedPreferences();
    }

    @SuppressLint("ApplySharedPref")
    private void removeSavedSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        // commit writes synchronously, which is why the lint warning is suppressed, so the file is
        // empty before removeKeys returns.
        prefs.edit().clear().commit();
    }
}
