/*
 * Deletes downloaded paper folders from disk, either synchronously through the static recursive
 * helpers or on a background thread. The three background tasks list folders under the root
 * returned by PaperManager and share one deleteThread field on the single instance. While any of
 * them runs, a new request of any kind is logged and dropped, and each task clears the field at
 * the end of its run.
 */
package com.selsadex.pdfdownload_st.download;

import android.content.Context;
import android.util.Log;

import com.selsadex.pdfdownload_st.testjson.FeedConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AutoDeleteOldPapers {

	private Thread deleteThread = null;
	/**
	 * Eagerly created single instance; the private constructor keeps callers on it, so the
	 * deleteThread guard applies across the app.
	 */
	public static AutoDeleteOldPapers instance = new AutoDeleteOldPapers();

	private AutoDeleteOldPapers() {
	}

	/**
	 * Removes path and everything below it depth first, since File.delete only removes empty
	 * directories. Results of the inner deletes are ignored; the return value is only whether path
	 * itself was removed. If path exists but cannot be listed, it returns true without deleting
	 * anything.
	 */
	public static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}
	/**
	 * Only one level deep: the direct children are deleted without recursion, then path itself.
	 */
	public static boolean deleteOnlyFiles(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
					files[i].delete();
			}
		}
		return (path.delete());
	}
	public void deletePrintImagesOlderThanTwoDaysInBackground(final Context context) {
		if (deleteThread == null) {
			deleteThread = new Thread() {
				@Override
				public void run() {
					// The cutoff keeps the current time of day. Run at noon, it is noon two days
					// back. A folder named for that day parses to its midnight, which is before
					// the cutoff, so its print images are removed, while yesterday's folder stays.
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_YEAR, -2);
					Date twoDaysBackDELETEOLD = calendar.getTime();
					PaperManager pm = new PaperManager(context);
					String filepath = pm.getRootFolderForPapers();
					File directory = new File(filepath);
					File[] files = directory.listFiles();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
					if (files!=null) {
						for (File file : files) {
							if (file.isDirectory()) {
								String dirname = file.getName();
								try {
									// Names that do not start with a yyyyMMdd date make parse
									// throw. The catch logs and skips them, so one odd folder does
									// not stop the loop.
									Date dirDate = dateFormat.parse(dirname);
									if (dirDate.before(twoDaysBackDELETEOLD)) {
										// Only the print images subfolder is removed; the dated
										// folder and its other contents remain.
										File printDir = new File(file.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.PRINT_IMAGES_FOLDER);
										deleteDirectory(printDir);
									}
								} catch (Exception e) {
									Log.e("AutoDeletePrint", "DELETEOLD exception: " + e.getMessage());
								}
							}
						}
					}
					deleteThread = null;
				}
			};
			deleteThread.start();
		} else {
			Log.d("DELETEOLD", "DELETEOLD: ignore");
		}
	}
	public void deletePapersOlderThanOneWeekInBackground(final Context context) {
		if (deleteThread == null) {
			deleteThread = new Thread() {
				@Override
				public void run() {

					Calendar calendar = Calendar.getInstance();
					// The cutoff is eight days back at the current time of day, compared against
					// each folder's midnight as in the two-day task.
					calendar.add(Calendar.DAY_OF_YEAR, -8);
					Date sevenDaysBackDELETEOLD = calendar.getTime();
					Log.e("AutoDeleteOldPapers","sevenDaysBackDELETEOLD"+sevenDaysBackDELETEOLD);
					PaperManager pm = new PaperManager(context);
					String filepath = pm.getRootFolderForPapers();
					Log.d("AutoDeleteOldPapers",filepath);
					File directory = new File(filepath);
					File[] files = directory.listFiles();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
					if (files!=null) {
						for (File file : files) {
							if (file.isDirectory()) {
								String dirname = file.getName();
								try {
									Log.d("AutoDeleteOldPapers", "**dir Name=" + dirname);
									Date dirDate = dateFormat.parse(dirname);

									if (dirDate.before(sevenDaysBackDELETEOLD)) {
										 Log.d("AutoDeleteOldPapers", "xxx DELETEOLD: " + dirname);
										// Here the whole dated folder is removed, not just its
										// print images.
										deleteDirectory(file);
									}
								} catch (Exception e) {
									Log.e("DELETEOLD", "DELETEOLD exception: " + e.getMessage());
								}
							}
						}
					}
					deleteThread = null;
				}
			};
			deleteThread.start();
		} else {
			Log.d("DELETEOLD", "DELETEOLD: ignore");
		}
	}
	public void deleteTipOffFolder(final Context context) {
		if (deleteThread == null) {
			deleteThread = new Thread() {
				@Override
				public void run() {
					PaperManager pm = new PaperManager(context);
					String filepath = pm.getRootFolderForPapers();
					// Empties the temp folder under the papers root one level deep; the folder
					// itself is kept.
					File file = new File(filepath + FeedConstants.SEPARATOR + "temp");
					if (file.exists() && file.isDirectory()) {
						String[] chidren = file.list();
						for (int i = 0; i < chidren.length; i++) {
							new File(file, chidren[i]).delete();
						}
					}
					deleteThread = null;
				}
			};
			deleteThread.start();
		} else {
			Log.d("DELETEOLD", "DELETEOLD: ignore");
		}
	}

	/**
	 * Runs on the caller's thread and does not check deleteThread. Any exception is printed and
	 * swallowed, and the delete result is discarded.
	 */
	public  void deletePdfByDate(String path){
		try {
			deleteDirectory(new File(path));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
