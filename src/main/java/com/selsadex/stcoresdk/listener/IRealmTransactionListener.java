package com.selsadex.stcoresdk.listener;

/**
 * Outcome of an asynchronous cache write.
 */
public interface IRealmTransactionListener {
    void transactionSuccessful();

    void transactionFailed();
}
