/*
 * Contract for objects that act on a received Intent through process.
 */
package com.selsadex.straitstimes.service;

import android.content.Intent;

public interface SPHBroadcastHandler {
    void process(Intent intent);
}
