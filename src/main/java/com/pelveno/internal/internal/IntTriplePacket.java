/*
 * Packet subclass holding two ints plus a reserved int that is always 0. Its constructor is
 * private, so instances come only from the nested Builder. Values left unset in the Builder stay
 * 0. writeBody takes the array from Packet.writeBody, stores reserved, valueOne and valueTwo at
 * byte offsets 16, 20 and 24, and returns that same array.
 */
package com.pelveno.internal.internal;

final class IntTriplePacket extends Packet {
    private final int valueTwo;
    private final int valueOne;
    private final int reserved;

    private IntTriplePacket(Builder builder) {
        super(builder);
        reserved = 0;
        valueOne = builder.valueOne;
        valueTwo = builder.valueTwo;
    }

    @Override
    protected byte[] writeBody() {
        byte[] superBody = super.writeBody();
        BytePacking.writeInt(reserved, superBody, 16);
        BytePacking.writeInt(valueOne, superBody, 20);
        BytePacking.writeInt(valueTwo, superBody, 24);
        return superBody;
    }

    protected int getValueOne() {
        return valueOne;
    }

    protected int getValueTwo() {
        return valueTwo;
    }

    protected static class Builder extends Packet.PacketBuilder {
        private int valueTwo = 0, valueOne = 0;

        protected Builder() {
            // The 2 goes unchanged to Packet.PacketBuilder; this class never reads it.
            super(2);
        }

        @Override
        protected Builder self() {
            return this;
        }

        protected Builder setValueOne(int val) {
            this.valueOne = val;
            return this;
        }

        protected Builder setValueTwo(int val) {
            this.valueTwo = val;
            return this;
        }

        protected Packet build() {
            return new IntTriplePacket(this);
        }
    }
}
