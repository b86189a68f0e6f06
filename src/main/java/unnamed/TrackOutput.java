package unnamed;

import androidx.media3.common.Format;

import java.io.IOException;
import java.util.Arrays;

/**
 * Sink for an extracted track: the format, the sample bytes in one or more parts, then the
 * metadata for each sample.
 */
public interface TrackOutput {

    /**
     * Reads sample data from {@code input} into the first part of the sample.
     */
    default int sampleData(
            ByteReader input, int length, boolean allowEndOfInput) throws IOException {
        // Shorthand that writes into part 0.
        return sampleDataToPart(input, length, allowEndOfInput, 0);
    }

    /**
     * Reads sample data from {@code input} into the given part of the sample.
     */
    int sampleDataToPart(
            ByteReader input,
            int length,
            boolean allowEndOfInput,
            int sampleDataPart)
            throws IOException;

    /**
     * No-op by default; implementations override it when they need the offset.
     */
    default void onTimestampOffset(long subsampleOffsetUs) {}

    /**
     * Appends {@code length} bytes of {@code data} to the first part of the sample.
     */
    default void appendSample(BinaryReader data, int length) {
      // Shorthand that appends to part 0.
      appendSampleData(data,
              length,
              0);
    }

    /**
     * Appends {@code length} bytes of {@code data} to the given part of the sample.
     */
    void appendSampleData(BinaryReader data, int length, int sampleDataPart);

    void outputSampleMetadata(
            long timeUs,
            int flags,
            int size,
            int offset,
            CryptoInfo cryptoData);

    void outputFormat(Format format);

    /**
     * Encryption settings for a sample. The keyId array is stored without being copied.
     */
    final class CryptoInfo {

        public final int cryptoMode;
        public final byte[] keyId;
        public final int encryptedBlocks;
        public final int clearBlocks;

        public CryptoInfo(int cryptoMode, byte[] keyId, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.keyId = keyId;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Requires the exact class and compares keyId by its contents.
            if (o == null || CryptoInfo.class != o.getClass()) {
                return false;
            }

            CryptoInfo other = (CryptoInfo) o;

            return cryptoMode == other.cryptoMode
                    && encryptedBlocks == other.encryptedBlocks
                    && clearBlocks == other.clearBlocks
                    && Arrays.equals(keyId, other.keyId);
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so equal objects always get equal hashes.
            int result = cryptoMode;
            result = 31 * result + Arrays.hashCode(keyId);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }
}
