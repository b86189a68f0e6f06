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

/**
 * Shows section headers and page thumbnails in one list. The view type is the ItemType ordinal:
 * SECTION is 0 and ITEM is 1.
 */
public class IssueOverviewItemAdapter
  extends RecyclerView.Adapter
{
  public ItemClickListener clickListener;
  public final Issue issue;
  public List<IssueOverviewEntry> items;
  
  public IssueOverviewItemAdapter(Issue paramIssue2, ArrayList paramArrayList, ItemClickListener paramItemClickListener)
  {
    issue = paramIssue2;
    // Stable ids require getItemId to stay unique and unchanged for each entry. The list is kept
    // by reference, so changes to it need an adapter notification.
    setHasStableIds(true);
    items = paramArrayList;
    clickListener = paramItemClickListener;
  }
  
  public static ItemClickListener getClickListener(IssueOverviewItemAdapter adapter)
  {
    return adapter.clickListener;
  }
  
  public final void bindItem(ItemViewHolder paramItemViewHolder, int paramInt)
  {
    if (((IssueOverviewEntry)items.get(paramInt)).isHidden())
    {
      // A hidden entry returns after hiding the spinner and clearing its label and image; its
      // card shows blank, as a new row does.
      paramItemViewHolder.loadingView.setVisibility(View.GONE);
      paramItemViewHolder.itemLayout.setVisibility(View.VISIBLE);
      paramItemViewHolder.labelView.setText("");
      paramItemViewHolder.imageView.setImageDrawable(null);
      return;
    }
    String str = ((IssueOverviewEntry)items.get(paramInt)).getTitle();
    paramItemViewHolder.labelView.setText(str);
    Bitmap localBitmap = ((IssueOverviewEntry)items.get(paramInt)).getBitmap();
    if (localBitmap != null)
    {
      paramItemViewHolder.loadingView.setVisibility(View.GONE);
      paramItemViewHolder.itemLayout.setVisibility(View.VISIBLE);
      // The label width matches the thumbnail: a 300-px-wide bitmap gives a 300-px label. Without
      // a bitmap, the width is fixed at 400 px.
      paramItemViewHolder.labelView.setWidth(localBitmap.getWidth());
      paramItemViewHolder.imageView.setImageBitmap(localBitmap);
    }
    else
    {
      paramItemViewHolder.itemLayout.setVisibility(View.GONE);
      paramItemViewHolder.labelView.setWidth(400);
    }
  }
  
  public final void bindSectionHeader(SectionViewHolder paramSectionViewHolder, int paramInt)
  {
    String str = ((IssueOverviewEntry)items.get(paramInt)).getTitle();
    paramSectionViewHolder.titleView.setText(str);
  }
  
  public IssueOverviewEntry findSectionBefore(int paramInt)
  {
    // Scans backward from paramInt, including it. Returns null when no section lies at or before
    // it.
    for (int i = paramInt; i >= 0; i--) {
      if (getItemViewType(i) == IssueOverviewItemAdapter.ItemType.SECTION.ordinal()) {
        return (IssueOverviewEntry)items.get(i);
      }
    }
    return null;
  }
  
  public IssueOverviewEntry findSectionByIndex(int paramInt)
  {
    for (int i = 0; i < items.size(); i++)
    {
      // Returns the first section whose sectionIndex matches, or null if there is none.
      if ((getItemViewType(i) == IssueOverviewItemAdapter.ItemType.SECTION.ordinal()) && (((IssueOverviewEntry)items.get(i)).getSectionIndex() == paramInt)) {
        return (IssueOverviewEntry)items.get(i);
      }
    }
    return null;
  }
  
  public IssueOverviewEntry getEntry(int paramInt)
  {
    return (IssueOverviewEntry)items.get(paramInt);
  }
  
  public int findPositionByPage(int paramInt)
  {
    int i = -1;
    for (int j = 0; j < items.size(); j++) {
      // The scan continues after a match, so the last matching item wins; the result is -1 if none
      // matches. The type check skips sections, which keep pageNumber -1.
      if ((((IssueOverviewEntry)items.get(j)).getType() == IssueOverviewItemAdapter.ItemType.ITEM) && (((IssueOverviewEntry)items.get(j)).getPageNumber() == paramInt)) {
        i = j;
      }
    }
    return i;
  }
  
  public int findPositionBySource(String paramString)
  {
    int i = -1;
    for (int j = 0; j < items.size(); j++) {
      // Same last-match rule. Sections carry sourceId "" and are excluded by the type check.
      if ((((IssueOverviewEntry)items.get(j)).getType() == IssueOverviewItemAdapter.ItemType.ITEM) && (((IssueOverviewEntry)items.get(j)).getSourceId().equals(paramString))) {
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
  public long getItemId(int paramInt)
  {
    return ((IssueOverviewEntry)items.get(paramInt)).getItemId();
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    return ((IssueOverviewEntry)items.get(paramInt)).getType().ordinal();
  }
  
  public void updateThumbnail(int paramInt, Resources paramResources)
  {
    IssueOverviewEntry localThumbnailEntry = (IssueOverviewEntry)items.get(paramInt);
    // Reloads the bitmap at the size from Dimens.thumbnail_item_height_factor, then redraws only
    // this row.
    localThumbnailEntry.setBitmap(PageThumbnails.load(issue, localThumbnailEntry.getPageNumber(), paramResources.getDimensionPixelSize(Dimens.thumbnail_item_height_factor)));
    notifyItemChanged(paramInt);
  }
  
  

  public void bindHolder(BaseViewHolder paramBaseViewHolder, int paramInt)
  {
    if (getItemViewType(paramInt) == ItemType.SECTION.ordinal()) {
      bindSectionHeader((SectionViewHolder)paramBaseViewHolder, paramInt);
    } else {
      bindItem((ItemViewHolder)paramBaseViewHolder, paramInt);
    }
    // The tag holds the entry, so a click can report it without a lookup.
    paramBaseViewHolder.itemView.setTag(items.get(paramInt));
  }
  
  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Any type other than SECTION's ordinal gets an item holder.
    if (paramInt == ItemType.SECTION.ordinal()) {
      return new SectionViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(LayoutResources.thumbnail_section_header_view, paramViewGroup, false));
    }
    return new ItemViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(LayoutResources.thumbnail_item_view, paramViewGroup, false));
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHolder((BaseViewHolder)paramViewHolder, paramInt);
  }
  
  public static abstract interface ItemClickListener
  {
    public abstract void onItemClick(IssueOverviewEntry paramThumbnailEntry, int item);
  }
  
  public static enum ItemType
  {
    SECTION,
    ITEM;
    
    private ItemType() {}
    
    public static ItemType[] getAll()
    {
      // Builds a fresh array on each call, so callers may modify it.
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
    
    public ItemViewHolder(View paramView)
    {
      super(paramView);
      labelView = ((TextView)paramView.findViewById(Ids.bookmark_label));
      imageView = ((ImageView)paramView.findViewById(Ids.thumbnail_image));
      loadingView = ((ProgressBar)paramView.findViewById(Ids.thumbnail_loading_progress));
      itemLayout = ((CardView)paramView.findViewById(Ids.item_layout));
      paramView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View paramView)
    {
      // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending; it is
      // passed on unchanged.
      IssueOverviewItemAdapter.getClickListener(IssueOverviewItemAdapter.this).onItemClick((IssueOverviewEntry)itemView.getTag(), getAdapterPosition());
    }
  }
  
  public abstract class BaseViewHolder
    extends RecyclerView.ViewHolder
  {
    public BaseViewHolder(View paramView)
    {
      super(paramView);
    }
  }
  
  public class SectionViewHolder
    extends IssueOverviewItemAdapter.BaseViewHolder
  {
    public TextView titleView;
    
    public SectionViewHolder(View paramView)
    {
      super(paramView);
      titleView = ((TextView)paramView.findViewById(Ids.thumbnail_section_name));
    }
  }
}
