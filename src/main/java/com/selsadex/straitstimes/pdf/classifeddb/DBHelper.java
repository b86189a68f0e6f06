/*
 * Owns the app's single SQLite connection and runs reads and writes on the ad coordinate,
 * interactive XML and interactive popup tables. getInstance builds one helper per process. Its
 * constructor opens the writable database, which runs onCreate or onUpgrade, and stores it in the
 * static db field that the query methods use. The query and update methods convert between rows
 * and models through DBUtils and catch and log their own exceptions. They report failure through
 * their return value (false, an empty list, null or 0) instead of throwing. Most methods lock on
 * the instance, so calls from different threads run one at a time, and nested calls such as
 * insertInteractiveXml into insertInteractivePopup re-enter the same lock.
 */
package com.selsadex.straitstimes.pdf.classifeddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selsadex.straitstimes.pdf.models.InteractivePopup;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;

import java.util.ArrayList;
import java.util.List;

/**
 * Classified data access objects. Uses SQLite FTS3 virtual table to provide
 * full text search.
 * 
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * and recreates all three tables, so stored ads and interactive data are lost.
	 */
	private static final int DATABASE_VERSION = 10;
	private static final String TAG = DBHelper.class.getSimpleName();
    /**
     * Static handle shared by every method here; getDb sets it from the constructor, so it is only
     * usable after getInstance has run.
     */
    public static SQLiteDatabase db = null;
	/**
	 * volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * helper.
	 */
	private static volatile DBHelper mInstance = null;
	/**
	 * Passed to DBUtils each time InteractiveXml models are built.
	 */
	private Context mContext = null;

	private DBHelper(Context context) {
		super(context, DBConstants.DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
		// Opening the writable database runs onCreate or onUpgrade on first construction and fills
		// the static db before any query method runs.
		db = getDb();
		Log.d(TAG, "inside DBHelper");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "inside onCreate");
		db.execSQL(DBStrings.CREATE_AD_COORDINATE_TABLE);
		db.execSQL(DBStrings.CREATE_INTERACTIVE_XML_TABLE);
		db.execSQL(DBStrings.CREATE_INTERACTIVE_POPUP_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops rather than migrates, whatever the old and new versions are; onCreate then
		// rebuilds empty tables.
		db.execSQL("DROP TABLE IF EXISTS " + DBConstants.TABLE_AD_COORDINATE);
		db.execSQL("DROP TABLE IF EXISTS " + DBConstants.TABLE_AD_INTERACTIVE_XML);
		db.execSQL("DROP TABLE IF EXISTS " + DBConstants.TABLE_AD_INTERACTIVE_POPUP);
		onCreate(db);
	}

	/**
	 * Gets singleton instance of DBHelper.
	 */
	public static DBHelper getInstance(Context ctx) {
		// The first check skips locking once the helper exists; the second, inside the lock, stops
		// two threads that both saw null from building two helpers. Only the context of the first
		// call is kept; contexts passed in later calls are ignored.
		if (mInstance == null) {
			synchronized (DBHelper.class) {
				if (mInstance == null) {
					mInstance = new DBHelper(ctx);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Deletes the Ad Coordinate with that Ad Num.
	 */
	public synchronized boolean deleteAdCoordinate(String adNum) {
		Boolean bool = true;
		try {
			// Returns true even when no row matched, since only an exception yields false.
			db.delete(DBConstants.TABLE_AD_COORDINATE, DBConstants.COL_AD_NUM + "=?", new String[] { adNum });
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * Deletes Ad Coordinates of that date without interactive XML. Uses object
	 * attribute Date.
	 */
	public synchronized boolean deleteAdCoordinatesByDate(String date) {
		Boolean bool = true;
		try {
			db.delete(DBConstants.TABLE_AD_COORDINATE, DBConstants.COL_DATE + "=?", new String[] { date });
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	public void deleteAdsOlderThanLastCoverDate(String[] dates) {
		// %s is filled with one '?' per date and the dates are bound to them, so rows whose Date
		// equals any given date are kept and all others are deleted.
		String sql = "DELETE FROM " + DBConstants.TABLE_AD_COORDINATE + " WHERE " + DBConstants.COL_DATE
				+ " NOT IN (%s);";
		// One bind placeholder per kept date
		String placeholders = "";
		if (dates != null) {
			for (int i = 0; i < dates.length; i++) {
				// Example: three dates give "?,?,?", making the clause NOT IN (?,?,?); the last
				// date gets no trailing comma.
				if (i != dates.length - 1) {
					placeholders += "?,";
				} else {
					placeholders += "?";
				}
			}
		}

		try {
			// The bind array must have exactly as many entries as there are placeholders, so null
			// dates bind an empty array. Errors are only logged, and the void return gives callers
			// no failure signal.
			db.execSQL(String.format(sql, placeholders), dates != null ? dates : new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes all Ad Coordinates without interactive XML.
	 */
	public synchronized boolean deleteAllAdCoordinates() {
		Boolean bool = true;
		try {
			// The where clause "1" matches every row; Android returns the deleted count for it,
			// which is ignored here.
			db.delete(DBConstants.TABLE_AD_COORDINATE, "1", null);
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	public synchronized boolean deleteAllInteractiveXml() {
		boolean bool = true;
		try {
			db.delete(DBConstants.TABLE_AD_INTERACTIVE_XML, "1", null);
			// Popups belong to interactive XML pages, so clearing the pages also clears every
			// popup; if the XML delete throws, the popups are left in place.
			deleteAllInteractivePopup();
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	public synchronized boolean deleteInteractiveXml(String pageName) {
		boolean bool = true;
		try {
			db.delete(DBConstants.TABLE_AD_INTERACTIVE_XML, DBConstants.COL_PAGE_NAME + "=?",
					new String[] { pageName });
			// Also removes this page's popups. deleteInteractivePopup catches its own errors, so a
			// failure there does not change this method's result.
			deleteInteractivePopup(pageName);
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/** Deletes then Inserts all Coordinates. */
	public boolean deleteAndInsertCoordinates(List<AdCoordinate> coordinates) {
		synchronized (this) {
			boolean bool = true;
			try {
				// Clears the table, then reinserts, as separate statements with no transaction, so
				// a failure partway leaves the table empty or partly filled. insertAdCoordinates
				// catches its own errors, so bool turns false only if the delete or the loop
				// itself throws, for example on a null list.
				db.delete(DBConstants.TABLE_AD_COORDINATE, "1", null);
				for (AdCoordinate coordinate : coordinates) {
					insertAdCoordinates(coordinate);
				}
			} catch (Exception e) {
				e.printStackTrace();
				bool = false;
			}
			return bool;
		}
	}

	/**
	 * Searches for Ad Coordinates using one word or part of a word only. Retain
	 * the '*' when a string to search for is given.
	 */
	public synchronized List<AdCoordinate> getAdCoordinateByFileName(String searchText, String fileName) {
		List<AdCoordinate> list = new ArrayList<AdCoordinate>();
		Cursor cursor = null;
		try {
			// MATCH runs an FTS3 full-text query on SearchText, so searchText uses FTS syntax:
			// "plumb*" finds "plumber" and "plumbing". The file name must match exactly. A
			// malformed query throws and yields an empty list.
			cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_SEARCH_TEXT + " MATCH ? AND "
					+ DBConstants.COL_PDF_FILE_NAME + " =? ", new String[] { searchText, fileName }, null, null, null);
			list = DBUtils.getModelList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Searches for Ad Coordinates using one word or part of a word only. Retain
	 * the '*' when a string to search for is given.
	 */
	public synchronized List<AdCoordinate> getAdCoordinateContainsString(String searchText) {
		Cursor cursor = null;
		List<AdCoordinate> list = new ArrayList<AdCoordinate>();
		try {
			cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_SEARCH_TEXT + " MATCH ? ",
					new String[] { searchText }, null, null, null);
			list = DBUtils.getModelList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Searches for Ad Coordinates using one word or part of a word only. Retain
	 * the '*' when a string to search for is given.
	 */
	public List<AdCoordinate> getAdCoordinateContainsString(String searchText, String date) {
		synchronized (this) {
			Cursor cursor = null;
			List<AdCoordinate> list = new ArrayList<AdCoordinate>();
			try {
				// Date is compared for equality and SearchText uses full-text MATCH; the arguments
				// follow the placeholder order, date first and then searchText.
				cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_DATE + " =? AND "
						+ DBConstants.COL_SEARCH_TEXT + " MATCH ? ", new String[] { date, searchText }, null, null,
						null);
				list = DBUtils.getModelList(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	}

	/**
	 * Gets all Ad Coordinates of that date. Uses object attribute Date.
	 */
	public List<AdCoordinate> getAdCoordinatesByDate(String date) {
		synchronized (this) {
			Cursor cursor = null;
			List<AdCoordinate> list = new ArrayList<AdCoordinate>();
			try {
				cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_DATE + "=?",
						new String[] { date }, null, null, null);
				list = DBUtils.getModelList(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	}

	public AdCoordinate getAdCoordinatesById(String id) {
		synchronized (this) {
			List<AdCoordinate> list = new ArrayList<AdCoordinate>();
			try {
				// The FTS table does not enforce AdNum as unique, so several rows may match and
				// the first one returned wins; null means no match or an error.
				Cursor cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_AD_NUM + "=?",
						new String[] { id }, null, null, null);
				list = DBUtils.getModelList(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list.size() > 0 ? list.get(0) : null;
		}
	}

	/**
	 * Gets all Ad Coordinates count of that date. Uses object attribute Date.
	 */
	public synchronized int getAdCoordinatesCountByDate(String date) {
		int count = 0;
		Cursor cursor;
		try {
			// Counts by fetching every matching row and asking the cursor for its size; moveToNext
			// does not affect getCount, and any error gives 0.
			cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_DATE + "=?",
					new String[] { date }, null, null, null);
			cursor.moveToNext();
			Log.d(TAG, "DB[getAdCoordinatesByDate]=" + cursor.getCount());
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Gets a list of all Ad Coordinates in the database.
	 */
	public synchronized List<AdCoordinate> getAllAdCoordinate() {
		Cursor cursor = null;
		List<AdCoordinate> list = new ArrayList<AdCoordinate>();
		try {
			cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, null, null, null, null, null);
			list = DBUtils.getModelList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<InteractiveXml> getAllInteractiveXml() {
		synchronized (this) {
			List<InteractiveXml> list = new ArrayList<InteractiveXml>();
			try {
				Cursor cursor = db.query(DBConstants.TABLE_AD_INTERACTIVE_XML, null, null, null, null, null, null);
				list = DBUtils.getInteractiveXmlList(cursor, mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	}

	/**
	 * Gets Ad Coordinates whose Date matches the given full text query.
	 */
	public synchronized List<AdCoordinate> getCordinatesByDate(String date) {
		Cursor cursor = null;
		List<AdCoordinate> list = new ArrayList<AdCoordinate>();
		try {
			// Unlike getAdCoordinatesByDate, Date is matched as a full-text query, so matching
			// follows FTS tokenizing rules rather than exact string equality.
			cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_DATE + " MATCH ? ",
					new String[] { date }, null, null, null);
			list = DBUtils.getModelList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public SQLiteDatabase getDb() {
		// SQLiteOpenHelper caches the open connection, so repeated calls return the same writable
		// database and rewrite the shared static field with it.
		db = this.getWritableDatabase();
		return db;
	}

	public List<InteractivePopup> getInteractivePopups(String pageName) {
		synchronized (this) {
			List<InteractivePopup> list = new ArrayList<InteractivePopup>();
			try {
				Cursor cursor = db.query(DBConstants.TABLE_AD_INTERACTIVE_POPUP, null, DBConstants.COL_PAGE_NAME
						+ "=?", new String[] { pageName }, null, null, null);
				list = DBUtils.getInteractivePopupList(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	}

	public synchronized List<InteractiveXml> getInteractiveXml(String pageName) {
		List<InteractiveXml> list = new ArrayList<InteractiveXml>();
		try {
			Cursor cursor = db.query(DBConstants.TABLE_AD_INTERACTIVE_XML, null, DBConstants.COL_PAGE_NAME + "=?",
					new String[] { pageName }, null, null, null);
			list = DBUtils.getInteractiveXmlList(cursor, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Gets all Ad Coordinates of that PDF. Uses object attribute PDFFileName.
	 */
	public synchronized List<AdCoordinate> getPDFCoordinates(String pdfFileName) {
		Cursor cursor = null;
		List<AdCoordinate> list = new ArrayList<AdCoordinate>();
		try {
			cursor = db.query(DBConstants.TABLE_AD_COORDINATE, null, DBConstants.COL_PDF_FILE_NAME + "=?",
					new String[] { pdfFileName }, null, null, null);
			list = DBUtils.getModelList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<String> getUniqueDateList() {
		List<String> list = new ArrayList<String>();
		// DISTINCT gives each stored Date once, in no guaranteed order.
		String query = "SELECT DISTINCT " + DBConstants.COL_DATE + " FROM " + DBConstants.TABLE_AD_COORDINATE;
		try {
			Cursor cursor = db.rawQuery(query, null);
			if (cursor != null) {
				// On an empty result the cursor reports isAfterLast straight away, so the loop
				// does not run and the list stays empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					list.add(cursor.getString(0));
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Inserts and replaces if there is existing Ad with the same adNum.
	 */
	public boolean insertAdCoordinates(AdCoordinate adCoordinate) {
		synchronized (this) {
			boolean bool = true;
			try {
				ContentValues value = DBUtils.getContentValue(adCoordinate);
				// Update-then-insert gives insert-or-replace keyed on AdNum, because the FTS table
				// does not enforce AdNum's unique declaration. If the update changes one or more
				// rows, the method returns true without inserting; an insert failure returns -1,
				// which becomes false.
				if (db.update(DBConstants.TABLE_AD_COORDINATE, value, DBConstants.COL_AD_NUM + "=?",
						new String[] { adCoordinate.getAdNum() }) == 0) {
					bool = db.insert(DBConstants.TABLE_AD_COORDINATE, null, value) != -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bool = false;
			}
			return bool;
		}
	}

	public synchronized boolean insertInteractiveXml(InteractiveXml xml) {
		boolean bool = true;
		List<InteractivePopup> popups = null;
		try {
			ContentValues value = DBUtils.getInteractiveXmlContent(xml);
			if (db.update(DBConstants.TABLE_AD_INTERACTIVE_XML, value, DBConstants.COL_PAGE_NAME + "=?",
					new String[] { xml.getPageName() }) == 0) {
				// The insert result is not checked, so bool stays true unless something throws.
				db.insert(DBConstants.TABLE_AD_INTERACTIVE_XML, null, value);
			}
			// A null or empty popup list leaves the page's existing popups untouched; any other list
			// replaces them.
			popups = xml.getPopups();
			if (popups != null && popups.size() > 0) {
				// Removing the page's popups before inserting the new list keeps repeated saves of
				// one page from piling up duplicate rows.
				deleteInteractivePopup(xml.getPageName());
				for (InteractivePopup popup : popups) {
					insertInteractivePopup(popup);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}
	
	private synchronized List<InteractivePopup> getAllInteractivePopups() {
		List<InteractivePopup> list = new ArrayList<InteractivePopup>();
		try {
			Cursor cursor = db.query(DBConstants.TABLE_AD_INTERACTIVE_POPUP, null, null, null, null, null, null);
			list = DBUtils.getInteractivePopupList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	private synchronized boolean deleteAllInteractivePopup() {
		boolean bool = true;
		try {
			db.delete(DBConstants.TABLE_AD_INTERACTIVE_POPUP, "1", null);
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}
	
	private boolean deleteInteractivePopup(String pageName) {
		synchronized (this) {
			boolean bool = true;
			try {
				// Popup rows have no key of their own to update by, so a page's popups are
				// replaced by deleting every row with its PageName.
				db.delete(DBConstants.TABLE_AD_INTERACTIVE_POPUP, DBConstants.COL_PAGE_NAME + "=?", new String[] { pageName });
			} catch (Exception e) {
				e.printStackTrace();
				bool = false;
			}
			return bool;
		}	
	}
	
	private synchronized boolean insertInteractivePopup(InteractivePopup interactivePopup) {
		boolean bool = true;
		try {
			ContentValues value = DBUtils.getInteractivePopupContent(interactivePopup);
			// A plain insert with no prior update; insertInteractiveXml deletes the page's popups
			// first so that rows are not duplicated.
			db.insert(DBConstants.TABLE_AD_INTERACTIVE_POPUP, null, value);
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}
	
}
