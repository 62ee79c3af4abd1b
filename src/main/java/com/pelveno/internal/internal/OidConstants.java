/*
 * Holds a single ASN.1 object identifier constant built from dotted text.
 */
package com.pelveno.internal.internal;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {

    ASN1ObjectIdentifier PRODUCT_OID = new ASN1ObjectIdentifier("1.2.250.1.223.101.256.1");
}
