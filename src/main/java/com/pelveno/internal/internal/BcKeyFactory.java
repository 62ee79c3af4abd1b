/*
 * Key factory that turns PKCS#8 and X.509 encoded specs into EncodedPrivateKey and
 * EncodedPublicKey and back. Generation wraps the bytes in a PrivateKeyEnvelope or
 * PublicKeyEnvelope and hands it to generatePrivate or generatePublic, which also serve as the
 * KeyInfoConverter entry points. engineGetKeySpec and engineTranslateKey accept only those two key
 * classes.
 */
package com.pelveno.internal.internal;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class BcKeyFactory extends KeyFactorySpi implements KeyInfoConverter {
    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // A null spec fails the instanceof test and then throws NullPointerException from
        // keySpec.getClass() while the message is built.
        if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
            throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
        } else {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();

            // Any failure while parsing or wrapping becomes an InvalidKeySpecException that
            // carries only e.toString(), so the original cause chain is not kept.
            try {
                return this.generatePrivate(PrivateKeyEnvelope.fromObject(org.bouncycastle.asn1.n.l(encoded)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof X509EncodedKeySpec)) {
            // Unlike the private path, a null spec here gives the message "Unknown key
            // specification: null." because string concatenation prints null.
            throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
        } else {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();

            try {
                return this.generatePublic(PublicKeyEnvelope.fromEncoded(encoded));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
        if (key instanceof EncodedPrivateKey) {
            // isAssignableFrom also accepts supertypes: asking for KeySpec.class with a private
            // key still returns a PKCS8EncodedKeySpec.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else {
            if (!(key instanceof EncodedPublicKey)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }

        // Reached when the key class is supported but specClass is not, for example asking for
        // X509EncodedKeySpec from a private key.
        throw new InvalidKeySpecException("Unknown key specification: " + specClass + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Both supported key classes come back as the same instance, untranslated.
        if (!(key instanceof EncodedPrivateKey)) {
            if (!(key instanceof EncodedPublicKey)) {
                throw new InvalidKeyException("Unsupported key type");
            } else {
                return key;
            }
        } else {
            return key;
        }
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyEnvelope keyInfo) throws IOException {
        return new EncodedPrivateKey(keyInfo);
    }

    @Override
    public PublicKey generatePublic(PublicKeyEnvelope keyInfo) throws IOException {
        return new EncodedPublicKey(keyInfo);
    }
}
