// Stand-in for the media-measurement SDK (outside code, not served): the agent that sends measurement events.
// This stand-in builds the impression events and keeps them in memory; it contacts no server.
package com.cyvinex.s2s.s2sagent;

import android.content.Context;

import com.cyvinex.s2s.builder.event.EventImpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class S2SAgent {
    private final String configUrl;
    private final String mediaId;
    private final List<EventImpression> impressions = new ArrayList<>();

    public S2SAgent(String configUrl, String mediaId, Context context) {
        this.configUrl = configUrl;
        this.mediaId = mediaId;
    }

    public void impression(String contentId, Map customParams) {
        impressions.add(new EventImpression(mediaId, contentId, customParams));
    }

    public List<EventImpression> getImpressions() {
        return Collections.unmodifiableList(impressions);
    }
}
