/*
 * Elliptic-curve key factory that builds, inspects and parses EC keys through ECPrivateKeyImpl and
 * ECPublicKeyImpl. Both the package's own Impl spec types and the standard java.security.spec
 * types are accepted, and any other spec falls through to BaseKeyFactory. Specs can be read back
 * in either form, and a key without curve parameters gets the ECDomainParams from
 * BouncyCastleProvider.CONFIGURATION instead. Encoded PrivateKeyInfo and PublicKeyInfo are
 * accepted only when their algorithm identifier is checked against PRIMARY_OID or SECONDARY_OID
 * and passes.
 */
package com.pelveno.internal.internal;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EcKeyFactory extends BaseKeyFactory {

    @Override
    protected PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
        // The package's own spec type is tested first, then the standard ECPrivateKeySpec, and
        // anything else goes to BaseKeyFactory.
        if (spec instanceof ECPrivateKeySpecImpl) {
            return new ECPrivateKeyImpl((ECPrivateKeySpecImpl)spec);
        } else {
            return (PrivateKey)(spec instanceof ECPrivateKeySpec ? new ECPrivateKeyImpl((ECPrivateKeySpec)spec) : super.engineGeneratePrivate(spec));
        }
    }

    @Override
    protected PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
        if (spec instanceof ECPublicKeySpecImpl) {
            // Only this branch hands the provider CONFIGURATION to the key constructor; the
            // standard-spec branch does not.
            return new ECPublicKeyImpl((ECPublicKeySpecImpl)spec, BouncyCastleProvider.CONFIGURATION);
        } else {
            return (PublicKey)(spec instanceof ECPublicKeySpec ? new ECPublicKeyImpl((ECPublicKeySpec)spec) : super.engineGeneratePublic(spec));
        }
    }

    @Override
    protected KeySpec engineGetKeySpec(Key key, Class specClass) {
        // isAssignableFrom is true for ECPublicKeySpec and for any supertype such as KeySpec, so
        // asking for KeySpec.class with an EC public key returns the standard spec and never
        // reaches the Impl branches; branch order decides the spec type returned.
        if (specClass.isAssignableFrom(ECPublicKeySpec.class) && key instanceof ECPublicKey) {
            ECPublicKey publicKey = (ECPublicKey)key;
            if (publicKey.getParams() != null) {
                return new ECPublicKeySpec(publicKey.getW(), publicKey.getParams());
            } else {
                // With null params, the ECDomainParams from the provider CONFIGURATION are turned
                // by ECUtil into a standard curve and parameter spec.
                ECDomainParams implicitParams = BouncyCastleProvider.CONFIGURATION.b();
                return new ECPublicKeySpec(publicKey.getW(), ECUtil.toParameterSpec(ECUtil.toEllipticCurve(implicitParams.getCurve(), implicitParams.getSeed()), implicitParams));
            }
        } else if (specClass.isAssignableFrom(ECPrivateKeySpec.class) && key instanceof ECPrivateKey) {
            ECPrivateKey privateKey = (ECPrivateKey)key;
            if (privateKey.getParams() != null) {
                return new ECPrivateKeySpec(privateKey.getS(), privateKey.getParams());
            } else {
                ECDomainParams implicitParams = BouncyCastleProvider.CONFIGURATION.b();
                return new ECPrivateKeySpec(privateKey.getS(), ECUtil.toParameterSpec(ECUtil.toEllipticCurve(implicitParams.getCurve(), implicitParams.getSeed()), implicitParams));
            }
        } else if (specClass.isAssignableFrom(ECPublicKeySpecImpl.class) && key instanceof ECPublicKey) {
            ECPublicKey publicKey = (ECPublicKey)key;
            return publicKey.getParams() != null ? new ECPublicKeySpecImpl(ECUtil.toPoint(publicKey.getParams(), publicKey.getW()), ECUtil.toDomainParams(publicKey.getParams())) : new ECPublicKeySpecImpl(ECUtil.toPoint(publicKey.getParams(), publicKey.getW()), BouncyCastleProvider.CONFIGURATION.b());
        } else if (specClass.isAssignableFrom(ECPrivateKeySpecImpl.class) && key instanceof ECPrivateKey) {
            ECPrivateKey privateKey = (ECPrivateKey)key;
            return (KeySpec)(privateKey.getParams() != null ? new ECPrivateKeySpecImpl(privateKey.getS(), ECUtil.toDomainParams(privateKey.getParams())) : new ECPrivateKeySpecImpl(privateKey.getS(), BouncyCastleProvider.CONFIGURATION.b()));
        } else {
            return super.engineGetKeySpec(key, specClass);
        }
    }

    /**
     * Every key, whatever its type, is rejected with InvalidKeyException.
     */
    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        throw new InvalidKeyException("key type unknown");
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException {
        // The identifier from the key's AlgorithmId is tested against both EcAlgorithms OIDs; on a
        // match the key is built from the whole PrivateKeyInfo, otherwise the IOException message
        // names the unrecognised identifier.
        org.bouncycastle.asn1.n algorithm = keyInfo.getAlgorithmId().e();
        if (algorithm.k(EcAlgorithms.PRIMARY_OID) || algorithm.k(EcAlgorithms.SECONDARY_OID)) {
            return new ECPrivateKeyImpl(keyInfo);
        } else {
            StringBuilder message = new StringBuilder();
            message.append("algorithm identifier ");
            message.append(algorithm);
            message.append(" in key not recognised");
            throw new IOException(message.toString());
        }
    }

    @Override
    public PublicKey generatePublic(PublicKeyInfo keyInfo) throws IOException {
        // Same check as generatePrivate, with the same two OIDs and the same error message,
        // applied to PublicKeyInfo.
        org.bouncycastle.asn1.n algorithm = keyInfo.getAlgorithmId().e();
        if (algorithm.k(EcAlgorithms.PRIMARY_OID) || algorithm.k(EcAlgorithms.SECONDARY_OID)) {
            return new ECPublicKeyImpl(keyInfo);
        } else {
            StringBuilder message = new StringBuilder();
            message.append("algorithm identifier ");
            message.append(algorithm);
            message.append(" in key not recognised");
            throw new IOException(message.toString());
        }
    }
}
