/*
 * Holds an immutable pair of a PrivacyContext and a ProductIdOrigin, either of which may be null.
 * Instances come only from the nested Builder, because the constructor is private. Its equality
 * and hash depend only on those two values, so it can serve as a value object or map key.
 */
package com.pelveno.internal.internal;

final class ComplianceData extends AbstractComplianceData {
    private final PrivacyContext privacyContext;
    private final AbstractComplianceData.ProductIdOrigin productIdOrigin;

    @Override
    public PrivacyContext getPrivacyContext() {
        return this.privacyContext;
    }

    @Override
    public AbstractComplianceData.ProductIdOrigin getProductIdOrigin() {
        return this.productIdOrigin;
    }

    @Override
    public boolean equals(Object o) {
        PrivacyContext privacyContext;
        if (o == this) {
            return true;
        }
        // The check accepts any AbstractComplianceData, not only this class, and reads the other
        // side through its getters. A null field matches only a null field on the other object.
        if (o instanceof AbstractComplianceData) {
            AbstractComplianceData it = (AbstractComplianceData) o;
            privacyContext = this.privacyContext;
            if (privacyContext == null ? it.getPrivacyContext() == null : privacyContext.equals(it.getPrivacyContext())) {
                AbstractComplianceData.ProductIdOrigin productIdOrigin = this.productIdOrigin;
                if (productIdOrigin == null ? it.getProductIdOrigin() == null : productIdOrigin.equals(it.getProductIdOrigin())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        PrivacyContext privacyContext = this.privacyContext;
        int i = 0;
        // The hash mixes the two fields with the multiplier 1000003. For example, with both fields
        // null it is (0 ^ 1000003) * 1000003 XOR 0. A null productIdOrigin adds 0, through i.
        int hashCode = ((privacyContext == null ? 0 : privacyContext.hashCode()) ^ 1000003) * 1000003;
        AbstractComplianceData.ProductIdOrigin productIdOrigin = this.productIdOrigin;
        if (productIdOrigin != null) {
            i = productIdOrigin.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + this.productIdOrigin + "}";
    }

    private ComplianceData(PrivacyContext privacyContext, AbstractComplianceData.ProductIdOrigin productIdOrigin) {
        this.privacyContext = privacyContext;
        this.productIdOrigin = productIdOrigin;
    }

    static final class Builder extends AbstractComplianceData.Builder {
        private PrivacyContext privacyContext;
        private AbstractComplianceData.ProductIdOrigin productIdOrigin;

        @Override
        public AbstractComplianceData build() {
            // The builder runs no checks, so a field that was never set reaches the instance as
            // null.
            return new ComplianceData(this.privacyContext, this.productIdOrigin);
        }

        @Override
        public AbstractComplianceData.Builder setPrivacyContext(PrivacyContext privacyContext) {
            this.privacyContext = privacyContext;
            return this;
        }

        @Override
        public AbstractComplianceData.Builder setProductIdOrigin(AbstractComplianceData.ProductIdOrigin productIdOrigin) {
            this.productIdOrigin = productIdOrigin;
            return this;
        }
    }
}
