/*
 * Keystore-backed string encryption for API 28 and up. It stores AES-GCM text as Base64 of a
 * 12-byte IV followed by the ciphertext and tag. It first tries to create the key in StrongBox
 * hardware and falls back to an ordinary keystore key if StrongBox is unavailable. encryptData and
 * decryptData both run initKeys first, which creates the key if absent and replaces an entry that
 * is not a secret key. Unlike MarshmellowKeystoreService, initKeys passes
 * UnrecoverableEntryException on to its caller. encryptData and decryptData then catch it and
 * return null without deleting the entry. A static nonce generator supplies IVs for encryption and
 * is reseeded from each decrypted payload's IV.
 */
package com.pelveno.core.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;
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
 * API 28 is required for setIsStrongBoxBacked and StrongBoxUnavailableException.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public class PKeystoreService extends FileBasedKeystoreService {

    private static final String CHARSET_NAME = "UTF-8";
    private static final String AES_MODE_M_OR_GREATER = "AES/GCM/NoPadding";
    /**
     * This alias and the preference name match MarshmellowKeystoreService, so both classes share
     * one keystore entry and one preference file.
     */
    private static final String KEY_ALIAS = "S0POPSMS_AES_5";

    private static final String SHARED_PREFERENCE_NAME = "S0POPSMS-PREFS";
    private static final String ANDROID_KEY_STORE_NAME = "AndroidKeyStore";
    /**
     * This static generator is separate from MarshmellowKeystoreService's and is shared by all
     * PKeystoreService instances.
     */
    private static GCMNonceIV mNonce;

    PKeystoreService(Context context)
    {
        super(context);
    }

    @Override
    public void removeKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException
    {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        // AndroidKeyStore needs load(null) before deleteEntry or lookups.
        keyStore.load(null);
        removeKeys(keyStore);
    }

    @Override
    protected String encryptData(String data) {
        String encryptedStringData = null;
        Cipher cipher;
        try {
            initKeys();

            // A missing generator, or one whose prefix is null, is replaced so nextNonce always
            // has a target.
            if (mNonce != null && mNonce.getmPrefix() == null)
            {
                mNonce = new GCMNonceIV(this);
            }
            if (mNonce == null)
            {
                mNonce = new GCMNonceIV(this);
            }

            byte[] iv = new byte[12];

            // The IV is filled here, before data is validated.
            mNonce.nextNonce(iv);

            // This unchecked exception is not caught below, so null input throws to the caller.
            if (data == null) {
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }

            // Empty input yields null, the same as any caught failure.
            if (data.isEmpty()) {
                return null;
            }

            cipher = Cipher.getInstance(AES_MODE_M_OR_GREATER);
            // A 128-bit tag makes the output 16 bytes longer than the plaintext; 10 UTF-8 bytes
            // become 12 + 10 + 16 = 38 bytes before Base64.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.ENCRYPT_MODE,getSecretKey(),spec);

            byte[] encodedBytes = cipher.doFinal(data.getBytes(CHARSET_NAME));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(iv, 0, iv.length);
            outputStream.write(encodedBytes, 0, encodedBytes.length);

            // decryptData expects exactly this layout: the IV at offset 0, then the ciphertext and
            // tag.
            encryptedStringData =  Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);

            outputStream.close();
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | UnrecoverableEntryException | CertificateException
                | KeyStoreException | IOException
                | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException e)  {
            // Checked exceptions, including UnrecoverableEntryException from initKeys, end here,
            // and null is returned.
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
                // The first 12 bytes are the IV; a decoded payload shorter than that throws
                // IllegalArgumentException, which is not caught.
                GCMParameterSpec spec = new GCMParameterSpec(128, dataToBeDecoded, 0, 12);
                cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), spec);
            }
            catch (InvalidKeyException | IOException e)
            {
                // removeKeys drops the key and preferences before rethrowing, so the next call
                // generates a new key and older ciphertext becomes unreadable.
                removeKeys();
                throw e;
            }

            //Recreating nonce so that same instance can encrypt future data with next nonce
            byte[] iv = new byte[12];
            ByteBuffer byteBuffer = ByteBuffer.wrap(iv, 0, 12);
            byteBuffer.put(dataToBeDecoded, 0, iv.length);
            // The generator is rebuilt from this IV before tag verification, so it changes even if
            // doFinal later throws.
            mNonce = new GCMNonceIV(iv, this);

            // Decrypts bytes 12 onward. A tag mismatch throws AEADBadTagException, a
            // BadPaddingException, and the method returns null.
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

        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);

        // getKey returns null when the alias does not exist.
        return  keyStore.getKey(KEY_ALIAS,null);
    }

    @Override
    public void initKeys() throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException,
            UnrecoverableEntryException
    {

        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);

        boolean isValidKeyInitialized;
        // In the else branch, getEntry can throw UnrecoverableEntryException, which leaves the
        // entry in place and propagates to the caller.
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
                // The entry is deleted first so initValidKeys can reuse the alias; the preferences
                // are cleared as part of removal.
                removeKeys(keyStore);
                initValidKeys();
            }
        }
        return;
    }

    private void initValidKeys() throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        //Script to create keystore key
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE_NAME);

        try
        {
            // This first attempt asks for a StrongBox-backed key. Without StrongBox, generateKey
            // throws StrongBoxUnavailableException and the catch retries.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .setIsStrongBoxBacked(true)
                    .build());
            keyGenerator.generateKey();
        }
        catch (StrongBoxUnavailableException e)
        {
            Log.w("TVM", "(Secure Element) SE or StrongBoxBacked Not available on Device: " + e.getMessage());
            // The retry re-initialises the same generator with the same spec minus the StrongBox
            // flag; any failure here propagates out of initKeys.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build());
            keyGenerator.generateKey();
        }
    }

    private void removeKeys(KeyStore keyStore) throws KeyStoreException {
        // The key and preferences are removed together, so stored preferences never survive a key
        // deletion in this class.
        keyStore.deleteEntry(KEY_ALIAS);
        removeSavedSharedPreferences();
    }

    @SuppressLint("ApplySharedPref")
    private void removeSavedSharedPreferences() {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        // commit is synchronous, which is why ApplySharedPref is suppressed; the file is cleared
        // before the method returns.
        prefs.edit().clear().commit();
    }
}
