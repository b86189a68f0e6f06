package com.tortalin.android.api;

import org.apache.http.HttpEntity;

/**
 * Callback for one HTTP request: before(), then onResponse(entity) and after() on success, or
 * onException(e) on failure. All run on the main thread.
 */
public abstract class APIRequestHandler implements IRequestHandler {
	public void before() {}

	public void after() {}

	public abstract void onResponse(HttpEntity response) throws Exception;

	public abstract void onException(Exception e);
}
