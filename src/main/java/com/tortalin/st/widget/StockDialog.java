/*
 * Shows market figures in a dialog: a headline index with its change, and up to three swipeable
 * pages of stock lists (regional, US and top-20), each with an optional update time. Builder
 * collects the data, and create() builds the dialog, wires a flip animation between the pages and
 * a legend view, attaches the pager adapter and loads a banner ad. The pager adapter works out
 * which pages exist from app config each time it is asked for a count, and builds each page when
 * the pager needs it. The pages read the dialog's data fields only when they are built, so
 * changing a field affects only pages built later. The two list adapters draw rows, making the
 * change field red when its text contains a minus sign and green otherwise.
 */
package com.tortalin.st.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortalin.android.anim.FlipAnimation;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.st.R;
import com.tortalin.st.activity.controller.BannerAdController;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.api.stock.Stock;
import com.tortalin.st.api.stock.StockStats;
import com.tortalin.st.app.STAppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data fields are public and are read by the pager adapter when each page is built, not copied
 * into the pages.
 */
public class StockDialog extends Dialog {

	/**
	 * Shown on every page as the headline figure.
	 */
	public String stIndex;
	/**
	 * Must be non-null before any page is built, because each page tests it for a minus sign to
	 * pick the red or green background.
	 */
	public String stDelta;
	/**
	 * A null list leaves that page's list view without an adapter, so the page shows no rows.
	 */
	public List<StockStats> regionalStocks;
	/**
	 * A null date leaves the page's update text as the layout defines it; otherwise it is shown
	 * with the pattern "EEE, MMM d, yyyy HH:mm".
	 */
	public Date regionalStocksLastUpdated;
	public List<StockStats> usStocks;
	public Date usStocksLastUpdated;
	public List<Stock> top20Stocks;
	public Date top20StocksLastUpdated;

	private Context cxt;
	/**
	 * These belong to each dialog; the pager shows pages bound to this dialog's data and cancel
	 * target.
	 */
	private StockDialogPagerAdapter awesomeAdapter;
	/**
	 * Set only by Builder.create; the legend button on each page calls showNext and the legend
	 * container calls showPrevious.
	 */
	ViewFlipper viewFlipper;
	private View legendContainer;
	private ViewPager stockDialogPager;

	/**
	 * Created in Builder.create and bound to the dialog's root layout under key 0.
	 */
	public BannerAdController mBannerAdController;

	/**
	 * Reports the "MINI_WIDGET_STOCKS" title to NetRatings on every construction, so each
	 * Builder.create call counts once.
	 */
	public StockDialog(Context context, int theme, String stIndex,
			String stDelta, List<StockStats> regionalStocks,
			Date regionalStocksLastUpdated, List<StockStats> usStocks,
			Date usStocksLastUpdated, List<Stock> top20Stocks,
			Date top20StocksLastUpdated) {
		super(context, theme);
		cxt = context;
		awesomeAdapter = new StockDialogPagerAdapter(context);
		this.stIndex = stIndex;
		this.stDelta = stDelta;
		this.regionalStocks = regionalStocks;
		this.regionalStocksLastUpdated = regionalStocksLastUpdated;
		this.usStocks = usStocks;
		this.usStocksLastUpdated = usStocksLastUpdated;
		this.top20Stocks = top20Stocks;
		this.top20StocksLastUpdated = top20StocksLastUpdated;
		NetRatings.getInstance(getContext()).submitTitle("MINI_WIDGET_STOCKS",
				"l");
	}

	/**
	 * Leaves every data field and the pager adapter null, so pages built from this instance's
	 * data would fail on stDelta.
	 */
	public StockDialog(Context context) {
		super(context);
	}

	/**
	 * Holds the values for the next dialog; nothing is checked, and create() passes each list by
	 * reference into the dialog.
	 */
	public static class Builder {

		private Context context;
		private String stIndex;
		private String stDelta;

		private List<StockStats> regionalStocks;
		private List<StockStats> usStocks;
		private List<Stock> top20Stocks;

		private Date regionalStocksLastUpdated;
		private Date usStocksLastUpdated;
		private Date top20StocksLastUpdated;

		public Builder(Context context) {
			this.context = context;
		}

