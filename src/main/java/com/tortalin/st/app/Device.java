/*
 * Holds one device record from the startup response and logs it out on the server. delete
 * registers the caller's Observer, POSTs the default parameters plus this device's fields, then
 * notifies once with a "delete" or "delete_failed" Event and unregisters that Observer.
 */
package com.tortalin.st.app;

import android.content.Context;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.APIRequestHandler;
import com.tortalin.android.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.HttpEntity;

public class Device extends Observable {
	public int id;
	public String udid;
	public String user;
	public String svc;
	public String device_name;
	public String pword;

	public String getName() {
		return device_name;
	}

	public void delete(Context context, final Observer onFinished) {
		this.addObserver(onFinished);
	    // Copies the shared map, so this device's uuu and ppp override the stored values only for
	    // this request.
	    Map<String, String> params = new HashMap<String, String>(STAppConfig.defaultParams(context));
	    params.put("device_udid", udid);
	    params.put("uuu", user);
	    params.put("svc", svc);
	    params.put("ppp", pword);	    
		
		(new APIRequest(new APIManager(context), "https://news-server.example/ldap_logout", "POST")).withDefaultParams(params).start(new APIRequestHandler() {

			@Override
			public void onResponse(HttpEntity response) throws Exception {
				// notifyObservers does nothing unless setChanged was called first.
				Device.this.setChanged();
				Device.this.notifyObservers(new Event("delete"));
				Device.this.clearChanged();
				Device.this.deleteObserver(onFinished);
			}

			@Override
			public void onException(Exception e) {
				e.printStackTrace();
				Device.this.setChanged();
				Device.this.notifyObservers(new Event("delete_failed"));
				Device.this.clearChanged();
				Device.this.deleteObserver(onFinished);
			}

		});
	}
}
