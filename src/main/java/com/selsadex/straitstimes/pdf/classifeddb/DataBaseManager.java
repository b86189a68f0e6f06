/*
 * Gives the app one shared entry point to the classified-ads database, as a lazily created
 * singleton that forwards most calls to DBHelper. Its own logic is limited to inserting a batch of
 * spots and to replacing all ad coordinates inside a single transaction, with write-ahead logging
 * switched on while that transaction runs. inTransaction and endTransaction let callers check for,
 * and commit, a transaction left open.
 */
package com.selsadex.straitstimes.pdf.classifeddb;

import android.content.Context;
import android.util.Log;

import com.selsadex.straitstimes.pdf.models.InteractiveXml;

import java.util.List;

public class DataBaseManager {

    private static final String TAG = DataBaseManager.class
            .getSimpleName();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DataBaseManager mInstance = null;
    private static Context mContext = null;
    private DBHelper mDBHelper;

    private DataBaseManager(Context Context) {
        Log.d(TAG, "initialized");
        // The context is stored statically, so the first caller's context is the one kept.
        mContext = Context;
        mDBHelper = DBHelper.getInstance(mContext);
    }

    public static DataBaseManager getInstance(Context Context) {
        // Later calls return the existing instance and ignore the context they pass.
        if (mInstance == null) {
            mInstance = new DataBaseManager(Context);
        }
        return mInstance;
    }


    public boolean deleteAdCoordinate(String AdNum) {
        return mDBHelper.deleteAdCoordinate(AdNum);
    }


    public void deleteAdsOlderThanLastCoverDate(String coverDate[]) {
        mDBHelper.deleteAdsOlderThanLastCoverDate(coverDate);
    }

    public List<AdCoordinate> getAdCoordinatesByDate(String date) {
        return mDBHelper.getAdCoordinatesByDate(date);
    }

    public int getAdCoordinatesCountByDate(String date) {
        return mDBHelper.getAdCoordinatesCountByDate(date);
    }

    public boolean deleteAdCoordinatesByDate(String date) {
        return mDBHelper.deleteAdCoordinatesByDate(date);
    }

    public AdCoordinate getAdCoordinatesById(String date) {
        return mDBHelper.getAdCoordinatesById(date);
    }

    public List<AdCoordinate> getCoordinateByFileName(String fileName, String pageNo) {
        return mDBHelper.getAdCoordinateByFileName(fileName, pageNo);
    }

    public List<AdCoordinate> getPDFCoordinates(String pdfFileName) {
        return mDBHelper.getPDFCoordinates(pdfFileName);
    }

    public boolean deleteAllAdCoordinates() {
        return mDBHelper.deleteAllAdCoordinates();
    }

    public boolean deleteAllInteractiveXml() {
        return mDBHelper.deleteAllInteractiveXml();
    }

    public List<AdCoordinate> getAllAdCoordinates() {
        return mDBHelper.getAllAdCoordinate();
    }

    public List<InteractiveXml> getInteractiveXmlByName(String pageName) {
        return mDBHelper.getInteractiveXml(pageName);
    }

    public void insertInteractiveXml(List<InteractiveXml> interactiveXmls) {
        // A null list is ignored. Items are inserted one at a time, and no transaction is opened
        // here.
        if (interactiveXmls != null) {
            for (InteractiveXml interactiveXml : interactiveXmls) {
                mDBHelper.insertInteractiveXml(interactiveXml);
            }
        }
    }

    public List<InteractiveXml> getAInteractiveXmlsByDate() {
        return mDBHelper.getAllInteractiveXml();
    }

    /**
     * Replaces every stored coordinate with the given list. Returns false, keeping the stored
     * coordinates, when a step fails.
     */
    public boolean deleteAndInsertCoordinates(List<AdCoordinate> coordinates) {
        boolean success = false;
        try {
            // WAL is enabled before the transaction begins because SQLiteDatabase will not change
            // its journal mode while a transaction is open. If a transaction is already open, this
            // work runs inside it instead.
            if (!mDBHelper.getDb().inTransaction()) {
                    mDBHelper.getDb().enableWriteAheadLogging();
                    mDBHelper.getDb().beginTransactionNonExclusive();
            }
            // The delete and the inserts share one transaction, so the emptied table is never
            // committed on its own. A null list throws at the loop and is rolled back.
            mDBHelper.deleteAllAdCoordinates();
            for (AdCoordinate coord : coordinates) {
                // A false return is turned into an exception, so that the catch and finally blocks
                // roll back both the delete and any earlier inserts.
                if (!mDBHelper.insertAdCoordinates(coord)) {
                    throw new IllegalStateException("insert failed: " + coord.getAdNum());
                }
            }
            success = true;
        } catch (Exception e) {
            // Exceptions are printed, not rethrown. The finally block then rolls back, so a delete
            // or partial insert done before the failure is discarded.
            e.printStackTrace();
        } finally {
            // Ends whatever transaction is open, including one begun elsewhere, committing only
            // when every step succeeded
            if (mDBHelper.getDb().inTransaction()) {
                if (success) {
                    mDBHelper.getDb().setTransactionSuccessful();
                }
                mDBHelper.getDb().endTransaction();
                // WAL is turned off only after the transaction has ended, for the same
                // journal-mode reason it was enabled before beginning.
                if(mDBHelper.getDb().isWriteAheadLoggingEnabled()){
                    mDBHelper.getDb().disableWriteAheadLogging();
                }
            }
        }
        return success;
    }

    public List<AdCoordinate> getCordinatesByDate(String dateText) {
        return mDBHelper.getCordinatesByDate(dateText);
    }

    public List<AdCoordinate> getCordinatesByText(String searchString) {
        return mDBHelper.getAdCoordinateContainsString(searchString);
    }

    public List<AdCoordinate> getCordinatesByText(String searchString, String coverDateText) {
        return mDBHelper.getAdCoordinateContainsString(searchString, coverDateText);
    }

    public boolean inTransaction() {
        // A missing database reports true, so callers treat it as busy rather than free.
        return mDBHelper.getDb() != null ?
                mDBHelper.getDb().inTransaction() : true;
    }

    public void endTransaction() {
        try {
            // Marks whatever transaction is open as successful before ending it, so its pending
            // work is committed. Any exception, such as one raised when no transaction is open, is
            // printed and swallowed.
            mDBHelper.getDb().setTransactionSuccessful();
            mDBHelper.getDb().endTransaction();
            if(mDBHelper.getDb().isWriteAheadLoggingEnabled()){
                mDBHelper.getDb().disableWriteAheadLogging();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
