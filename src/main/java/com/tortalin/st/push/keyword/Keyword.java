/*
 * Represents one push keyword with its on/off state. It sends add, enable/disable and delete
 * requests to the same terms endpoint, and the requests differ only in the status value sent: 1,
 * then 1 or 0, then -1. Each call first registers the given observer. On a response it marks the
 * object changed, notifies every observer with an Event naming the action, and clears the flag.
 * Keywords are ordered by their term text.
 */
package com.tortalin.st.push.keyword;

import android.content.Context;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.APIRequestHandler;
import com.tortalin.android.event.Event;
import com.tortalin.st.app.STAppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.HttpEntity;

public class Keyword extends Observable implements Comparable<Keyword>{

	public String keyword;
	public boolean on;
	
	public Keyword(String word,boolean status) {
		this.keyword = word;
		this.on = status;
	}
	/**
	 * Uses case-sensitive String order, so "Zoo" sorts before "apple".
	 */
	public int compareTo(Keyword other) {
		return keyword.compareTo(other.keyword);
	}
	
	public void add(Context context,Observer o){
		// Observers accumulate across calls because none are removed here; Observable ignores a
		// second registration of the same observer.
		addObserver(o);
		Map<String, String> params = new HashMap<String, String>(STAppConfig.defaultParams(context));
		params.put("term", keyword);
		params.put("status", "1");

		APIManager apiManager = new APIManager(context);
		APIRequest request = new APIRequest(apiManager,
				"https://api.push.example/push_terms/set", "GET")
				.withDefaultParams(params);
		request.start(new APIRequestHandler(){

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
				
			}

			@Override
			public void onResponse(HttpEntity response) throws Exception {
				// notifyObservers does nothing unless setChanged has been called first, so this
				// order is required.
				setChanged();
				notifyObservers(new Event("add"));
				clearChanged();
			}
			
			
		});
	}
	
	public void enable(boolean enable,Context context,Observer o){
		addObserver(o);
		Map<String, String> params = new HashMap<String, String>(STAppConfig.defaultParams(context));
		params.put("term", keyword);
		if (enable)
			params.put("status", "1");
		else
			params.put("status", "0");
		// The event name follows the requested state, not the on field, which this method never
		// updates.
		final String eventName = enable ? "enable" : "disable";
		APIManager apiManager = new APIManager(context);
		APIRequest request = new APIRequest(apiManager,
				"https://api.push.example/push_terms/set", "GET")
				.withDefaultParams(params);
		request.start(new APIRequestHandler(){

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(HttpEntity response) throws Exception {
				setChanged();
				notifyObservers(new Event(eventName));
				clearChanged();
			}
			
			
		});
	}
	
	public void delete(Context context,Observer o){
		addObserver(o);
		Map<String, String> params = new HashMap<String, String>(STAppConfig.defaultParams(context));
		params.put("term", keyword);
		// Status -1 tells the server to remove the term, and observers receive a delete event.
		params.put("status", "-1");

		APIManager apiManager = new APIManager(context);
		APIRequest request = new APIRequest(apiManager,
				"https://api.push.example/push_terms/set", "GET")
				.withDefaultParams(params);
		request.start(new APIRequestHandler(){

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(HttpEntity response) throws Exception {
				setChanged();
				notifyObservers(new Event("delete"));
				clearChanged();
				
			}
			
			
		});
	}
}
