/*
 * Connects SimpleDecoder to subtitles, using two input and two output buffers. Decoding takes the
 * input buffer's bytes, has the subclass's decodeBytes turn them into a CueTimeline, and stores
 * that in the output buffer. A SubtitleDecoderException from decodeBytes is returned rather than
 * thrown, and g wraps any other throwable in one. Output buffers created by f pass themselves to
 * the decoder's p when their o runs.
 */
package unnamed;

import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.text.SubtitleDecoderException;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

public abstract class SubtitleDecoderBase extends SimpleDecoder implements SubtitleDecoder {

    public final String decoderName;

    public SubtitleDecoderBase(String str) {
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        this.decoderName = str;
        s(1024);
    }

    @Override
    public DecoderException h(DecoderInputBuffer ib, OutputBufferOwner ob, boolean z) {
        return decodeInternal((SubtitleInputBuffer) ib, (SubtitleOutputBuffer) ob, z);
    }

    @Override
    public final SubtitleDecoderException g(Throwable th) {
        return new SubtitleDecoderException("Unexpected decode error", th);
    }

    /**
     * Subclass hook that receives the buffer's backing array and a valid length. The flag passed
     * to h is handed through unchanged.
     */
    public abstract CueTimeline decodeBytes(byte[] bArr, int i, boolean z) throws SubtitleDecoderException;

    public final SubtitleDecoderException decodeInternal(SubtitleInputBuffer subtitleInputBuffer, SubtitleOutputBuffer subtitleOutputBuffer, boolean z) {
        try {
            // Data missing from the input buffer throws NullPointerException, which the catch
            // below does not handle.
            ByteBuffer buffer = Preconditions.checkNotNull(subtitleInputBuffer.e);
            // The whole backing array is passed with limit as the length, so bytes must start at
            // index 0 of the array.
            CueTimeline decodeBytes = decodeBytes(buffer.array(), buffer.limit(), z);
            subtitleOutputBuffer.p(subtitleInputBuffer.g, decodeBytes, subtitleInputBuffer.k);
            subtitleOutputBuffer.e = false;
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }

    @Override
    public void setPositionUs(long positionUs) {
    }

    @Override
    public final SubtitleInputBuffer e() {
        return new SubtitleInputBuffer();
    }

    @Override
    public final SubtitleOutputBuffer f() {
        return new SubtitleOutputBuffer() {
            @Override
            public void o() {
                SubtitleDecoderBase.this.p(this);
            }
        };
    }
}
