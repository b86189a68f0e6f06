/*
 * Models an RTP packet with a fixed version of 2 and no header extension, built through Builder or
 * read from bytes by parse. parse reads the 12-byte fixed header and any CSRC identifiers, skips a
 * flagged extension block, and treats every remaining byte as payload. Equality and hashing use
 * only payload type, sequence number, marker, timestamp and SSRC, so packets that differ only in
 * payload or CSRCs compare equal.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.math.IntMath;

public final class RtpPacket {

    public static final byte[] EMPTY_BYTES = new byte[0];

    public final byte version;

    public final boolean padding;

    public final boolean extension;

    public final byte csrcCount;
    public final boolean marker;
    public final byte payloadType;
    public final int sequenceNumber;
    public final long timestamp;
    public final int ssrc;
    public final byte[] csrcs;
    public final byte[] payload;

    public static final class Builder {
        public boolean padding;
        public boolean marker;
        public byte payloadType;
        public int sequenceNumber;
        public long timestamp;
        public int ssrc;

        /**
         * Defaults to an empty array so build works without calling setCsrcs or setPayload.
         */
        public byte[] csrcs = EMPTY_BYTES;

        public byte[] payload = EMPTY_BYTES;

        public RtpPacket build() {
            return new RtpPacket(this);
        }

        public Builder setCsrcs(byte[] csrcs) {
            Preconditions.checkNotNull(csrcs);
            this.csrcs = csrcs;
            return this;
        }

        public Builder setMarker(boolean marker) {
            this.marker = marker;
            return this;
        }

        public Builder setPadding(boolean padding) {
            this.padding = padding;
            return this;
        }

        public Builder setPayload(byte[] payload) {
            Preconditions.checkNotNull(payload);
            this.payload = payload;
            return this;
        }

        public Builder setPayloadType(byte payloadType) {
            this.payloadType = payloadType;
            return this;
        }

        public Builder setSequenceNumber(int sequenceNumber) {
            // Sequence numbers are 16-bit; values outside 0 to 65535 are rejected rather than
            // wrapped.
            Preconditions.checkArgument(sequenceNumber >= 0 && sequenceNumber <= 65535);
            this.sequenceNumber = sequenceNumber & 65535;
            return this;
        }

        public Builder setSsrc(int ssrc) {
            this.ssrc = ssrc;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }

    public RtpPacket(Builder builder) {
        this.version = (byte) 2;
        this.padding = builder.padding;
        this.extension = false;
        this.marker = builder.marker;
        this.payloadType = builder.payloadType;
        this.sequenceNumber = builder.sequenceNumber;
        this.timestamp = builder.timestamp;
        this.ssrc = builder.ssrc;
        byte[] csrcs = builder.csrcs;
        this.csrcs = csrcs;
        // Each CSRC identifier takes 4 bytes, so an 8-byte array gives a count of 2, and leftover
        // bytes past a multiple of 4 are not counted.
        this.csrcCount = (byte) (csrcs.length / 4);
        this.payload = builder.payload;
    }

    /**
     * Wraps at 16 bits: nextSequence(65535) is 0 and previousSequence(0) is 65535, and IntMath.mod
     * keeps the result non-negative.
     */
    public static int nextSequence(int sequenceNumber) {
        return IntMath.mod(sequenceNumber + 1, 65536);
    }

    public static int previousSequence(int sequenceNumber) {
        return IntMath.mod(sequenceNumber - 1, 65536);
    }

    public static RtpPacket parse(BinaryReader reader) {
        byte[] csrcs;
        // Fewer than 12 bytes cannot hold the fixed header; a version other than 2 is also
        // rejected with null.
        if (reader.bytesLeft() < 12) {
            return null;
        }
        // The first byte holds the version in the top two bits, padding at bit 5, extension at bit
        // 4 and the CSRC count in the low four. For 0x90 that is version 2, extension set, count
        // 0.
        int firstByte = reader.readUnsignedByte();
        boolean padding = ((firstByte >> 5) & 1) == 1;
        byte csrcCount = (byte) (firstByte & 15);
        boolean hasExtension = ((firstByte >> 4) & 1) == 1;
        if (((byte) (firstByte >> 6)) != 2) {
            return null;
        }
        int secondByte = reader.readUnsignedByte();
        // The second byte holds the marker in its top bit and the payload type in the low seven.
        boolean marker = ((secondByte >> 7) & 1) == 1;
        byte payloadType = (byte) (secondByte & 127);
        int sequenceNumber = reader.readUnsignedShort();
        // The timestamp is unsigned 32-bit, so it is kept in a long.
        long timestamp = reader.readUnsignedInt();
        int ssrc = reader.readInt();
        if (csrcCount > 0) {
            csrcs = new byte[csrcCount * 4];
            for (int i = 0; i < csrcCount; i++) {
                reader.readBytes(csrcs, i * 4, 4);
            }
        } else {
            csrcs = EMPTY_BYTES;
        }
        if (hasExtension) {
            // The extension header starts with a 2-byte field, which is skipped, then gives a
            // length in 32-bit words; a length of 3 skips 12 more bytes.
            reader.skipBytes(2);
            short extensionLength = reader.readShort();
            if (extensionLength != 0) {
                reader.skipBytes(extensionLength * 4);
            }
        }
        // All remaining bytes become the payload, including any padding bytes when the padding
        // flag is set.
        byte[] payload = new byte[reader.bytesLeft()];
        reader.readBytes(payload, 0, reader.bytesLeft());
        return new Builder().setPadding(padding).setMarker(marker).setPayloadType(payloadType).setSequenceNumber(sequenceNumber).setTimestamp(timestamp).setSsrc(ssrc).setCsrcs(csrcs).setPayload(payload).build();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || RtpPacket.class != other.getClass()) {
            return false;
        }
        RtpPacket rtpPacket = (RtpPacket) other;
        return this.payloadType == rtpPacket.payloadType && this.sequenceNumber == rtpPacket.sequenceNumber && this.marker == rtpPacket.marker && this.timestamp == rtpPacket.timestamp && this.ssrc == rtpPacket.ssrc;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so the two stay consistent.
        int i = (((((527 + this.payloadType) * 31) + this.sequenceNumber) * 31) + (this.marker ? 1 : 0)) * 31;
        long j = this.timestamp;
        return ((i + ((int) (j ^ (j >>> 32)))) * 31) + this.ssrc;
    }

    @Override
    public String toString() {
        return TextFormat.formatInvariant("RtpPacket(payloadType=%d, seq=%d, timestamp=%d, ssrc=%x, marker=%b)", this.payloadType, this.sequenceNumber, this.timestamp, this.ssrc, this.marker);
    }
}
