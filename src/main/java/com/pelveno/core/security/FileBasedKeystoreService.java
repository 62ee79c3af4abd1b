package com.pelveno.core.security;

import android.content.Context;
import android.util.Log;

import com.pelveno.core.interfaces.KeystoreService;
import com.pelveno.core.models.TvmKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

/**
 * Implementation class responsible for storing key locally on a file.
 * Subclasses provide the key management and the encryption of the stored data.
 * 
 */

public abstract class FileBasedKeystoreService implements KeystoreService {
    /**
     * The file lives in <filesDir>/keystore and holds the Base64 text produced by encryptData.
     */
    private static String KEYSTORE_FILENAME = "tvm.dat";
    protected Context context;

    FileBasedKeystoreService(Context context) {
        this.context = context;
    }

    /**
     * Not supported by the base file class.
     * @throws UnsupportedOperationException always
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    @Override
    public void removeKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Try retrieving a valid TvmKey from internal storage and decrypt them
     * 
     * @param context Application context. Use to retrieve keys from keystore
     * @return {@link TvmKey} decrypted values on internal storage
     */
    @Override
    public TvmKey retrieveTvmKey(Context context) {
        // A missing or unreadable file yields an empty string rather than an exception, so
        // decryptData has to handle empty input.
        String ecnryptedValue = readEncryptedDataFromFile();
        String decryptedValue = decryptData(ecnryptedValue);
        return TvmKey.fromJson(decryptedValue);
    }

    /**
     * Encrypt the tvm key and store it on the dedicated file.
     *
     * @param tvmkey {@link TvmKey} object that encapsulates tvm value and encryption IV 
     * @param context Application context. Use to retrieve keys from keystore
     */
    @Override
    public void storeTvmKey(TvmKey tvmkey, Context context) throws KeyStoreException {
        // The order is fixed: serialise to JSON, encrypt through the subclass, then write.
        // retrieveTvmKey performs the same steps in reverse.
        String tvmKeyData = tvmkey.toJson();
        String encryptedData = encryptData(tvmKeyData);
        storeEncryptedDataToFile(encryptedData);
    }

    /**
     * Not supported by the base file class.
     * 
     * @throws UnsupportedOperationException always
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    @Override
    public void initKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException, UnrecoverableEntryException, NoSuchPaddingException, InvalidKeyException {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported by the base file class; an UnsupportedOperationException is thrown.
     * @param clearData clear text to be encrypted
     * @return the encrypted data
     */

    protected String encryptData(String clearData) {
        // Subclasses must override encryptData and decryptData. Otherwise storeTvmKey and
        // retrieveTvmKey throw UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported by the base file class; an UnsupportedOperationException is thrown.
     * @param encryptedData data to be decrypted
     * @return the decrypted data
     */
    protected String decryptData(String encryptedData) {
        throw new UnsupportedOperationException();
    }

    /**
     * Store encrypted data on internal file files path/keystore directory
     *
     * @param text the already encrypted text to write
     */
    private void storeEncryptedDataToFile(String text) throws KeyStoreException {
        try {
            String filesDir = determineKeystorePath();
            // This replaces any earlier file. A failed write reaches the caller as a
            // KeyStoreException, so the key is not taken as stored.
            FileOutputStream fos = new FileOutputStream(new File(filesDir, KEYSTORE_FILENAME));
            // getBytes uses the platform default charset, which is fine for Base64 text because it
            // is ASCII.
            try {
                fos.write(text.getBytes());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Log.e("ERROR" , e.toString());
            throw new KeyStoreException(e);
        }
    }

    /**
     * Read the stored, still encrypted data from the internal file
     *
     * @return the string retrieve in the internal files
     */
    private String readEncryptedDataFromFile() {
        StringBuilder outputString = new StringBuilder();
        try {
            String filePathFull = determineKeystorePath() + File.separator + KEYSTORE_FILENAME;
            FileInputStream inputStream = new FileInputStream(filePathFull);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined without separators. Dropping the line breaks that Base64.DEFAULT
            // inserts still leaves valid Base64.
            try {
                String nextline = reader.readLine();
                while (nextline != null) {
                    outputString.append(nextline);
                    nextline = reader.readLine();
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.e("ERROR", e.toString());
        }
        return outputString.toString();
    }

    /**
     * Determine internal file path. Create the directory if necessary
     *
     * @return the absolute path to the keystore directory
     * @throws IOException
     */
    private String determineKeystorePath() throws IOException {
        String fullPath = context.getFilesDir().getAbsolutePath() + File.separator + "keystore";
        File keystoreDir = new File(fullPath);

        // mkdirs returns false when the directory already exists, so it is only called for a
        // missing directory, where false means creation failed.
        if (! keystoreDir.exists()) {
            boolean dirCreationSuccessful = keystoreDir.mkdirs();

            if (!dirCreationSuccessful) {
                // storeEncryptedDataToFile hands this on as a KeyStoreException; a read logs it.
                throw new IOException();
            }
        }
        return fullPath;
    }
}
