/*
 * Supplies Media3 HLS playlist parsers: a() returns one built with no arguments, while b() builds
 * one from a playlist and a media playlist.
 */
package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;

public final class DefaultPlaylistParserFactory implements kn5 {
    @Override
    public androidx.media3.exoplayer.upstream.c.a b(androidx.media3.exoplayer.hls.playlist.c playlist, androidx.media3.exoplayer.hls.playlist.b mediaPlaylist) {
        return new HlsPlaylistParser(playlist, mediaPlaylist);
    }

    @Override
    public androidx.media3.exoplayer.upstream.c.a a() {
        return new HlsPlaylistParser();
    }
}
