/*
 * A mutable holder for parse progress: start/end indexes, mode and counters, optional ranges, an
 * offset/length window and collected items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ParseState {
 public ParseContext owner;
 public int startIndex, endIndex;
 public boolean finished;
 public int mode, state, level, count;
 /**
  * Null until assigned, so readers must check before use.
  */
 public int[] ranges = null;
 public int offset = 0, length = 0;
 public final List items = new ArrayList();
 /**
  * Starts at -1, which lies outside any valid index into items.
  */
 public int selectedIndex = -1;
 public int getEndIndex() {
  return endIndex;
 }
 public int getOffset() {
  return offset;
 }
 public int getLength() {
  return length;
 }
 
 public int getStartIndex() {return startIndex;}
}