		public String getStIndex() {
			return stIndex;
		}

		public void setStIndex(String stIndex) {
			this.stIndex = stIndex;
		}

		public String getStDelta() {
			return stDelta;
		}

		public void setStDelta(String stDelta) {
			this.stDelta = stDelta;
		}

		public List<StockStats> getRegionalStocks() {
			return regionalStocks;
		}

		public void setRegionalStocks(List<StockStats> regionalStocks) {
			this.regionalStocks = regionalStocks;
		}

		public List<StockStats> getUsStocks() {
			return usStocks;
		}

		public void setUsStocks(List<StockStats> usStocks) {
			this.usStocks = usStocks;
		}

		public List<Stock> getTop20Stocks() {
			return top20Stocks;
		}

		public void setTop20Stocks(List<Stock> top20Stocks) {
			this.top20Stocks = top20Stocks;
		}

		public Date getRegionalStocksLastUpdated() {
			return regionalStocksLastUpdated;
		}

		public void setRegionalStocksLastUpdated(
				Date regionalStocksLastUpdated) {
			this.regionalStocksLastUpdated = regionalStocksLastUpdated;
		}

		public Date getUsStocksLastUpdated() {
			return usStocksLastUpdated;
		}

		public void setUsStocksLastUpdated(Date usStocksLastUpdated) {
			this.usStocksLastUpdated = usStocksLastUpdated;
		}

		public Date getTop20StocksLastUpdated() {
			return top20StocksLastUpdated;
		}

		public void setTop20StocksLastUpdated(Date top20StocksLastUpdated) {
			this.top20StocksLastUpdated = top20StocksLastUpdated;
		}

		/**
		 * Each call builds a new dialog with its own flipper, pager, legend and banner controller.
		 */
		public StockDialog create() {

			// The same inflater and context serve the dialog layout, and the context is also what
			// the dialog's pager adapter keeps.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final StockDialog dialog = new StockDialog(context, R.style.Dialog,
					this.stIndex, this.stDelta, this.regionalStocks,
					this.regionalStocksLastUpdated, this.usStocks,
					this.usStocksLastUpdated, this.top20Stocks,
					this.top20StocksLastUpdated);

