package app.di;

/** Attribute definition with no constraints. */
public final class UnconstrainedMarker extends AttributeDefinition {
    /**
     * Single shared instance. The constructor is private, so no other instances exist.
     */
    public static final UnconstrainedMarker INSTANCE = new UnconstrainedMarker();
    public static final String DESCRIPTION;

    static {
        DESCRIPTION = "unconstrained";
    }

    private UnconstrainedMarker() {
        // Passes null to AttributeDefinition, since no constraint is held.
        super(null);
    }

    private Object dispatchCall(int code, Object... args) {
        // The modulus comes from DispatchKeys.seed() at run time. Which case a code reaches
        // depends on it. Unmatched keys go to super.call.
        int key = code % (DispatchKeys.seed() ^ 0x8ee9e2e9);
        switch (key) {
            case 1004: return this.describe();
            case 7: return DESCRIPTION;
            default: return super.call(key, args);
        }
    }

    @Override
    public String describe() { return (String) this.dispatchCall(53607); }

    @Override
    public java.lang.String toString() { return (java.lang.String) this.dispatchCall(57820); }
}
