/*
 * Declares a single no-argument callback for implementers to run.
 */
package com.tortalin.st.model;

public interface ArticleLoadImageObjectToTargetInterface {

	void onLoadImageObjectToTargetInterfaceCallback();
	
}
