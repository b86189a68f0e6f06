/*
 * Shows print sections as tappable date rows in a RecyclerView, each row showing its section's
 * date through Util.getPrintDisplayDate. The list comes from the constructor or from setList,
 * which replaces it and redraws every row. A tap plays a slide animation whose direction depends
 * on the previously tapped position, records the new position, and then passes the section and
 * position to the listener. That listener must be set with setItemClickListener before any tap,
 * because onClick calls it without a null check.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsadex.cachingmodule.model.PrintSection;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PrintCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = ArticleListRecyclerViewAdapter.class.getSimpleName();
	
	private List<PrintSection> mPrintSectionList = new ArrayList<PrintSection>();
	/**
	 * Starts at -1, so the first tap at any position picks the up-from-bottom animation. Later
	 * taps compare against the last tapped position.
	 */
	int mLastPosition = -1;
	protected OnItemClickListener mItemClickListener;
	
	private Context mContext;
	private String mSectionTitle;
	private int mSectionId;
	
	public interface OnItemClickListener {
		public void onClick(PrintSection printSection, int position);
	}
	
	public PrintCalendarAdapter(Context context, List<PrintSection> printSectionList) {
		this.mContext = context;
		mPrintSectionList = printSectionList;
	}

	@Override
	public int getItemCount() {
		return mPrintSectionList == null ? 0 : mPrintSectionList.size();
	}

	@Override
	public int getItemViewType(int position) {
			// Every row uses the same layout, so one constant view type lets any recycled holder
			// serve any position.
			return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final PrintSection printSection = mPrintSectionList.get(position);
		
		final PrintCalendarViewHolder holder = (PrintCalendarViewHolder) viewHolder;
		holder.tv_date.setText(Util.getPrintDisplayDate(printSection.getDate()));
		
		holder.row_container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			        // For example, after a tap at 3, a tap at 5 gives anim_up_from_bottom; a tap
			        // at 2 after that gives anim_down_from_top.
			        Animation animation = AnimationUtils.loadAnimation(mContext,
			            (position > mLastPosition) ? R.anim.anim_up_from_bottom : R.anim.anim_down_from_top);
			        holder.row_container.startAnimation(animation);
			        mLastPosition = position;
			        mItemClickListener.onClick(printSection, position);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int id) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View v = layoutInflater.inflate(R.layout.print_calendar_item, viewGroup, false);

		return new PrintCalendarViewHolder(v);
	}
	
	/**
	 * Stops any running row animation when the row leaves the window, so a reused holder does not
	 * carry it into another position.
	 */
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		((PrintCalendarViewHolder) holder).row_container.clearAnimation();
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	public void setList(List<PrintSection> printSectionList) {
		// A null list is ignored and the current rows stay.
		if (printSectionList != null) {
			mPrintSectionList = printSectionList;
			notifyDataSetChanged();
		}
	}
	
	public static class PrintCalendarViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout row_container;
		TextView tv_date;

		public PrintCalendarViewHolder(View itemView) {
			super(itemView);

			row_container = (RelativeLayout) itemView.findViewById(R.id.row_container);
			tv_date = (TextView) itemView.findViewById(R.id.text_date);
		}
	}
}
