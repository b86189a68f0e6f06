/*
 * Loads one chunk as a single sample. load opens the source at nextLoadPosition and copies all
 * bytes into track 0 with sampleFormat. It then writes one metadata entry at startTimeUs whose
 * size is the bytes read.
 */
package unnamed;

import java.io.IOException;

public final class SingleSampleChunk extends MediaChunkBase {
    public final androidx.media3.common.a sampleFormat;
    public final int trackType;
    public boolean loadCompleted;
    /**
     * Bytes loaded so far; a repeated load resumes from this offset through subrange.
     */
    public long nextLoadPosition;

    public SingleSampleChunk(androidx.media3.datasource.a dataSource, ChunkDataSpec dataSpec, androidx.media3.common.a trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long clippedEndTimeUs, int trackType, androidx.media3.common.a sampleFormat) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, -9223372036854775807L, -9223372036854775807L, clippedEndTimeUs);
        this.trackType = trackType;
        this.sampleFormat = sampleFormat;
    }

    /**
     * Empty, so cancelling does not interrupt a running load.
     */
    @Override
    public void cancelLoad() {
    }

    @Override
    public boolean isLoadCompleted() {
        return this.loadCompleted;
    }

    @Override
    public void load() throws IOException {
        BaseChunkOutput extractor = getOutput();
        extractor.setSampleOffsetUs(0L);
        SampleTrackOutput output = extractor.track(0, this.trackType);
        output.outputFormat(this.sampleFormat);
        try {
            PositionedInput input;
            ChunkDataSpec loaderDataSpec = dataSpec.subrange(this.nextLoadPosition);
            long length = this.dataSource.open(loaderDataSpec);
            // A known length counts from the subrange start, so adding the offset gives the
            // absolute end; a length of -1 stays -1.
            if (length != -1) {
                length += this.nextLoadPosition;
            }
            input = new PositionedInput(this.dataSource, this.nextLoadPosition, length);

            // Loops until readSample returns -1; the first pass adds 0.
            for (int bytesAppended = 0; bytesAppended != -1; bytesAppended = output.readSample(input, Integer.MAX_VALUE, true)) {
                this.nextLoadPosition += (long) bytesAppended;
            }

            output.outputSampleMetadata(startTimeUs, 1, (int) this.nextLoadPosition, 0, null);
        } finally {
            // Runs even if reading throws, and in that case loadCompleted stays false.
            SourceCloser.closeQuietly(this.dataSource);
        }

        this.loadCompleted = true;
    }
}
