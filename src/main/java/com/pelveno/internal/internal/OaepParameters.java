/*
 * Holds three algorithm references (hash, mask generation and P source), each with a fixed default
 * built once in the static block. The parsing constructor starts from those defaults and replaces
 * only the fields whose tags appear. toASN1Primitive writes only the fields that differ from the
 * defaults. A parameter set equal to all defaults therefore encodes with no elements and parses
 * back to the same defaults.
 */
package com.pelveno.internal.internal;

public class OaepParameters extends ContextHolder {
    public static final AlgorithmReference DEFAULT_HASH_ALGORITHM;
    public static final AlgorithmReference DEFAULT_MASK_GEN_ALGORITHM;
    public static final AlgorithmReference DEFAULT_P_SOURCE_ALGORITHM;
    private AlgorithmReference hashAlgorithm;
    private AlgorithmReference maskGenAlgorithm;
    private AlgorithmReference pSourceAlgorithm;

    static {
        DEFAULT_HASH_ALGORITHM = new AlgorithmReference(HashAlgorithmIds.DEFAULT_HASH, org.bouncycastle.asn1.q0.c);
        // The mask-generation default embeds DEFAULT_HASH_ALGORITHM, so this line must run after
        // the hash default is assigned, or it would capture null.
        DEFAULT_MASK_GEN_ALGORITHM = new AlgorithmReference(OaepAlgorithmIds.MASK_GENERATION, OaepParameters.DEFAULT_HASH_ALGORITHM);
        DEFAULT_P_SOURCE_ALGORITHM = new AlgorithmReference(OaepAlgorithmIds.P_SOURCE, new org.bouncycastle.asn1.s0(new byte[0]));
    }

    /**
     * Fields are stored as given; each must be non-null because toASN1Primitive calls equals on
     * all three.
     */
    public OaepParameters(AlgorithmReference hashAlgorithm, AlgorithmReference maskGenAlgorithm, AlgorithmReference pSourceAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
        this.maskGenAlgorithm = maskGenAlgorithm;
        this.pSourceAlgorithm = pSourceAlgorithm;
    }

    /**
     * An existing instance is returned unchanged and null yields null; anything else goes through
     * p.p and the parsing constructor, which throws IllegalArgumentException on a tag outside 0 to
     * 2.
     */
    public static OaepParameters fromObject(Object object) {
        if (object instanceof OaepParameters) {
            return (OaepParameters) object;
        } else if (object != null) {
            return new OaepParameters(org.bouncycastle.asn1.p.p(object));
        }
        else {
            return null;
        }
    }

    public AlgorithmReference getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    public AlgorithmReference getMaskGenAlgorithm() {
        return this.maskGenAlgorithm;
    }

    public AlgorithmReference getPSourceAlgorithm() {
        return this.pSourceAlgorithm;
    }

    // Only values that differ from the defaults are encoded, each explicitly tagged
    @Override
    public org.bouncycastle.asn1.n toASN1Primitive() {
        org.bouncycastle.asn1.d v = new org.bouncycastle.asn1.d(3);
        // Tags 0, 1 and 2 here match the tags the parsing constructor reads, so omitted defaults
        // are restored on parsing.
        if (!this.hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM)) {
            v.a(new org.bouncycastle.asn1.z0(true, 0, this.hashAlgorithm));
        }
        if (!this.maskGenAlgorithm.equals(DEFAULT_MASK_GEN_ALGORITHM)) {
            v.a(new org.bouncycastle.asn1.z0(true, 1, this.maskGenAlgorithm));
        }
        if (!this.pSourceAlgorithm.equals(DEFAULT_P_SOURCE_ALGORITHM)) {
            v.a(new org.bouncycastle.asn1.z0(true, 2, this.pSourceAlgorithm));
        }
        return new org.bouncycastle.asn1.w0(v);
    }

    public OaepParameters(org.bouncycastle.asn1.p seq) {
        this.hashAlgorithm = OaepParameters.DEFAULT_HASH_ALGORITHM;
        this.maskGenAlgorithm = OaepParameters.DEFAULT_MASK_GEN_ALGORITHM;
        this.pSourceAlgorithm = OaepParameters.DEFAULT_P_SOURCE_ALGORITHM;
        // Fields are chosen by tag, not position, so elements may come in any order and a repeated
        // tag overwrites the earlier value; for example, a sequence holding only a tag 2 element
        // sets the P source and keeps the other two defaults.
        for (int i = 0; i != seq.size(); ++i) {
            org.bouncycastle.asn1.s o = (org.bouncycastle.asn1.s) seq.r(i);
            int tag = o.s();
            if (tag != 0) {
                if (tag != 1) {
                    if (tag != 2) {
                        throw new IllegalArgumentException("unknown tag");
                    }
                    this.pSourceAlgorithm = AlgorithmReference.fromTaggedObject(o, true);
                }
                else {
                    this.maskGenAlgorithm = AlgorithmReference.fromTaggedObject(o, true);
                }
            }
            else {
                this.hashAlgorithm = AlgorithmReference.fromTaggedObject(o, true);
            }
        }
    }

}
