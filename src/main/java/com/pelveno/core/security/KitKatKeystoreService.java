package com.pelveno.core.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Keystore service using an RSA key pair of the Android keystore to wrap a locally stored AES key
 */

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class KitKatKeystoreService extends FileBasedKeystoreService {

    /**
     * This is the alias of the RSA pair in the Android keystore. The AES key it wraps sits in the
     * preferences file named below. removeKeys clears both together.
     */
    private static final String KEY_ALIAS = "S0POPSMS_RSA_33";
    private static final String ANDROID_KEY_STORE_NAME = "AndroidKeyStore";
    private static final String RSA_ALGORITHM_NAME = "RSA";
    private static final String CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_AES = "BC";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    /**
     * The same transformation encrypts and decrypts the stored data, and ECB takes no IV.
     */
    private static final String AES_MODE_LESS_THAN_M = "AES/ECB/PKCS7Padding";
    private static final String CHARSET_NAME = "UTF-8";
    private static final String ENCRYPTED_KEY_NAME = "S0POPSMS-KEYS";
    private static final String SHARED_PREFERENCE_NAME = "S0POPSMS-PREFS";

    KitKatKeystoreService(Context context){
        super(context);
    }

    /**
     * Remove keys from Android keystore. The KeyStore instance is retrieved and stored key are deleted.
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    @Override
    public void removeKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {

        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);
        // Deleting the RSA pair and clearing the preferences discards the AES key. Anything
        // already encrypted with it, such as the stored file, can then no longer be decrypted.
        removeKeys(keyStore);
    }

    /**
     * Try to encrypt data by using a generated AES key. This key is RSA encrypted and stored locally.
     * If an invalid key generate Exception, the key retrieved is considered as invalid and remove,
     * and a new one will be generate automatically.
     *
     * @param intputData The string to encrypt.
     * @return Encrypted string by a AES key ( wrap and stored with RSA ), or null on failure
     */
    @Override
    protected String encryptData(String intputData) {
        // Any listed checked exception is printed and becomes a null result.
        // IllegalArgumentException, raised for null input or a missing key, is not caught and
        // reaches the caller.
        String encryptedData = null;

        try {
            encryptedData = kitEncryptData(intputData,0);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        }  catch (CertificateException e) {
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

        return encryptedData;
    }


    /**
     * Try to decrypt stored data. This method retrieves the stored AES Key and uses it to decrypt the data.
     * If any checked exception is thrown then null is returned.
     * @param encryptedData Base64 encoded encrypted data
     * @return the decrypted data, or null for empty input or on failure
     */
    @Override
    protected String decryptData(String encryptedData) {
        String decryptedData = null;
        try {

            // This runs before the null check, so keys may be created even for input that is then
            // rejected.
            initKeys();
            if (encryptedData == null) {
                throw new IllegalArgumentException("Data to be decrypted must be non null");
            }

            // Empty input, as produced when the file is missing, returns null without using the
            // cipher.
            if (encryptedData.isEmpty()) {
                return null;
            }

            byte[] encryptedBytes = Base64.decode(encryptedData, Base64.DEFAULT);
            Cipher c;

            try {

                // initKeys above ensures the RSA entry exists, so a null key here means the
                // preference holding the wrapped AES key is absent.
                Key key = getSecretKey();
                if (key == null) {
                    throw new IllegalArgumentException("Secret Key could not be retrieved.");
                }
                c = Cipher.getInstance(AES_MODE_LESS_THAN_M);
                c.init(Cipher.DECRYPT_MODE, key);

            } catch (InvalidKeyException | IOException e) {
                // An unusable key is discarded, so the next initKeys builds a fresh pair and a new
                // AES key. The rethrown exception is caught below, and null is returned.
                removeKeys();
                throw e;
            }

            // A BadPaddingException here, for data that does not match the key, does not remove
            // the keys.
            byte[] decryptedBytes = c.doFinal(encryptedBytes);
            decryptedData = new String(decryptedBytes, CHARSET_NAME);

        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        }  catch (CertificateException e) {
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


        return decryptedData;
    }


    /**
     * Decrypt the stored key used to perform AES encryption/decryption.
     * This key is saved encrypted with the RSA key pair to avoid unauthorized access.
     *
     * @return An AES Key, or null if none is stored
     * @throws CertificateException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     * @throws UnrecoverableEntryException
     * @throws IOException
     */
    private Key getSecretKey()
            throws CertificateException, NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, UnrecoverableEntryException, IOException {

        Key key = null;
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        String encryptedKeyB64 = preferences.getString(ENCRYPTED_KEY_NAME, null);

        // With no stored preference the result is null. Otherwise the Base64 text is RSA-decrypted
        // into raw key bytes, 16 for keys made by saveEncryptedKey.
        if (encryptedKeyB64 != null) {
            byte[] encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT);
            byte[] secretKey = rsaDecryptKey(encryptedKey);
            key = new SecretKeySpec(secretKey, "AES");
        }

        return key;
    }

    /**
     * Initialize AES key in shared preferences. Stored key are RSA generated when {@link KitKatKeystoreService#KEY_ALIAS} does not exists.
     * . The AES key is being generate randomly.
     *
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws NoSuchProviderException
     * @throws InvalidAlgorithmParameterException
     * @throws UnrecoverableEntryException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     */

    @Override
    public void initKeys() throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, NoSuchProviderException,
            InvalidAlgorithmParameterException,
            UnrecoverableEntryException,
            NoSuchPaddingException, InvalidKeyException {

        // Create new key if needed
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);
        try {
            // New keys are built on three paths: the alias is absent, the entry is not a
            // private-key entry (rsaDecryptKey and rsaEncryptKey cast to that type), or the entry
            // cannot be recovered.
            if (!keyStore.containsAlias(KEY_ALIAS)) {

                 initValidKeys();
            } else {
                KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
                if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                    // removeKeys(keyStore) also clears the preferences. saveEncryptedKey only
                    // creates an AES key when none is stored, so this clearing is what lets a new
                    // AES key be wrapped by the new pair.
                    removeKeys(keyStore);

                    initValidKeys();
                }
            }

        } catch (UnrecoverableEntryException exception) {
            Log.i("key renew","System upgrade or something made key invalid");
            removeKeys(keyStore);

            initValidKeys();

        }

    }

    private void initValidKeys() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, CertificateException, UnrecoverableEntryException, NoSuchPaddingException, KeyStoreException, InvalidKeyException, IOException {

        // Create a new pair of keys
        Calendar notBefore = Calendar.getInstance();
        Calendar notAfter = Calendar.getInstance();
        // The self-signed certificate is valid for three months from now. Its subject is CN plus
        // the alias, and the serial number is fixed at 10.
        notAfter.add(Calendar.MONTH, 3);

        //build the spec
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(KEY_ALIAS).setSubject(new X500Principal("CN=" + KEY_ALIAS))
                .setSerialNumber(BigInteger.TEN).setStartDate(notBefore.getTime()).setEndDate(notAfter.getTime()).build();

        //generate the keys
        KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA_ALGORITHM_NAME, ANDROID_KEY_STORE_NAME);
        generator.initialize(spec);
        // The pair must exist before saveEncryptedKey runs, because it wraps the AES key with this
        // pair's public key.
        generator.generateKeyPair();

        // RSA key pair generated, now save the encrypted AES key
        saveEncryptedKey();

    }

    /**
     * Encrypt data using AES algorithm.
     *
     * @param intputData input Data to encrypt
     * @param calls number of retries already done after an invalid key
     * @return input data encrypted in Base 64
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableEntryException
     * @throws CertificateException
     * @throws KeyStoreException
     * @throws IOException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchProviderException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    private String kitEncryptData(String intputData, int calls) throws NoSuchPaddingException,
            NoSuchAlgorithmException, UnrecoverableEntryException,
            CertificateException, KeyStoreException, IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException {

        // This makes sure the RSA entry and the wrapped AES key exist before getSecretKey reads
        // them.
        initKeys();
        if (intputData == null) {
            throw new IllegalArgumentException("Data to be decrypted must be non null");
        }
        Cipher c;

            c = Cipher.getInstance(AES_MODE_LESS_THAN_M, CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_AES);
            try {
                Key key = getSecretKey();
                if (key == null) {
                    throw new IllegalArgumentException("Secret Key could not be retrieved.");
                }
                c.init(Cipher.ENCRYPT_MODE, key);

            } catch (InvalidKeyException | IOException e) {
                // Both keys are discarded. The recursive call runs initKeys again, which builds a
                // new pair and a new AES key.
                removeKeys();

                // calls allows exactly one retry: 0 on the first call and 1 on the retry, after
                // which the exception is rethrown.
                if (calls < 1) {
                    return kitEncryptData(intputData, calls + 1);

                } else {
                    throw e;
                }
            }

        byte[] encryptedBytes = c.doFinal(intputData.getBytes(CHARSET_NAME));
        // Base64.DEFAULT inserts line breaks, and readEncryptedDataFromFile joins the lines back
        // without them.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    /**
     * Clear the shared preferences holding the encrypted AES key
     */
    @SuppressLint("ApplySharedPref")
    private void removeSavedSharedPreferences() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        // This clears every entry in this preferences file, not only the wrapped key. commit()
        // writes synchronously, hence the lint suppression.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Decrypt key by using RSA mode
     * @param encryptedSecretKey encrypted key bytes
     * @return secret key in clear
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws UnrecoverableEntryException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     */
    private byte[] rsaDecryptKey(byte[] encryptedSecretKey)
            throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException,
            UnrecoverableEntryException,
            NoSuchPaddingException, InvalidKeyException {

        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);

        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                keyStore.getEntry(KEY_ALIAS, null);

        Cipher c = Cipher.getInstance(RSA_MODE);
        PrivateKey privateKey = privateKeyEntry.getPrivateKey();
        c.init(Cipher.DECRYPT_MODE, privateKey);

        // The plaintext is read one byte at a time into a list, then copied into an array of
        // exactly the decrypted length.
        CipherInputStream cipherInputStream = new CipherInputStream(
                new ByteArrayInputStream(encryptedSecretKey), c);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;

        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte)nextByte);
        }

        byte[] bytes = new byte[values.size()];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i);


        }
        return bytes;
    }

    /**
     * Encrypt a key using RSA cipher mode.
     *
     * @param secret unencrypted secret key.
     * @return secret key encrypted which can be decrypted with RSA.
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws NoSuchPaddingException
     * @throws UnrecoverableEntryException
     * @throws InvalidKeyException
     */
    private byte[] rsaEncryptKey(byte[] secret)
            throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException,
            NoSuchPaddingException,
            UnrecoverableEntryException,
            InvalidKeyException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
        keyStore.load(null);
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                keyStore.getEntry(KEY_ALIAS, null);
        // Encrypt the text
        Cipher inputCipher = Cipher.getInstance(RSA_MODE);
        // Wrapping uses the public key from the entry's certificate. The private key stays in the
        // keystore and is used only for unwrapping.
        PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
        inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(
                outputStream, inputCipher);
        cipherOutputStream.write(secret);

        // close() finishes the cipher, and the RSA block is only written then. Reading the stream
        // before close would give no bytes.
        cipherOutputStream.close();
        byte[] vals = outputStream.toByteArray();

        return vals;
    }


    /**
     * Generate AES key and store in shared preferences.
     *
     * @throws CertificateException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     * @throws UnrecoverableEntryException
     * @throws IOException
     */
    @SuppressLint("ApplySharedPref")
    private void saveEncryptedKey() throws CertificateException,
            NoSuchPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, KeyStoreException,
            NoSuchProviderException, UnrecoverableEntryException,
            IOException {

        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        String encryptedKeyB64 = preferences.getString(ENCRYPTED_KEY_NAME, null);

        // A key is only created when none is stored, so an existing wrapped key is kept as it is.
        if (encryptedKeyB64 == null) {
            // 16 random bytes make an AES-128 key.
            byte[] key = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(key);
            byte[] encryptedKey = rsaEncryptKey(key);
            encryptedKeyB64 = Base64.encodeToString(encryptedKey, Base64.DEFAULT);

            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(ENCRYPTED_KEY_NAME, encryptedKeyB64);
            edit.commit();
        }
    }


    /**
     * Delete stored aliases from the keystore
     *
     * @param keyStore keystored given with the proper keys
     * @throws KeyStoreException
     */
    private void  removeKeys(KeyStore keyStore) throws KeyStoreException {
        // The alias and the stored key are removed together, so the wrapped key and the pair that
        // wraps it stay in step.
        keyStore.deleteEntry(KEY_ALIAS);
        removeSavedSharedPreferences();
    }

}
