/*
 * Single-method callback that code implements to be told of a tap.
 */
package com.selsadex.straitstimes.pdf.custom;

public interface ImageOnTapCallback 
{
	public void tapDetected();
}
