/*
 * Contract for section readers, which are initialised with an output and an IdGenerator, fed data
 * through consume and reset by seek. Helper types: IdGenerator issues sequential track ids with an
 * optional prefix, TrackPayloadInfo carries per-track details for PayloadReaderFactory, and
 * SampleEntry holds a mime type, index and payload.
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.common.ParserException;

import java.util.Collections;
import java.util.List;

public interface SectionReader {
   void consume(BinaryReader data, int flags) throws ParserException;

   void init(SectionInput sectionInput, ExtractorOutput output, SectionReader.IdGenerator idGenerator);

   void seek();

   public static final class IdGenerator {
      public final String formatString;
      public final int idIncrement;
      public final int initialId;
      public int trackId;
      public String trackIdString;

      public IdGenerator(int initialId, int idIncrement) {
         // Integer.MIN_VALUE as prefixNumber means no prefix, so ids are plain numbers.
         this(Integer.MIN_VALUE, initialId, idIncrement);
      }

      public IdGenerator(int prefixNumber, int initialId, int idIncrement) {
         String prefix;
         if (prefixNumber != Integer.MIN_VALUE) {
            prefix = prefixNumber + "/";
         } else {
            prefix = "";
         }

         this.formatString = prefix;
         this.initialId = initialId;
         this.idIncrement = idIncrement;
         this.trackId = Integer.MIN_VALUE;
         this.trackIdString = "";
      }

      public void generateNewId() {
         int newId;
         // Integer.MIN_VALUE marks that no id exists yet, so the first call yields initialId and
         // each later call adds idIncrement. With prefix 3, initial 0 and increment 1, the ids are
         // "3/0", then "3/1".
         if (this.trackId == Integer.MIN_VALUE) {
            newId = this.initialId;
         } else {
            newId = this.trackId + this.idIncrement;
         }

         this.trackId = newId;
         this.trackIdString = this.formatString + this.trackId;
      }

      public String getStringId() {
         this.checkGenerated();
         return this.trackIdString;
      }

      public int getCurrentId() {
         this.checkGenerated();
         return this.trackId;
      }

      public final void checkGenerated() {
         // Both getters pass through here, so reading an id before generateNewId goes to
         // StateErrors.fail.
         if (this.trackId != Integer.MIN_VALUE) {
            return;
         }

         StateErrors.fail("generateNewId() must be called before retrieving ids.");
      }
   }

   public static final class SampleEntry {
      public final int  index;
      public final String mimeType;
      public final byte[]     payload;

      public SampleEntry(String mimeType, int index, byte[] payload) {
         this.mimeType = mimeType;
         this.index = index;
         this.payload = payload;
      }
   }

   public static final class TrackPayloadInfo {
      public final List descriptors;
      public final byte[] initData;
      public final String language;
      public final int trackId;
      public final int type;

      public TrackPayloadInfo(int trackId, String language, int type, List descriptors, byte[] initData) {
         this.trackId = trackId;
         this.language = language;
         this.type = type;
         // A null list becomes an empty one. A given list is wrapped as an unmodifiable view, so
         // later changes made through the original list still show through.
         if (descriptors == null) {
            descriptors = Collections.emptyList();
         } else {
            descriptors = Collections.unmodifiableList(descriptors);
         }

         this.descriptors = descriptors;
         this.initData = initData;
      }

      public int getBufferSize() {
         int currentType = this.type;
         // Type 2 gives 2048, type 3 gives 512, and every other type gives 0.
         if (currentType != 2) {
            currentType = this.type;
            if (currentType != 3) {
               return 0;
            } else {
               return 512;
            }
         } else {
            return 2048;
         }
      }
   }

   public interface PayloadReaderFactory {
      SectionReader createPayloadReader(int streamType, SectionReader.TrackPayloadInfo info);

      SparseArray createInitialPayloadReaders();
   }
}
