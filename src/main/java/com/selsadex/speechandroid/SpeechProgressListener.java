/*
 * Receives reading events: start, done, and unsupported language.
 */
package com.selsadex.speechandroid;

public interface SpeechProgressListener {

    void onStart();

    void onDone();

    void onNotSupported();

}
