/*
 * Named event with an optional payload: a single object in data or an array in datum, each set by
 * a chaining with method. The static equals matches any object against an event name.
 */
package com.tortalin.android.event;

public class Event {
	public Object[] datum;
	public Object data;
	protected String mName;
	
	public Event(String name) {
		mName = name;
	}
	
	public String getName() {
		return mName;
	}
	
	public static boolean equals(Object data, String event) {
		if(data instanceof Event) {
			Event e = (Event)data;
			return e.getName().equals(event);
		}
		else {
			return false;
		}
	}
	
	public Event withObjects(Object ... obj) {
		datum = new Object[obj.length];
		for(int i=0;i<obj.length;i++) {
			datum[i] = obj[i];
		}
		return this;
	}
	
	public Event withObject(Object obj) {
		data = obj;
		return this;
	}
}
