/*
 * Describes a file record by name, last-modified time, size, offset and an optional File, ordered
 * by name and then by time. hasFile and isMissing report whether a File was given, and a size of
 * -1 marks the size as unknown.
 */
package unnamed;

import java.io.File;

public abstract class FileEntry implements Comparable {
   public final boolean hasFile;
   public final long lastModified;
   public final String name;
   public final long offset;
   public final long size;
   public final File file;

   public FileEntry(String name, long lastModified, long size, long offset, File file) {
      this.name = name;
      this.lastModified = lastModified;
      this.size = size;
      boolean fileExists;
      if (file != null) {
         fileExists = true;
      } else {
         fileExists = false;
      }

      this.hasFile = fileExists;
      this.file = file;
      this.offset = offset;
   }

   /**
    * Names compare with String.compareTo; on equal names the time difference picks -1, 0 or 1, so
    * times 5 and 9 give -4 and the result is -1.
    */
   public int compareEntries(FileEntry entry) {
      if (!this.name.equals(entry.name)) {
         return this.name.compareTo(entry.name);
      }

      long diff = this.lastModified - entry.lastModified;
      if (diff == 0L) {
         return 0;
      }
      return diff < 0L ? -1 : 1;
   }

   public boolean isMissing() {
      return !this.hasFile;
   }

   @Override
   public int compareTo(Object other) {
      // The cast means comparing with anything other than a FileEntry throws ClassCastException.
      return this.compareEntries((FileEntry)other);
   }

   public boolean isUnknownSize() {
      return this.size == -1L;
   }

   @Override
   public String toString() {
      // Prints only time and size, such as "[5, 100]"; the name is left out.
      return "[" + this.lastModified + ", " + this.size + "]";
   }
}
