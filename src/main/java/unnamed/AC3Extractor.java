/*
 * Recognises and reads a raw AC-3 stream. sniff skips leading ID3 tags, then requires four
 * back-to-back sync frames. init registers one track and an unseekable seek map, and each read
 * fills the shared sampleBuffer and hands it to packetReader. packetStarted makes the first read
 * after construction or seek announce a packet start, and seek clears it while resetting the
 * reader.
 */
package unnamed;

import java.io.IOException;

public final class AC3Extractor implements Extractor {
    public final Ac3Reader packetReader;
    public final BinaryReader sampleBuffer;
    public boolean packetStarted;

    public AC3Extractor() {
        this.packetReader = new Ac3Reader("audio/ac3");
        this.sampleBuffer = new BinaryReader(2786);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        BinaryReader scratch = new BinaryReader(10);
        int startPosition = 0;
        // Skip leading ID3 tags.
        while (true) {
            input.peekFully(scratch.getData(), 0, 10);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != 4801587) break;
            scratch.skipBytes(3);
            int frameSize = scratch.readSynchSafeInt();
            // Each tag adds its body size plus its 10 already peeked header bytes, so a 100-byte
            // body moves startPosition to 110.
            startPosition += frameSize + 10;
            input.advancePeekPosition(frameSize);
        }
        input.resetPeekPosition();
        input.advancePeekPosition(startPosition);
        int headerPosition = startPosition;
        int validFrameCount = 0;
        do {
            input.peekFully(scratch.getData(), 0, 6);
            scratch.setPosition(0);
            // Look for the AC-3 sync word.
            if (scratch.readUnsignedShort() != 2935) {
                input.resetPeekPosition();
                // Scanning resumes one byte further on, and past 8192 bytes from startPosition the
                // input is rejected. validFrameCount restarts, so the four frames must be
                // consecutive.
                if (++headerPosition - startPosition >= 8192) {
                    return false;
                }
                validFrameCount = 0;
                input.advancePeekPosition(headerPosition);
                continue;
            }
            if (++validFrameCount >= 4) {
                return true;
            }
            int syncFrameSize = Ac3FrameParser.parseFrameSize(scratch.getData());
            if (syncFrameSize == -1) {
                return false;
            }
            // Six header bytes were already peeked, so this lands on the start of the next frame.
            input.advancePeekPosition(syncFrameSize - 6);
        } while (true);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.packetReader.createTrackOutput(output, new SectionReader.IdGenerator(0, 1));
        output.endTracks();
        output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    }

    @Override
    public void seek(long position, long timeUs) {
        this.packetStarted = false;
        this.packetReader.seek();
    }

    @Override
    public void release() {
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        int readLength = input.read(this.sampleBuffer.getData(), 0, 2786);
        if (readLength == -1) {
            return -1;
        }
        this.sampleBuffer.setPosition(0);
        // The limit bounds the bytes from this pass, since earlier reads may have left more in the
        // array.
        this.sampleBuffer.setLimit(readLength);
        if (!this.packetStarted) {
            this.packetReader.packetStarted(0L, 4);
            this.packetStarted = true;
        }
        this.packetReader.consume(this.sampleBuffer);
        return 0;
    }

    public static final ExtractorsFactory FACTORY = () -> new Extractor[]{new AC3Extractor()};
}
