/*
 * Reverse-geocodes a latitude and longitude on a new background thread, because Geocoder lookups
 * block. It posts the joined address lines back through the caller's Handler, which receives them
 * on that handler's thread. Each call starts its own thread and sends exactly one message, whether
 * the lookup succeeds or not.
 */
package com.selsadex.straitstimes.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the street address of a position off the main thread and sends it to the handler as
 * message 1 with the text under "address" (empty when none is found).
 */
public class LocationAddress {

    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This starts empty so that a failed or empty lookup still sends a message, with
                // "" as the address.
                String result = "";
                try {
                    // Only one result is requested, and the first match is used.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        StringBuilder sb = new StringBuilder();
                        // getMaxAddressLineIndex is inclusive, hence <=. It is -1 when there are
                        // no lines, which gives an empty string. Three lines join as "a, b, c".
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (sb.length() > 0) sb.append(", ");
                            sb.append(address.getAddressLine(i));
                        }
                        result = sb.toString();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // An IOException (for example no network or no geocoder service) or an
                    // IllegalArgumentException (an out-of-range latitude or longitude) falls
                    // through to send the empty result.
                    e.printStackTrace();
                }
                // The receiving handler decides what code 1 means; sendToTarget queues the message
                // on that handler's looper.
                Message message = Message.obtain(handler, 1);
                Bundle bundle = new Bundle();
                bundle.putString("address", result);
                message.setData(bundle);
                message.sendToTarget();
            }
        }).start();
    }
}
