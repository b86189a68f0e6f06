/*
 * Parses a stream manifest through another ParsingLoadable parser, then optionally copies it using
 * a list of items.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 包装另一个解析器，列表非空时返回用该列表复制出的清单
 */
public final class CopyingParser implements ParsingLoadable.Parser {
    public final ParsingLoadable.Parser upstreamParser;
    public final List copyItems;

    public CopyingParser(ParsingLoadable.Parser upstreamParser, List copyItems) {
        this.upstreamParser = upstreamParser;
        this.copyItems = copyItems;
    }

    @Override
    public StreamManifest parse(Uri uri, InputStream inputStream) throws IOException {
        // The upstream result is cast to StreamManifest, so the wrapped parser must produce one or
        // a ClassCastException is thrown.
        StreamManifest manifest = (StreamManifest) upstreamParser.parse(uri, inputStream);
        return (copyItems == null || copyItems.isEmpty()) ? manifest : 
               (StreamManifest) manifest.copy(copyItems);
    }
}
