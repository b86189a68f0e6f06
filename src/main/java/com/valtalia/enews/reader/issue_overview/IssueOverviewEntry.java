package com.valtalia.enews.reader.issue_overview;

import android.graphics.Bitmap;

/**
 * One row of the overview, either a section header or a page item as set by type.
 */
public class IssueOverviewEntry
{
  public Bitmap bitmap;
  public boolean hidden;
  public long itemId;
  public boolean marked = false;
  public int pageNumber = -1;
  public int sectionIndex = 0;
  public String sourceId = "";
  public String title;
  public IssueOverviewItemAdapter.ItemType type;
  
  /**
   * The constructors leave type null. The adapter calls getType().ordinal(), so entries shown
   * there must come from createItem or createSection.
   */
  public IssueOverviewEntry(String paramString, long id)
  {
    title = paramString;
    itemId = id;
  }
  
  public IssueOverviewEntry(String paramString, long id, int sectionIndex)
  {
    title = paramString;
    itemId = id;
    this.sectionIndex = sectionIndex;
  }
  
  /**
   * Sets all item fields: paramBoolean1 becomes marked and paramBoolean2 becomes hidden.
   */
  public static IssueOverviewEntry createItem(String paramString1, long paramLong1, String paramString2, Bitmap paramBitmap, boolean paramBoolean1, int pageNumber, int sectionIndex, boolean paramBoolean2)
  {
    IssueOverviewEntry localThumbnailEntry = new IssueOverviewEntry(paramString1, paramLong1);
    localThumbnailEntry.type = IssueOverviewItemAdapter.ItemType.ITEM;
    localThumbnailEntry.sourceId = paramString2;
    localThumbnailEntry.bitmap = paramBitmap;
    localThumbnailEntry.marked = paramBoolean1;
    localThumbnailEntry.pageNumber = pageNumber;
    localThumbnailEntry.sectionIndex = sectionIndex;
    localThumbnailEntry.hidden = paramBoolean2;
    return localThumbnailEntry;
  }
  
  public static IssueOverviewEntry createSection(String paramString, long id, int sectionIndex)
  {
    // A section keeps pageNumber -1, sourceId "" and no bitmap.
    IssueOverviewEntry localEntry = new IssueOverviewEntry(paramString, id, sectionIndex);
    localEntry.type = IssueOverviewItemAdapter.ItemType.SECTION;
    return localEntry;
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
  
  public void setBitmap(Bitmap paramBitmap)
  {
    bitmap = paramBitmap;
  }
}
