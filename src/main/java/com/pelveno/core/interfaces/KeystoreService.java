/*
 * Manages TvmKey storage in a key store. initKeys sets up the keys, storeTvmKey and retrieveTvmKey
 * save and load a TvmKey using a Context, and removeKeys deletes the keys. Each method reports
 * failure through checked java.security, javax.crypto or IO exceptions rather than return values,
 * so every caller must catch or declare them.
 */
package com.pelveno.core.interfaces;

import android.content.Context;

import com.pelveno.core.models.TvmKey;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

public interface KeystoreService {

	void initKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException, UnrecoverableEntryException, NoSuchPaddingException, InvalidKeyException;

	void storeTvmKey(TvmKey tvmKey, Context context) throws KeyStoreException;

	TvmKey retrieveTvmKey(Context context) throws KeyStoreException, UnrecoverableEntryException, NoSuchAlgorithmException;

	void removeKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException;
}
