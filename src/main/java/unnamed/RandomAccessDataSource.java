/*
 * Serves positional reads, length and close over a RandomAccessFile. Every method is synchronized
 * so the shared file pointer set by seek can't be moved by another thread mid-read. read loops
 * until the requested length is filled or the file ends.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomAccessDataSource extends BaseFileAccess {
   public final RandomAccessFile file;

   public RandomAccessDataSource(boolean isNetwork, RandomAccessFile file) {
      super(isNetwork);
      this.file = file;
   }

   @Override
   public synchronized int read(long position, byte[] buffer, int offset, int length) {
      try {
         this.file.seek(position);
         int totalRead = 0;

         while(totalRead < length) {
            int bytesRead = this.file.read(buffer, offset + totalRead, length - totalRead);
            // At end of file, returns -1 only if nothing was read; asking for 100 bytes with 40
            // left returns 40, and the next call at that position returns -1.
            if (bytesRead == -1) {
               if (totalRead == 0) {
                  return -1;
               }
               break;
            }

            totalRead += bytesRead;
         }

         return totalRead;
      } catch (Throwable thrown) {
         // IOException and other checked exceptions leave unchanged even though read declares
         // none.
         throw rethrow(thrown);
      }
   }

   @Override
   public synchronized long length() throws IOException {
      return this.file.length();
   }

   @Override
   public synchronized void close() throws IOException {
      this.file.close();
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the checked throwable passes the compiler; the
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
