/*
 * Declares the registration calls that algorithm setup code makes: mapping string keys to values,
 * binding object identifiers to algorithm classes and key-info converters, attaching attribute
 * maps, and querying what has been registered.
 */
package com.pelveno.internal.internal;

import java.util.Map;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

public interface AlgorithmRegistry {
   void addAlgorithm(String key, String value);

   void addAlgorithm(String type, ASN1ObjectIdentifier oid, String className);

   void addKeyInfoConverter(ASN1ObjectIdentifier oid, AsymmetricKeyInfoConverter converter);

   void addAttributes(String key, Map attributes);

   boolean hasAlgorithm(String type, String name);

   AsymmetricKeyInfoConverter getKeyInfoConverter(ASN1ObjectIdentifier oid);
}
