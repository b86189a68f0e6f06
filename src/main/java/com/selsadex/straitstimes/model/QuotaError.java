/*
 * Gson-mapped error body that stores the message key as _errorType. The field is public, so it can
 * be read or written directly as well as through the getter and setter.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuotaError implements Serializable {

	private static final long serialVersionUID = 9034181195080370977L;

	@Override
	public String toString() {
		return "QuotaError{" +
				"_errorType=" + _errorType +
				'}';
	}

	@Expose
	@SerializedName("message")
	public String _errorType;

	public String getErrorType() {
		return _errorType;
	}

	public void setErrorType(final String errorType) {
		_errorType = errorType;
	}
}
