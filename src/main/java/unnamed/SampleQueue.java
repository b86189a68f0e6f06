/*
 * Serves samples held in a manifest as a sample stream, with readIndex pointing into
 * sampleOffsets, the manifest's per-sample times. seekTo and skipData move readIndex by searching
 * those times. updateManifest swaps in a new manifest and keeps the position, either by rerunning
 * a pending seek or by searching for the time of the last sample read. readData hands out the
 * format first, then the encoded samples.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

public final class SampleQueue implements SampleStreamSource
{
    public SampleManifest manifest;
    public final androidx.media3.common.a format;
    public boolean endOfStream;
    public final SampleEncoder encryptionHelper;
    public long pendingSeekUs;
    public long[] sampleOffsets;
    public int readIndex;
    public boolean formatSent;

    public SampleQueue(SampleManifest manifest, androidx.media3.common.a format, boolean endOfStream)
    {
        this.format = format;
        this.manifest = manifest;
        this.encryptionHelper = new SampleEncoder();

        // -9223372036854775807L marks an unset time
        pendingSeekUs = -9223372036854775807L;
        // This must be set before updateManifest, which reads it. With readIndex still zero and no
        // pending seek, that call only stores the manifest, the times and endOfStream.
        sampleOffsets = manifest.sampleTimesUs;
        updateManifest(manifest, endOfStream);
    }

    public String getName()
    {
        return manifest.getId();
    }

    /**
     * @param timeUs The time to seek to.
     */
    public void seekTo(long timeUs)
    {
        readIndex = StringTable.binarySearchCeil(sampleOffsets, timeUs, true, false);

        // The time is kept only when endOfStream is set and the search lands past the last sample,
        // so the next updateManifest retries this seek.
        pendingSeekUs = !endOfStream || readIndex != sampleOffsets.length ? -9223372036854775807L : timeUs;
    }


    public void updateManifest(SampleManifest newManifest, boolean isLastChunk)
    {
        // This is taken before the times are replaced, because it indexes the old array; when no
        // sample has been read it stays unset.
        final long previousLoadPositionUs = readIndex == 0 ? -9223372036854775807L : sampleOffsets[readIndex - 1];
        endOfStream = isLastChunk;
        manifest = newManifest;
        sampleOffsets = newManifest.sampleTimesUs;
        if (pendingSeekUs != -9223372036854775807L)
        {
            seekTo(pendingSeekUs);
        }
        else if (previousLoadPositionUs != -9223372036854775807L)
        {
            this.readIndex = StringTable.binarySearchCeil(sampleOffsets, previousLoadPositionUs, false, false);
        }
    }

    @Override
    public void maybeThrowError()
    {

    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags)
    {
        boolean noMoreSamples = readIndex == sampleOffsets.length;

        if (noMoreSamples && !endOfStream)
        {
            // end of stream flag
            buffer.n(4);

            // buffer read
            return -4;
        }

        // format required, or not sent yet
        if ((readFlags & 2) != 0 || !formatSent)
        {
            formatHolder.format = format;
            formatSent = true;
            // format read
            return -5;
        }

        // nothing read
        if (noMoreSamples) return -3;

        int sampleIndex = readIndex;
        // not peeking
        if ((readFlags & 1) == 0)
        {
            readIndex += 1;
        }
        // sample data not omitted
        if ((readFlags & 4) == 0)
        {
            byte[] sampleData = encryptionHelper.encode(manifest.samples[sampleIndex]);
            buffer.p(sampleData.length);

            buffer.e.put(sampleData);
        }

        buffer.g = sampleOffsets[sampleIndex];
        // key frame flag
        buffer.n(1);

        return -4;
    }

    @Override
    public int skipData(long positionUs)
    {
        // Math.max keeps the position from moving backward, so the count is never negative. With
        // readIndex 2, a search result of 5 skips 3 samples and a result of 1 skips 0.
        int newReadIndex = Math.max(readIndex, StringTable.binarySearchCeil(sampleOffsets, positionUs, true, false));

        int skipCount = newReadIndex - readIndex;

        readIndex = newReadIndex;

        return skipCount;
    }
}
