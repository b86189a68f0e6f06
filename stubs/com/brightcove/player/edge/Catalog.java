// Stand-in for the Brightcove Player SDK's Catalog (the vendor SDK is not served by any registry).
// There is no Brightcove video service here: every look-up answers with an error and no video.
package com.brightcove.player.edge;

import com.brightcove.player.event.EventEmitter;

public class Catalog {
    private final String accountId;

    private Catalog(String accountId) {
        this.accountId = accountId;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        listener.onError("No Brightcove catalog for account '" + accountId + "' (video " + videoId + ")");
    }

    public static class Builder {
        private final String accountId;

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            return this;
        }

        public Catalog build() {
            return new Catalog(accountId);
        }
    }
}
