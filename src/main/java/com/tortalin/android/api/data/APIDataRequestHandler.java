package com.tortalin.android.api.data;

import com.tortalin.android.api.IRequestHandler;

import java.io.File;

/**
 * Callback for one data load. before() and after() do nothing unless overridden; subclasses must
 * handle both the response file and exceptions.
 */
public abstract class APIDataRequestHandler implements IRequestHandler{
	/**
	 * This method is used to perform an operation before the request
	 * is made. 
	 */
	public void before(){}

	/**
	 * This method is used to perform an operation after the request
	 * is made. 
	 */
	public void after(){}

	/**
	 * This method is called in case of response from server.
	 * @param data
	 */
	public abstract void onResponse(File data);

	/**
	 * This method is called in case of an exception occurred.
	 * @param ex
	 */
	public abstract void onException(Exception ex);
}
