/*
 * Base for a list of primitive longs. elements is the backing array and size counts the valid
 * leading entries, so get, joinToString, equals and hashCode only look at indexes below size.
 * toString goes through joinToStringDefault, which fills defaults from mask bits before delegating
 * to joinToString.
 */
package unnamed;

public abstract class LongList {
   public long[] elements;
   public int size;

   public LongList(int initialCapacity, DefaultConstructorMarker marker) {
      this(initialCapacity);
   }

   public LongList(int initialCapacity) {
      // A zero capacity reuses the array from LongArrays.empty() instead of allocating.
      this.elements = initialCapacity == 0 ? LongArrays.empty() : new long[initialCapacity];
   }

   // Bits in mask select the default value for each optional argument.
   public static String joinToStringDefault(LongList list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, int mask, Object superMarker) {
      // Mask bit 1 sets separator, 2 prefix, 4 postfix, 8 limit -1 and 16 truncated. A non-null
      // superMarker goes to Assertions.fail instead.
      if(superMarker == null) {
         if((mask & 1) != 0) {
            separator = ", ";
         }

         if((mask & 2) != 0) {
            prefix = "";
         }

         if((mask & 4) != 0) {
            postfix = "";
         }

         if((mask & 8) != 0) {
            limit = -1;
         }

         if((mask & 16) != 0) {
            truncated = "...";
         }

         return list.joinToString(separator, prefix, postfix, limit, truncated);
      } else {
         Assertions.fail("Super calls with default arguments not supported in this target, function: joinToString");
         return null;
      }
   }

   public final long get(int index) {
      if(index < 0 || index >= this.size) {
         Preconditions.fail("Index must be between 0 and size");
      }

      return this.elements[index];
   }

   public final String joinToString(CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated) {
      StringBuilder builder = new StringBuilder();
      builder.append(prefix);
      long[] content = this.elements;
      int count = this.size;
      int index = 0;

      while(index < count) {
         long element = content[index];
         // Reaching limit ends the string with truncated and no postfix: elements 1, 2, 3 with
         // prefix "[", limit 2 and truncated "..." give "[1, 2...". A limit of -1 never matches,
         // so every element is written.
         if(index == limit) {
            builder.append(truncated);
            return builder.toString();
         } else {
            if(index != 0) {
               builder.append(separator);
            }

            builder.append(element);
            ++index;
         }
      }

      builder.append(postfix);
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      if(!(other instanceof LongList)) {
         return false;
      } else {
         LongList otherList = (LongList)other;
         if(otherList.size != this.size) {
            return false;
         } else {
            long[] content = this.elements;
            long[] otherContent = otherList.elements;
            IndexRange range = MathUtils.until(0, this.size);
            int index = range.getFirst();
            int last = range.getLast();
            // An empty range, as for two empty lists, counts as equal. Otherwise the first
            // differing element returns false, and lists of any two LongList subclasses can be
            // equal.
            if(index <= last) {
               while(content[index] == otherContent[index]) {
                  if(index == last) {
                     return true;
                  }

                  ++index;
               }

               return false;
            } else {
               return true;
            }
         }
      }
   }

   @Override
   public int hashCode() {
      long[] content = this.elements;
      int count = this.size;
      int hash = 0;

      for(int index = 0; index < count; ++index) {
         // Each element's hash is multiplied by 31 and summed, so [1, 2] hashes to 93, the same as
         // [2, 1].
         hash += Long.hashCode(content[index]) * 31;
      }

      return hash;
   }

   @Override
   public String toString() {
      // Mask 25 is bits 1, 8 and 16, so only "[" and "]" are taken as passed, and [1, 2] prints as
      // "[1, 2]".
      return joinToStringDefault(this, (CharSequence)null, "[", "]", 0, (CharSequence)null, 25, (Object)null);
   }
}
