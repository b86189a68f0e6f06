/*
 * Fetches market data into a process-wide singleton and tells observers when a full set is
 * present. loadStock registers the caller and issues four requests through APIManager: a JSON list
 * of active counters, caret-separated regional and US index text feeds, and an HTML page scraped
 * for the ST Index value, change and date. Each handler's after() writes into the shared fields
 * and calls onStockUpdated. That call notifies only once isDataReady finds every piece, so
 * notification does not depend on which request finishes last.
 */
package com.tortalin.st.api.stock;

import android.content.Context;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.android.api.PlainTextRequestHandler;
import com.tortalin.android.event.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAPIManager extends Observable {

	private static StockAPIManager singleton = null;
	
	protected Context mContext = null;
	
	/**
	 * Getters return these live lists, and each load clears and refills them in place, so held
	 * references see the new contents.
	 */
	private List<Stock> mTop20Stocks = new ArrayList<Stock>();
	private Date mTop20StocksLastUpdated = null;
	
	private List<StockStats> mRegionalStocks = new ArrayList<StockStats>();
	private Date mRegionalStocksLastUpdated = null;
	
	private List<StockStats> mUsStocks = new ArrayList<StockStats>();
	private Date mUsStocksLastUpdated = null;
	
	private String mDateString = "";
	private StockStats mStiStock = null;
	
	private APIManager mDefaultManager = null;
	
	/**
	 * The application context of the first call is kept for the life of the process; later
	 * contexts are ignored.
	 */
	public static StockAPIManager getInstance(Context context) {
		if (singleton == null) {
			singleton = new StockAPIManager(context);
		}
		return singleton;
	}

	private StockAPIManager(Context context) {
		mContext = context.getApplicationContext();
		mDefaultManager = new APIManager(mContext);
	}
	
	/**
	 * An empty but successful feed leaves its list empty, which keeps the whole set not ready.
	 */
	public boolean isDataReady() {
		return mTop20Stocks.size() > 0 &&
				mRegionalStocks.size() > 0 &&
				mUsStocks.size() > 0 &&
				!mDateString.equals("") &&
				mStiStock != null;
	}

	/**
	 * addObserver ignores an observer already registered, so repeated calls with the same observer
	 * do not duplicate notifications.
	 */
	public void loadStock(Observer o) {
		this.addObserver(o); // so that this object would notify the appropriate target when it's done loading
		
		mDefaultManager.get("http://stocks-api.example/active_stocks", new JSONRequestHandler() {
					
					public void onException(Exception e) {
						e.printStackTrace();
					}
					
					public void after() {
						super.after();
						
						// Entries are parsed into a separate list, which replaces the current list
						// and sets the timestamp only when the whole feed parses.
						
						JSONObject activeStockJSONObj = getResponse();
						// A null response skips parsing but still calls onStockUpdated.
						if (activeStockJSONObj != null) {
							try {
								JSONArray counterArray = 
									activeStockJSONObj.getJSONArray("counter");
								List<Stock> stocks = new ArrayList<Stock>();
								
								for (int i = 0; i < counterArray.length(); i++) {
									JSONObject counter = counterArray.getJSONObject(i);
									
									Stock stock = new Stock(
											counter.getString("position"),
											counter.getString("code"),
											counter.getString("name"),
											counter.getString("last_done"),
											counter.getString("change"),
											counter.getString("perc_change"),
											counter.getString("volume")
									);
									
									stocks.add(stock);
								}
								mTop20Stocks.clear();
								mTop20Stocks.addAll(stocks);
								mTop20StocksLastUpdated = new Date();
							} catch (JSONException e) {
								e.printStackTrace();
								// Returning here skips onStockUpdated and keeps the previous list
								// and timestamp.
								return;
							}	
						}
						
						onStockUpdated();
					}	
				});
		
		mDefaultManager.get("http://market-feed.example/mnt/interface/stocks/live_rindex.txt", new PlainTextRequestHandler() {
			
			public void onException(Exception e) {
				e.printStackTrace();
			}
			
			public void after() {
				super.after();
				
				String response = getResponse();
				// A null response here returns without calling onStockUpdated. A non-null one
				// clears the list first, so lines that fail to parse are simply absent.
				if (response != null) {
					mRegionalStocks.clear();
					StringTokenizer st = new StringTokenizer(response,"\n"); 

					while(st.hasMoreTokens()) {
						String line = st.nextToken();

						//split each line into 3 strings by caret delimiter.
						Scanner s = new Scanner(line).useDelimiter("[\\^]");

						if(s.hasNext()) {
							String name = s.next();                     
							// Example: "Hang Seng^23000.5^-120.3" becomes StockStats("HSI",
							// "23000.5", "-120.3"). Lines with fewer than three fields are
							// dropped, and fields past the third are ignored.
							if(name.equalsIgnoreCase("hang seng")) {
								name = "HSI";
							}

							if(s.hasNext()) {
								String index = s.next();

								if(s.hasNext()) {
									String delta = s.next();
									
									// The STI row stays out of the regional list, because the ST
									// Index comes from the HTML feed into mStiStock.
									if (!name.equalsIgnoreCase("STI")) {
										StockStats stockStats = new StockStats(name, index, delta);
										mRegionalStocks.add(stockStats);
									}
								}

							}
						}
					}
						
					mRegionalStocksLastUpdated = new Date();
					
					onStockUpdated();
				}	
			}
		});
		
		mDefaultManager.get("http://market-feed.example/mnt/interface/stocks/live_usindex.txt", new PlainTextRequestHandler() {
			
			public void onException(Exception e) {
				e.printStackTrace();
			}
			
			public void after() {
				super.after();
				
				String response = getResponse();
				if (response != null) {
					mUsStocks.clear();
					StringTokenizer st = new StringTokenizer(response,"\n"); 

					while(st.hasMoreTokens()) {
						String line = st.nextToken();

						//split each line into 3 strings by caret delimiter.
						Scanner s = new Scanner(line).useDelimiter("[\\^]");

						// Same three-field parsing as the regional feed, but names are kept as
						// given and no row is filtered.
						if (s.hasNext()) {         
							String name = s.next();

							if (s.hasNext()) {
								String index = s.next();

								if (s.hasNext()) {
									String delta = s.next();
									StockStats stockStats = new StockStats(name, index, delta);
									mUsStocks.add(stockStats);
								}
							}
						}
					}
						
					mUsStocksLastUpdated = new Date();
					onStockUpdated();
				}	
			}
		});
		
		mDefaultManager.get("http://market-feed.example/mnt/html/liveBTOSTindex.html", new PlainTextRequestHandler() {
			
			public void onException(Exception e) {
				e.printStackTrace();
			}
			
			public void after() {
				super.after();
				
				String response = getResponse();
				if (response != null) {
					boolean isUp;
					// Direction depends on whether "arrowDown" appears anywhere in the page, and
					// it sets the sign added to the delta below.
					if (response.indexOf("arrowDown") == -1) {
						isUp = true;
					} else { 
						isUp = false;
					}
					
					// Captures single-line text inside the first div whose closing tag is later
					// followed by a closing td; with no match, the previous date string stays.
					Pattern datePattern = Pattern.compile("<div[\\w\\W\\s]+?>(.+?)</div>[\\s\\S]+?</td>");
					Matcher dateMatcher = datePattern.matcher(response);
					if (dateMatcher.find()) {
						mDateString = dateMatcher.group(1).trim();
					}
					
					// The greedy group runs to the last "</span>" that is followed by optional
					// whitespace and an img tag.
					Pattern indexPattern = Pattern.compile("<span[\\w\\W\\s]+?>([\\w\\W\\s]+)</span>\\s*?<img");
					Matcher indexMatcher = indexPattern.matcher(response);
					if (indexMatcher.find()) {
						String index = indexMatcher.group(1).trim();
						
						// Both groups are reluctant, so the match stops at the first "</span>" after
						// the delta.
						Pattern deltaPattern = Pattern.compile("/><span[\\w\\W\\s]+?>([\\w\\W\\s]+?)</span>");
						Matcher deltaMatcher = deltaPattern.matcher(response);
						if (deltaMatcher.find()) {
							String delta = deltaMatcher.group(1).trim();
							// Example: delta "12.34" becomes "+12.34" with no down arrow, and
							// "-12.34" otherwise.
							if (isUp) {
								delta = "+" + delta;
							}
							else {
								delta = "-" + delta;
							}
							
							String name = "ST Index";
							
							// Replaced only when both the index and delta patterns match; the date
							// updates independently.
							mStiStock = new StockStats(name, index, delta);
						}
					}
					
					onStockUpdated();
				}
				
			}
		});
		
	}

	public List<Stock> getTop20Stocks() {
		return mTop20Stocks;
	}

	/**
	 * Setters swap the list object itself, so later loads clear and refill the list passed in.
	 */
	public void setTop20Stocks(List<Stock> top20Stocks) {
		this.mTop20Stocks = top20Stocks;
	}

	public List<StockStats> getRegionalStocks() {
		return mRegionalStocks;
	}

	public void setRegionalStocks(List<StockStats> regionalStocks) {
		this.mRegionalStocks = regionalStocks;
	}

	public List<StockStats> getUsStocks() {
		return mUsStocks;
	}

	public void setUsStocks(List<StockStats> usStocks) {
		this.mUsStocks = usStocks;
	}

	public String getDateString() {
		return mDateString;
	}

	public void setDateString(String dateString) {
		this.mDateString = dateString;
	}

	public StockStats getStiStock() {
		return mStiStock;
	}

	public void setStiStock(StockStats stiStock) {
		this.mStiStock = stiStock;
	}

	public Date getTop20StocksLastUpdated() {
		return mTop20StocksLastUpdated;
	}

	public Date getRegionalStocksLastUpdated() {
		return mRegionalStocksLastUpdated;
	}

	public Date getUsStocksLastUpdated() {
		return mUsStocksLastUpdated;
	}
	
	// notifies observers once every feed has been loaded
	private void onStockUpdated() {
		if (isDataReady()) {
			// notifyObservers delivers nothing unless setChanged was called first. Once every
			// piece is present, each later handler completion notifies again, so a reload can
			// produce up to four events.
			setChanged();
			notifyObservers(new Event("loadStock"));
			clearChanged();
		}
	}
	
}
