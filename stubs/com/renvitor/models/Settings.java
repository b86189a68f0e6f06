// Stand-in for the feature-flag SDK (outside code, not served): account settings with their campaigns.
package com.renvitor.models;

import java.util.List;

public class Settings {
    private final Integer accountId;
    private final List<Campaign> campaigns;

    public Settings(Integer accountId, List<Campaign> campaigns) {
        this.accountId = accountId;
        this.campaigns = campaigns;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }
}
