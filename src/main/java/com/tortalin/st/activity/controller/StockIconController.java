/*
 * Shows the latest index and its change on the home screen stock widget, and opens a stock dialog
 * when the widget is tapped. The constructor subscribes to the shared StockAPIManager's loadStock
 * event, which calls onStockUpdated to refresh the title and subtitle, and then wires the click
 * listener. It must be built after the activity's layout is set, since it looks up views by id.
 */
package com.tortalin.st.activity.controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tortalin.android.event.Event;
import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.api.stock.StockAPIManager;
import com.tortalin.st.widget.StockDialog;

import java.util.Observable;
import java.util.Observer;

public class StockIconController {
	private StockAPIManager mStockAPIManager = null;
	private Activity mActivity = null;
	
	public StockIconController(Activity activity){
		this.mActivity = activity;
		this.mStockAPIManager = StockAPIManager.getInstance(activity);
		// onStockUpdated runs only for the loadStock event; other events reaching this observer
		// are ignored.
		mStockAPIManager.loadStock(new Observer(){
			public void update(Observable observable, Object data) {
				if (Event.equals(data, "loadStock")){
					onStockUpdated();
				}
			}
		});
		View stockWidgetView = mActivity.findViewById(R.id.home_stock_widget_view);
		stockWidgetView.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				showDialog();
			}
		});
	};
	
	/**
	 * Returns null and shows nothing until the manager reports its data ready. Otherwise it
	 * records a page view, fills the builder with the index, all three stock lists and their
	 * update times, and shows the dialog.
	 */
	public Dialog showDialog(){
		Dialog dialog = null;
		if(mStockAPIManager.isDataReady()){
			NetRatings.getInstance(mActivity).submitTitle("TAB_STOCKS", "l");
			StockDialog.Builder customBuilder = new StockDialog.Builder(mActivity);
			customBuilder.setStIndex(mStockAPIManager.getStiStock().getIndex());
			customBuilder.setStDelta(mStockAPIManager.getStiStock().getDelta());
			customBuilder.setRegionalStocks(mStockAPIManager.getRegionalStocks());
			customBuilder.setRegionalStocksLastUpdated(mStockAPIManager.getRegionalStocksLastUpdated());
			customBuilder.setUsStocks(mStockAPIManager.getUsStocks());
			customBuilder.setUsStocksLastUpdated(mStockAPIManager.getUsStocksLastUpdated());
			customBuilder.setTop20Stocks(mStockAPIManager.getTop20Stocks());
			customBuilder.setTop20StocksLastUpdated(mStockAPIManager.getTop20StocksLastUpdated());
			dialog = customBuilder.create();
			dialog.show();
		}
		return dialog;
	}

	public void onStockUpdated(){
		Log.i("DEBUG", "onStockUpdated");
		if(mStockAPIManager.getStiStock() != null){
			String index = mStockAPIManager.getStiStock().getIndex();
			TextView titleView = (TextView) mActivity.findViewById(R.id.home_stock_title);
			titleView.setText(index);
			titleView.setTextColor(Color.GRAY);
			titleView.requestLayout();
			String delta = mStockAPIManager.getStiStock().getDelta();
			TextView subtitleView = (TextView) mActivity.findViewById(R.id.home_stock_subtitle);
			subtitleView.setText(delta);
			// Only a delta beginning with "+" is green; anything else, including a value with no
			// sign, is red.
			if(delta.startsWith("+")){
				subtitleView.setTextColor(Color.GREEN);
			}
			else
				subtitleView.setTextColor(Color.RED);
			subtitleView.requestLayout();
		}
	}
	
	public boolean isDataReady(){
		return mStockAPIManager.isDataReady();
	}
}
