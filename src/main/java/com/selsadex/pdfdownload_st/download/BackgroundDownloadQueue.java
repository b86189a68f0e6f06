/*
 * Tracks one paper's batch of downloads that are run by the static NormalPriorityThread and
 * HighPriorityThread workers. Adding a file links it back to this queue and raises the total. Each
 * completion callback raises the completed count and forwards the result, tagged with paperTag, to
 * the delegate if one is set.
 */
package com.selsadex.pdfdownload_st.download;

import android.content.Context;
import android.util.Log;

public class BackgroundDownloadQueue {

	/**
	 * Optional listener; with none set, completions are still counted but reported nowhere.
	 */
	private DownloadFileCallback	delegate				= null;

	private String					paperTag;

	/**
	 * Counts successes and failures together, so a total of 3 reaches 3 completed after two
	 * successes and one failure.
	 */
	private int						queueCompletedCount		= 0;

	private int						queueTotalCount			= 0;

	// GETTERS AND SETTERS
	public DownloadFileCallback getDelegate() {
		return delegate;
	}

	public String getPaperTag() {
		return paperTag;
	}

	public int getQueueCompletedCount() {
		return queueCompletedCount;
	}

	public int getQueueTotalCount() {
		return queueTotalCount;
	}

	public void setDelegate(DownloadFileCallback delegate) {
		this.delegate = delegate;
	}

	// CONSTRUCTOR
	public BackgroundDownloadQueue(String paperTag) {
		setPaperTag(paperTag);
	}

	public void addToNormalQueue(DownloadFile downloadFile, Context context) {
		Log.e("addToNormalQueue", "addToNormalQueue");
		downloadFile.setBackgroundDownloadQueue(this);
		NormalPriorityThread.instance.addToDownloadQueue(downloadFile);
		queueTotalCount++;
	}
	public void addToPriorityQueue(DownloadFile downloadFile, Context context) {
		downloadFile.setBackgroundDownloadQueue(this);
		HighPriorityThread.instance.addToDownloadQueue(downloadFile);
		queueTotalCount++;
	}

	// METHODS
	public void cancelDownload() {
		// Both workers are reached through static instances, so this stops them for every queue,
		// not only this paper's.
		NormalPriorityThread.instance.setRunning(false);
		HighPriorityThread.instance.setRunning(false);
	}

	/**
	 * Synchronized so that completions reported from different threads do not lose counter
	 * increments.
	 */
	public synchronized void downloadCompletedFail(DownloadFile file, String errorMessage) {
		queueCompletedCount++;
		if (delegate != null) {
			delegate.downloadFail(file, errorMessage, getPaperTag());
		}
	}

	public synchronized void downloadCompletedSuccess(DownloadFile file) {
		queueCompletedCount++;
		if (delegate != null) {
			Log.e("downloadFiled fileName", "" + file.getFileName());
			delegate.downloadSuccess(file, getPaperTag());
		}
	}

	// SETTERS
	public void setPaperTag(String paperTag) {
		this.paperTag = paperTag;
	}

	public void setQueueCompletedCount(int queueCompletedCount) {
		this.queueCompletedCount = queueCompletedCount;
	}

	public void setQueueTotalCount(int queueTotalCount) {
		this.queueTotalCount = queueTotalCount;
	}

	public void triggerNormalThread(Context context) {
		NormalPriorityThread.instance.triggerNormalThread();
	}

	public void triggerPriorityThread(Context context) {
		HighPriorityThread.instance.triggerPriorityThread();
	}

}
