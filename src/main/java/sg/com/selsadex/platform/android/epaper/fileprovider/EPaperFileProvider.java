/*
 * Declares a FileProvider subclass with an empty body that adds no behavior of its own.
 */
package sg.com.selsadex.platform.android.epaper.fileprovider;

import androidx.core.content.FileProvider;

public final class EPaperFileProvider extends FileProvider {
}
