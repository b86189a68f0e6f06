/*
 * Decodes one section from a heap-backed ByteBuffer into Metadata holding at most one splice
 * command. A bit reader walks the fixed header for a 33-bit pts adjustment, a 12-bit tier and an
 * 8-bit command type. A byte reader over the same array then parses the command body, using a
 * TimestampAdjuster kept across calls.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SampleDecoder extends MetadataDecoderBase {
    public final BitReader bitReader = new BitReader();
    public final BinaryReader byteReader = new BinaryReader();
    public TimestampAdjuster trackState;

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer) {
        TimestampAdjuster adjuster = this.trackState;
        // The adjuster is rebuilt on first use or when the sample's subsample offset no longer
        // matches it.
        if (adjuster == null || inputBuffer.subsampleOffsetUs != adjuster.getTimestampOffsetUs()) {
            TimestampAdjuster newAdjuster = new TimestampAdjuster(inputBuffer.timeUs);
            this.trackState = newAdjuster;
            newAdjuster.adjustSampleTimestamp(inputBuffer.timeUs - inputBuffer.subsampleOffsetUs);
        }
        byte[] data = byteBuffer.array();
        int limit = byteBuffer.limit();
        this.byteReader.reset(data, limit);
        this.bitReader.reset(data, limit);
        this.bitReader.skipBits(39);
        // 33-bit value: 1 high bit followed by 32 low bits
        long ptsHigh = ((long) this.bitReader.readBits(1)) << 32;
        BitReader reader = this.bitReader;
        long ptsAdjustment = ptsHigh | (((long) reader.readBits(32)) & 0xFFFFFFFFL);
        reader.skipBits(20);
        int tier = this.bitReader.readBits(12);
        int commandType = this.bitReader.readBits(8);
        // The bit header is 39 + 33 + 20 + 12 + 8 = 112 bits, so skipping 14 bytes puts the byte
        // reader right after the command type.
        this.byteReader.skipBytes(14);
        // Type 0 yields a null command, 4 schedule, 5 insert, 6 time signal and 255 private; any
        // other type gives empty Metadata.
        SpliceCommand command = commandType != 0 ? commandType != 255 ? commandType != 4 ? commandType != 5 ? commandType != 6 ? null : TimeSignalCommand.parseFromSection(this.byteReader, ptsAdjustment, this.trackState) : SpliceInsertCommand.parseFromSection(this.byteReader, ptsAdjustment, this.trackState) : SpliceScheduleCommand.parseFromSection(this.byteReader) : PrivateCommand.parseFromSection(this.byteReader, tier, ptsAdjustment) : new SpliceNullCommand();
        return command == null ? new Metadata() : new Metadata(new Metadata.Entry[]{command});
    }
}
