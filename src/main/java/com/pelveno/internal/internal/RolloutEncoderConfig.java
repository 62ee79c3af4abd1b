/*
 * Registers one shared encoder under both RolloutEntry and RolloutEntryImpl, so both classes map
 * to the same writer that works field by field. The encoder writes five named fields through the
 * EncodingContext, in this order: rolloutId, parameterKey, parameterValue, variantId,
 * templateVersion. The configurator holds no state and is exposed only through its static
 * instance.
 */
package com.pelveno.internal.internal;

import java.io.IOException;

public final class RolloutEncoderConfig implements EncoderConfigurator {
    public static final EncoderConfigurator instance = new RolloutEncoderConfig();

    private RolloutEncoderConfig() {}

    @Override
    public void configure(EncoderRegistry builder) {
        RolloutEventEncoder encoder = RolloutEventEncoder.instance;
        builder.registerEncoder(RolloutEntry.class, encoder);
        builder.registerEncoder(RolloutEntryImpl.class, encoder);
    }

    private static final class RolloutEventEncoder implements ValueEncoder {
        static final RolloutEventEncoder instance = new RolloutEventEncoder();

        /**
         * The FieldKey constants are created once and reused for every entry that is encoded.
         */
        private static final FieldKey rolloutIdField = FieldKey.of("rolloutId");
        private static final FieldKey parameterKeyField = FieldKey.of("parameterKey");
        private static final FieldKey parameterValueField = FieldKey.of("parameterValue");
        private static final FieldKey variantIdField = FieldKey.of("variantId");
        private static final FieldKey templateVersionField = FieldKey.of("templateVersion");

        public void encodeEntry(RolloutEntry value, EncodingContext writer) throws IOException {
            writer.add(rolloutIdField, value.getRolloutId());
            writer.add(parameterKeyField, value.getParameterKey());
            writer.add(parameterValueField, value.getParameterValue());
            writer.add(variantIdField, value.getVariantId());
            writer.add(templateVersionField, value.getTemplateVersion());
        }

        @Override
        public void encode(Object value, Object writer) throws IOException {
            // Both casts are unchecked here. A value that is not a RolloutEntry, or a writer that
            // is not an EncodingContext, throws a ClassCastException before any field is written.
            encodeEntry((RolloutEntry) value, (EncodingContext) writer);
        }
    }
}
