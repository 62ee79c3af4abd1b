/*
 * Converts a JCA EC parameter spec into ASN.1 domain parameters in one of three forms. A named
 * spec becomes a curve OID, a null spec becomes DER NULL, and any other spec becomes explicit
 * parameters built from the curve, generator, order, cofactor and seed.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;

abstract class EcParamsConverter {
    static CurveDomainParameters toAsn1Params(ECParameterSpec ecSpec, boolean compress) {
        if (ecSpec instanceof NamedCurveSpec) {
            NamedCurveSpec nameSpec = ((NamedCurveSpec) ecSpec);
            org.bouncycastle.asn1.ASN1ObjectIdentifier curveIdentifier = CurveNames.lookupOid(nameSpec.getName());
            if (curveIdentifier == null) {
                // With no OID registered for the name, the name itself is used as the OID, so it
                // must be in dotted numeric form or construction fails.
                curveIdentifier = new org.bouncycastle.asn1.ASN1ObjectIdentifier(nameSpec.getName());
            }
            return new CurveDomainParameters(curveIdentifier);
        } else if (ecSpec == null) {
            return new CurveDomainParameters(org.bouncycastle.asn1.DERNull.INSTANCE);
        }
        CurveParameters x9Curve = ECUtil.convertCurve(ecSpec.getCurve());
        // compress selects the compressed point encoding for the generator.
        ExplicitCurveParameters ecParams = new ExplicitCurveParameters(x9Curve, new EncodedCurvePoint(ECUtil.convertPoint(x9Curve, ecSpec.getGenerator()), compress), ecSpec.getOrder(), BigInteger.valueOf(ecSpec.getCofactor()), ecSpec.getCurve().getSeed());
        return new CurveDomainParameters(ecParams);
    }
}
