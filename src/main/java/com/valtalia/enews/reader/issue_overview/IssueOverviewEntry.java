/*
 * Holds one row of the issue overview list, which type marks as either a section header or a page
 * thumbnail item. createSection sets only the title, id and section index. createItem also carries
 * the source id, bitmap, marked and hidden flags and the page number. The adapter reads type for
 * every row, so an entry made with a plain constructor needs its type set before use. The bitmap
 * is the only field with a setter, and it is how the thumbnail gets filled in later.
 */
package com.valtalia.enews.reader.issue_overview;

import android.graphics.Bitmap;

public class IssueOverviewEntry
{
  public Bitmap bitmap;
  public boolean hidden;
  /**
   * Returned as the adapter's stable id, so it should differ from row to row.
   */
  public long itemId;
  public boolean marked = false;
  /**
   * -1 means no page, as for sections.
   */
  public int pageNumber = -1;
  public int sectionIndex = 0;
  public String sourceId = "";
  public String title;
  public IssueOverviewItemAdapter.ItemType type;
  
  public IssueOverviewEntry(String title, long id)
  {
    this.title = title;
    itemId = id;
  }
  
  public IssueOverviewEntry(String title, long id, int sectionIndex)
  {
    this.title = title;
    itemId = id;
    this.sectionIndex = sectionIndex;
  }
  
  /**
   * Sets all item fields.
   */
  public static IssueOverviewEntry createItem(String title, long id, String sourceId, Bitmap bitmap, boolean marked, int pageNumber, int sectionIndex, boolean hidden)
  {
    IssueOverviewEntry entry = new IssueOverviewEntry(title, id);
    entry.type = IssueOverviewItemAdapter.ItemType.ITEM;
    entry.sourceId = sourceId;
    entry.bitmap = bitmap;
    entry.marked = marked;
    entry.pageNumber = pageNumber;
    entry.sectionIndex = sectionIndex;
    entry.hidden = hidden;
    return entry;
  }
  
  public static IssueOverviewEntry createSection(String title, long id, int sectionIndex)
  {
    IssueOverviewEntry entry = new IssueOverviewEntry(title, id, sectionIndex);
    entry.type = IssueOverviewItemAdapter.ItemType.SECTION;
    return entry;
  }
  
  public Bitmap getBitmap()
  {
    return bitmap;
  }
  
  public long getItemId()
  {
    return itemId;
  }
  
  public int getPageNumber()
  {
    return pageNumber;
  }
  
  public int getSectionIndex()
  {
    return sectionIndex;
  }
  
  public String getSourceId()
  {
    return sourceId;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public IssueOverviewItemAdapter.ItemType getType()
  {
    return type;
  }
  
  public boolean isHidden()
  {
    return hidden;
  }
  
  public boolean isMarked()
  {
    return marked;
  }
  
  public void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }
}
