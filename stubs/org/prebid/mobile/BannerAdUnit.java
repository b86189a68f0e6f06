// Stand-in for Prebid Mobile's BannerAdUnit (outside code): there is no bid server, so a fetch adds no
// bid targeting and completes with NO_BIDS.
package org.prebid.mobile;

import java.util.ArrayList;
import java.util.List;

public class BannerAdUnit {
    private final String configId;
    private final List<int[]> sizes = new ArrayList<>();

    public BannerAdUnit(String configId, int width, int height) {
        this.configId = configId;
        sizes.add(new int[]{width, height});
    }

    public String getConfigId() { return configId; }

    public List<int[]> getSizes() { return sizes; }

    public void addAdditionalSize(int width, int height) { sizes.add(new int[]{width, height}); }

    public void fetchDemand(Object adRequest, OnCompleteListener listener) { listener.onComplete(ResultCode.NO_BIDS); }
}
