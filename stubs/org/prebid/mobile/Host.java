// Stand-in for Prebid Mobile's Host (outside code): the bid server's URL.
package org.prebid.mobile;

public class Host {
    public static final Host CUSTOM = new Host("");
    private String hostUrl;

    private Host(String url) { this.hostUrl = url; }

    public static Host createCustomHost(String url) { return new Host(url); }

    public String getHostUrl() { return hostUrl; }

    public void setHostUrl(String url) { this.hostUrl = url; }
}
