/*
 * Single-method contract for objects that expose a File through getFile.
 */
package unnamed;

import java.io.File;

public interface FileProvider2 {

    File getFile();

}
