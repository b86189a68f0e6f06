/*
 * Discards all track output: formats and sample metadata are ignored, and sample bytes are either
 * skipped or read into a reusable 4096-byte scratch buffer and dropped.
 */
package unnamed;

import java.io.IOException;

public final class TrackOutputSink implements TrackOutput {
    public final byte[] buffer = new byte[4096];

    @Override
    public void outputFormat(androidx.media3.common.Format format) {
    }

    @Override
    public void appendSampleData(BinaryReader ByteReader, int length, int fragmentedSampleMetadataReadFlags) {
        ByteReader.skip(length);
    }

    @Override
    public int sampleDataToPart(ByteReader ByteReader, int length, boolean allowEndOfInput, int fragmentedSampleMetadataReadFlags) throws IOException {
        // Reads at most 4096 bytes per call, so a request for 10000 returns at most 4096 and the
        // caller must call again for the rest.
        int maxLength = Math.min(buffer.length, length);
        int bytesRead = ByteReader.read(buffer, 0, maxLength);
        if (bytesRead == -1) {
            if (allowEndOfInput) {
                return -1;
            } else {
                // End of input is not allowed on this path, so SneakyThrow.throwEofUnchecked is
                // called; bytesRead is set to 0 after that call.
                SneakyThrow.throwEofUnchecked();
                bytesRead = 0;
            }
        }
        return bytesRead;
    }

    @Override
    public void outputSampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData) {
    }
}
