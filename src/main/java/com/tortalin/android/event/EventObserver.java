/*
 * Abstract Observer base that adds nothing; subclasses supply update.
 */
package com.tortalin.android.event;

import java.util.Observer;

public abstract class EventObserver implements Observer {

}
