/*
 * Feeds a RecyclerView with a mixed list of section headers and page thumbnails for one issue.
 * Each position's view type is its entry's ItemType ordinal, which picks the header or item layout
 * in onCreateViewHolder and the binding in bindHolder. Binding tags the row view with its entry,
 * and a click on an item row passes that tag and the adapter position to the click listener.
 * Lookup helpers map page numbers, source ids and section indexes to positions or entries, and
 * updateThumbnail loads a page image into an entry and rebinds that row.
 */
package com.valtalia.enews.reader.issue_overview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Dimens;
import unnamed.Ids;
import unnamed.Issue;
import unnamed.LayoutResources;
import unnamed.PageThumbnails;

public class IssueOverviewItemAdapter
  extends RecyclerView.Adapter
{
  public ItemClickListener clickListener;
  public final Issue issue;
  public List<IssueOverviewEntry> items;
  
  public IssueOverviewItemAdapter(Issue issue, ArrayList items, ItemClickListener clickListener)
  {
    this.issue = issue;
    // Stable ids come from each entry's itemId, so ids must be unique across items and sections
    // for rebinding and animations to track rows.
    setHasStableIds(true);
    this.items = items;
    this.clickListener = clickListener;
  }
  
  public static ItemClickListener getClickListener(IssueOverviewItemAdapter adapter)
  {
    return adapter.clickListener;
  }
  
  public final void bindItem(ItemViewHolder holder, int position)
  {
    if (((IssueOverviewEntry)items.get(position)).isHidden())
    {
      // A hidden entry returns after hiding the spinner and clearing its label and image; its
      // card shows blank, as a new row does.
      holder.loadingView.setVisibility(View.GONE);
      holder.itemLayout.setVisibility(View.VISIBLE);
      holder.labelView.setText("");
      holder.imageView.setImageDrawable(null);
      return;
    }
    String title = ((IssueOverviewEntry)items.get(position)).getTitle();
    holder.labelView.setText(title);
    Bitmap bitmap = ((IssueOverviewEntry)items.get(position)).getBitmap();
    if (bitmap != null)
    {
      holder.loadingView.setVisibility(View.GONE);
      holder.itemLayout.setVisibility(View.VISIBLE);
      // The label takes the image's width so that the text matches the thumbnail beneath it.
      holder.labelView.setWidth(bitmap.getWidth());
      holder.imageView.setImageBitmap(bitmap);
    }
    else
    {
      // Without a bitmap the card stays hidden and the label takes a fixed width of 400 pixels
      // until updateThumbnail supplies the image.
      holder.itemLayout.setVisibility(View.GONE);
      holder.labelView.setWidth(400);
    }
  }
  
  public final void bindSectionHeader(SectionViewHolder holder, int position)
  {
    String title = ((IssueOverviewEntry)items.get(position)).getTitle();
    holder.titleView.setText(title);
  }
  
  public IssueOverviewEntry findSectionBefore(int position)
  {
    // Scans backward from position, including it. Returns null when no section lies at or before
    // it.
    for (int i = position; i >= 0; i--) {
      if (getItemViewType(i) == IssueOverviewItemAdapter.ItemType.SECTION.ordinal()) {
        return (IssueOverviewEntry)items.get(i);
      }
    }
    return null;
  }
  
  public IssueOverviewEntry findSectionByIndex(int sectionIndex)
  {
    // Returns the first section whose index matches, or null when none does.
    for (int i = 0; i < items.size(); i++)
    {
      if ((getItemViewType(i) == IssueOverviewItemAdapter.ItemType.SECTION.ordinal()) && (((IssueOverviewEntry)items.get(i)).getSectionIndex() == sectionIndex)) {
        return (IssueOverviewEntry)items.get(i);
      }
    }
    return null;
  }
  
  public IssueOverviewEntry getEntry(int position)
  {
    return (IssueOverviewEntry)items.get(position);
  }
  
  public int findPositionByPage(int pageNumber)
  {
    int i = -1;
    // The loop runs to the end, so with several matches the last position wins. For items with
    // page 3 at positions 2 and 5 the result is 5, and -1 means no match.
    for (int j = 0; j < items.size(); j++) {
      if ((((IssueOverviewEntry)items.get(j)).getType() == IssueOverviewItemAdapter.ItemType.ITEM) && (((IssueOverviewEntry)items.get(j)).getPageNumber() == pageNumber)) {
        i = j;
      }
    }
    return i;
  }
  
  public int findPositionBySource(String sourceId)
  {
    int i = -1;
    // Follows the same last-match rule as findPositionByPage, comparing source ids with equals.
    for (int j = 0; j < items.size(); j++) {
      if ((((IssueOverviewEntry)items.get(j)).getType() == IssueOverviewItemAdapter.ItemType.ITEM) && (((IssueOverviewEntry)items.get(j)).getSourceId().equals(sourceId))) {
        i = j;
      }
    }
    return i;
  }
  
  @Override
  public int getItemCount()
  {
    return items.size();
  }
  
  @Override
  public long getItemId(int position)
  {
    return ((IssueOverviewEntry)items.get(position)).getItemId();
  }
  
  @Override
  public int getItemViewType(int position)
  {
    return ((IssueOverviewEntry)items.get(position)).getType().ordinal();
  }
  
  public void updateThumbnail(int position, Resources resources)
  {
    IssueOverviewEntry entry = (IssueOverviewEntry)items.get(position);
    // The loaded bitmap replaces any earlier one, and notifyItemChanged then rebinds the row,
    // which shows the card sized to the new image.
    entry.setBitmap(PageThumbnails.load(issue, entry.getPageNumber(), resources.getDimensionPixelSize(Dimens.thumbnail_item_height_factor)));
    notifyItemChanged(position);
  }
  
  

  public void bindHolder(BaseViewHolder holder, int position)
  {
    if (getItemViewType(position) == ItemType.SECTION.ordinal()) {
      bindSectionHeader((SectionViewHolder)holder, position);
    } else {
      bindItem((ItemViewHolder)holder, position);
    }
    // ItemViewHolder.onClick later hands this tag to the listener, so it must be set on every
    // bind.
    holder.itemView.setTag(items.get(position));
  }
  
  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // SECTION's ordinal selects the header layout; every other type gets the thumbnail item
    // layout.
    if (viewType == ItemType.SECTION.ordinal()) {
      return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.thumbnail_section_header_view, parent, false));
    }
    return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.thumbnail_item_view, parent, false));
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindHolder((BaseViewHolder)holder, position);
  }
  
  public static abstract interface ItemClickListener
  {
    /**
     * item is the adapter position at click time, which can be RecyclerView.NO_POSITION while a
     * layout is pending.
     */
    public abstract void onItemClick(IssueOverviewEntry entry, int item);
  }
  
  public static enum ItemType
  {
    SECTION,
    ITEM;
    
    private ItemType() {}
    
    public static ItemType[] getAll()
    {
      // Returns a new array on each call, in declaration order, so callers may change it freely.
      ItemType[] arrayOfItemType = new ItemType[2];
      arrayOfItemType[0] = SECTION;
      arrayOfItemType[1] = ITEM;
      return arrayOfItemType;
    }
  }
  
  public class ItemViewHolder
    extends IssueOverviewItemAdapter.BaseViewHolder
    implements View.OnClickListener
  {
    public TextView labelView;
    public ImageView imageView;
    public ProgressBar loadingView;
    public CardView itemLayout;
    
    public ItemViewHolder(View view)
    {
      super(view);
      labelView = ((TextView)view.findViewById(Ids.bookmark_label));
      imageView = ((ImageView)view.findViewById(Ids.thumbnail_image));
      loadingView = ((ProgressBar)view.findViewById(Ids.thumbnail_loading_progress));
      itemLayout = ((CardView)view.findViewById(Ids.item_layout));
      view.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
      // As an inner class, the holder reaches the outer adapter's click listener through
      // IssueOverviewItemAdapter.this.
      IssueOverviewItemAdapter.getClickListener(IssueOverviewItemAdapter.this).onItemClick((IssueOverviewEntry)itemView.getTag(), getAdapterPosition());
    }
  }
  
  /**
   * Common type for both holders, which lets bindHolder cast by view type.
   */
  public abstract class BaseViewHolder
    extends RecyclerView.ViewHolder
  {
    public BaseViewHolder(View view)
    {
      super(view);
    }
  }
  
  public class SectionViewHolder
    extends IssueOverviewItemAdapter.BaseViewHolder
  {
    public TextView titleView;
    
    public SectionViewHolder(View view)
    {
      super(view);
      titleView = ((TextView)view.findViewById(Ids.thumbnail_section_name));
    }
  }
}
