package com.tortalin.android.api;

/**
 * What every request callback has: a step before the request, one after a response, and the error
 * path.
 */
public interface IRequestHandler {
	void before();

	void after();

	void onException(Exception e);
}
