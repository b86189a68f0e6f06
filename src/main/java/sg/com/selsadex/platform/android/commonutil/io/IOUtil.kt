/*
 * Reads a whole asset file into a String as UTF-8, with each nested use closing the buffered
 * reader, reader and stream even when reading throws.
 */
package sg.com.selsadex.platform.android.commonutil.io

import android.content.Context

import java.io.BufferedReader

public object IOUtil {
  public fun openAsset(context: Context, filename: String): String =
      context.assets.open(filename).use(block = { stream ->
      stream.reader(charset = Charsets.UTF_8).use(block = { reader ->
      reader.buffered(bufferSize = DEFAULT_BUFFER_SIZE).use(block
      = BufferedReader::readText) }) })
}
