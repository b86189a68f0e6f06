/*
 * Reports whether the speech engine started: onSuccess or onFail.
 */
package com.selsadex.speechandroid;

public interface SpeechInitializationCallback {
    void onSuccess();
    void onFail();
}