			// Inflated with no parent, so the layout parameters come from the addContentView call
			// below.
			View layout = inflater.inflate(R.layout.stock_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			// The legend buttons on pages flip this dialog's flipper.
			dialog.viewFlipper = (ViewFlipper) layout.findViewById(R.id.viewflipper);

			// Each view is scaled to 90% in both directions while it flips.
			float scaleDownFactor = 0.9f;
			long totalAnimationDuration = 500;

			// 500 ms split in two gives 250 ms per half: the outgoing flip runs 0 to 250 ms and
			// the incoming flip starts after a 250 ms offset.
			long eachAnimationDuration = totalAnimationDuration / 2;

			// Passing false lets each child keep its own linear interpolator rather than sharing
			// one.
			AnimationSet outAnimationSet = new AnimationSet(false);
			// The flip runs from 0 to 90 and both of its centre arguments get half the screen
			// width.
			FlipAnimation outFlipAnimation = new FlipAnimation(0.0f, 90.0f,
					DeviceUtil.getScreenWidth(context) / 2.0f,
					DeviceUtil.getScreenWidth(context) / 2.0f);
			outFlipAnimation.setDuration(eachAnimationDuration);
			outFlipAnimation.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(outFlipAnimation);
			// With no pivot given, this scale runs from 1.0 to 0.9 about the view's top-left
			// corner.
			ScaleAnimation outScaleAnimation = new ScaleAnimation(1.0f,
					scaleDownFactor, 1.0f, scaleDownFactor);
			outScaleAnimation.setDuration(eachAnimationDuration);
			outScaleAnimation.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(outScaleAnimation);
			dialog.viewFlipper.setOutAnimation(outAnimationSet);

			AnimationSet inAnimationSet = new AnimationSet(false);
			// Mirrors the outgoing flip, from -90 back to 0, so the incoming view turns in from
			// the opposite side.
			FlipAnimation inFlipAnimation = new FlipAnimation(-90, 0.0f,
					DeviceUtil.getScreenWidth(context) / 2.0f,
					DeviceUtil.getScreenWidth(context) / 2.0f);
			// This offset is set only on the flip; the incoming scale from 0.9 to 1.0 has none and
			// runs during the first 250 ms.
			inFlipAnimation.setStartOffset(eachAnimationDuration);
			inFlipAnimation.setDuration(eachAnimationDuration);
			inFlipAnimation.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(inFlipAnimation);
			ScaleAnimation inScaleAnimation = new ScaleAnimation(
					scaleDownFactor, 1.0f, scaleDownFactor, 1.0f);
			inScaleAnimation.setDuration(eachAnimationDuration);
			inScaleAnimation.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(inScaleAnimation);
			dialog.viewFlipper.setInAnimation(inAnimationSet);

			dialog.legendContainer = (View) layout
					.findViewById(R.id.legend_container);

			// Tapping the legend area steps the flipper back to its previous child.
			dialog.legendContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.viewFlipper.showPrevious();
				}
			});

			dialog.stockDialogPager = (ViewPager) layout
					.findViewById(R.id.viewpager);

			// ViewPager Adapter

			dialog.stockDialogPager
					.setAdapter(dialog.awesomeAdapter);

			// The root layout is cast to RelativeLayout, so stock_dialog's root must be one.
			dialog.mBannerAdController = new BannerAdController(
					context);
			dialog.mBannerAdController.putLayout(
					0, (RelativeLayout) layout);
			// The ad has id 0 and type "AdTypeStocks" and is loaded into slot 0, the slot
			// putLayout registered.
			Ad ad = new Ad(0L, "AdTypeStocks",
					null, null);
			dialog.mBannerAdController.loadAd(ad,
					0);
			
			dialog.setContentView(layout);
			// Touches outside the dialog cancel it, as does a tap on a page outside its widget
			// area.
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}
	}

	/**
	 * Page positions do not map straight to page kinds: mEnabledIndices translates position to
	 * kind.
	 */
	private class StockDialogPagerAdapter extends PagerAdapter {

		/**
		 * These IDs name page kinds, not positions; a position is looked up in mEnabledIndices to
		 * get one.
		 */
		private static final int REGIONAL_INDICES_ID = 0;
		private static final int US_INDICES_ID = 1;
		private static final int TOP_20_INDICES_ID = 2;

		private Context context;
		/**
		 * Rebuilt by every getCount call, so it always matches the config as of the latest count.
		 */
		private List<Integer> mEnabledIndices;

		public StockDialogPagerAdapter(Context context) {
			this.context = context;
			this.mEnabledIndices = new ArrayList<Integer>();
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getCount() {
			// Rebuilds the list each call; with regional turned off and US and top-20 turned on it
			// becomes [1, 2], the count is 2, and position 0 shows the US page.
			this.mEnabledIndices.clear();

			if (STAppConfig.getSTAppConfig()
					.getMarketRegionalIndicesEnabled()) {
				this.mEnabledIndices.add(REGIONAL_INDICES_ID);
			}

			if (STAppConfig.getSTAppConfig()
					.getMarketUSIndicesEnabled()) {
				this.mEnabledIndices.add(US_INDICES_ID);
			}

			if (STAppConfig.getSTAppConfig()
					.getMarketTop20IndicesEnabled()) {
				this.mEnabledIndices.add(TOP_20_INDICES_ID);
			}

			return this.mEnabledIndices.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = null;
			// Relies on getCount having filled mEnabledIndices; the pager asks for the count
			// before it builds pages.
			Integer indicesID = this.mEnabledIndices.get(position);

			switch (indicesID) {

			case REGIONAL_INDICES_ID:
				layout = inflater.inflate(
						R.layout.stock_dialog1, null);
				// Each list page gets a fresh adapter over the dialog's current list.
				if (regionalStocks != null) {
					ListView listView = (ListView) layout
							.findViewById(R.id.stock_dialog_regional_stocks_list);
					StockStatsAdapter adapter = new StockStatsAdapter(context,
							regionalStocks);
					listView.setAdapter(adapter);
				}

				if (regionalStocksLastUpdated != null) {
					// Uses the default locale and time zone; the three page cases build the same
					// text from their own date.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"EEE, MMM d, yyyy HH:mm");
					String lastUpdatedString = "Updated: "
							+ sdf.format(regionalStocksLastUpdated);
					((TextView) layout
							.findViewById(R.id.stock_dialog_last_updated_text))
							.setText(lastUpdatedString);
				}

				break;
			case US_INDICES_ID:
				layout = inflater.inflate(
						R.layout.stock_dialog2, null);
				if (usStocks != null) {
					ListView listView2 = (ListView) layout
							.findViewById(R.id.stock_dialog_us_stocks_list);
					StockStatsAdapter adapter2 = new StockStatsAdapter(
							context, usStocks);
					listView2.setAdapter(adapter2);
				}

				if (usStocksLastUpdated != null) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"EEE, MMM d, yyyy HH:mm");
					String lastUpdatedString = "Updated: "
							+ sdf.format(usStocksLastUpdated);
					((TextView) layout
							.findViewById(R.id.stock_dialog_last_updated_text))
							.setText(lastUpdatedString);
				}

				break;
			case TOP_20_INDICES_ID:
				layout = inflater.inflate(
						R.layout.stock_dialog3, null);
				if (top20Stocks != null) {
					ListView listView3 = (ListView) layout
							.findViewById(R.id.stock_dialog_top_20_stocks_list);
					StockAdapter adapter3 = new StockAdapter(context,
							top20Stocks);
					listView3.setAdapter(adapter3);
				}

				if (top20StocksLastUpdated != null) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"EEE, MMM d, yyyy HH:mm");
					String lastUpdatedString = "Updated: "
							+ sdf.format(top20StocksLastUpdated);
					((TextView) layout
							.findViewById(R.id.stock_dialog_last_updated_text))
							.setText(lastUpdatedString);
				}

				break;
			}

			// Click to dismiss dialog
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StockDialog.this.cancel();
				}
			});
			
			// Prevent click event from propagating to main layout
			LinearLayout widgetLayout = (LinearLayout) layout
					.findViewById(R.id.widget);
			// A child's click listener consumes the tap, so the page's cancel listener never sees
			// taps on the widget.
			widgetLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Do nothing
				}
			});

			LinearLayout pageIndicatorContainer = (LinearLayout) layout
					.findViewById(R.id.stock_dialog_page_indicator_container);

			// Draws one dot per enabled page and highlights the current one; with a count of 3 and
			// position 1 the dots read dark, light, dark. getCount also rebuilds mEnabledIndices
			// on each pass.
			for (int i = 0; i < this.getCount(); i++) {

				ImageView pageIndicatorIV = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels, 10 on each side of every dot.
				params.setMargins(10, 0, 10, 0);

				if (i == position) {
					pageIndicatorIV
							.setImageResource(R.drawable.icon_page_indicator);
				} else {
					pageIndicatorIV
							.setImageResource(R.drawable.icon_page_indicator_dark);
				}

				pageIndicatorContainer.addView(pageIndicatorIV, params);
			}

			((TextView) layout.findViewById(R.id.stock_dialog_st_index_text))
					.setText(stIndex);
			((TextView) layout.findViewById(R.id.stock_dialog_st_index_delta_text))
					.setText(stDelta);
			LinearLayout deltaContainer = (LinearLayout) layout
					.findViewById(R.id.stock_dialog_st_index_delta_text_container);

			// Any minus anywhere in the text makes it red, so "-0.5" is red while "+0.5" and
			// "0.00" are green.
			if (stDelta.contains("-")) {
				deltaContainer
						.setBackgroundResource(R.drawable.stock_dialog_delta_field_red_background);
			} else {
				deltaContainer
						.setBackgroundResource(R.drawable.stock_dialog_delta_field_green_background);
			}

			View legendButton = layout
					.findViewById(R.id.legend_button);
			// Moves this dialog's flipper to its next child (the legend) and reports the
			// "BUTTON_WIDGET_INFO" title.
			legendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewFlipper.showNext();
					NetRatings.getInstance(getContext()).submitTitle(
							"BUTTON_WIDGET_INFO", "l");
				}
			});

			((ViewPager) collection).addView(layout, 0);

			return layout;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Casts the key to LinearLayout, so the root of every stock_dialog page layout must be
			// a LinearLayout.
			return view == ((LinearLayout) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * Draws the top-20 rows: name, last price and change for each Stock.
	 */
	private class StockAdapter extends ArrayAdapter<Stock> {

		private final Context context;
		private final List<Stock> stocks;

		public StockAdapter(Context context, List<Stock> stocks) {

			// Handing the list to the base class makes its row count follow the same list that
			// getView reads.
			super(context, R.layout.stock_list_item_small_layout, stocks);

			this.context = context;
			this.stocks = stocks;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = convertView;
			// reuse views
			ViewHolder holder;

			// A new row is inflated only when the list has none to recycle; a recycled row brings
			// its ViewHolder back through its tag.
			if (rowView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(
						R.layout.stock_list_item_small_layout, null, true);

				holder = new ViewHolder();

				holder.nameTextView = (TextView) rowView
						.findViewById(R.id.stock_list_item_small_name_text);
				holder.lastTextView = (TextView) rowView
						.findViewById(R.id.stock_list_item_small_last_text);
				holder.changeTextView = (TextView) rowView
						.findViewById(R.id.stock_list_item_small_change_text);
				holder.changeContainer = (LinearLayout) rowView
						.findViewById(R.id.stock_list_item_small_change_text_container);

				rowView.setTag(holder);

			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			Stock stock = stocks.get(position);

			holder.nameTextView.setText(stock.getName());
			holder.lastTextView.setText(stock.getLastDone());
			holder.changeTextView.setText(stock.getChange());

			// getChange() must return non-null text; the same minus-sign rule as the headline
			// picks the red or green background.
			if (stock.getChange().contains("-")) {
				holder.changeContainer
						.setBackgroundResource(R.drawable.stock_dialog_delta_field_red_background);
			} else {
				holder.changeContainer
						.setBackgroundResource(R.drawable.stock_dialog_delta_field_green_background);
			}

			return rowView;
		}

		/**
		 * Caches the row's child views so a recycled row skips findViewById.
		 */
		class ViewHolder {
			public TextView nameTextView;
			public TextView lastTextView;
			public TextView changeTextView;
			public LinearLayout changeContainer;
		}
	}

	/**
	 * Draws the regional and US index rows: name, index value and delta for each StockStats.
	 */
	private class StockStatsAdapter extends ArrayAdapter<StockStats> {

		private final Context context;
		private final List<StockStats> stocks;

		public StockStatsAdapter(Context context, List<StockStats> stocks) {

			// The base class gets the same list, so the row count and getView's lookups agree.
			super(context, R.layout.stock_list_item_layout, stocks);

			this.context = context;
			this.stocks = stocks;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = convertView;
			// reuse views
			ViewHolder holder;

			if (rowView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(R.layout.stock_list_item_layout,
						null, true);

				holder = new ViewHolder();

				holder.nameTextView = (TextView) rowView
						.findViewById(R.id.stock_list_item_name_text);
				holder.indexTextView = (TextView) rowView
						.findViewById(R.id.stock_list_item_index_text);
				holder.deltaTextView = (TextView) rowView
						.findViewById(R.id.stock_list_item_delta_text);
				holder.deltaContainer = (LinearLayout) rowView
						.findViewById(R.id.stock_list_item_delta_text_container);

				rowView.setTag(holder);

			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			StockStats stock = stocks.get(position);

			holder.nameTextView.setText(stock.getName());
			holder.indexTextView.setText(stock.getIndex());
			holder.deltaTextView.setText(stock.getDelta());

			// getDelta() must return non-null text; any minus sign in it gives the red background.
			if (stock.getDelta().contains("-")) {
				holder.deltaContainer
						.setBackgroundResource(R.drawable.stock_dialog_delta_field_red_background);
			} else {
				holder.deltaContainer
						.setBackgroundResource(R.drawable.stock_dialog_delta_field_green_background);
			}

			return rowView;
		}

		/**
		 * Cached child views of one index row, stored as the row's tag.
		 */
		class ViewHolder {
			public TextView nameTextView;
			public TextView indexTextView;
			public TextView deltaTextView;
			public LinearLayout deltaContainer;
		}
	}
}
