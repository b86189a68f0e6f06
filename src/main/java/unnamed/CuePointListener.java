/*
 * Turns a metadata map's "onCuePoint" entry into a Bundle and posts it as message 60 to the
 * owner's handler. If the map or the entry is missing, the message is still sent, with a null
 * payload. A cue whose parameters contain "cue_title" has every parameter copied through
 * BundleHelper. Any other cue has a fixed set of legacy parameters mapped to bundle keys according
 * to the cue name.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.util.Map;
import java.util.Set;

public class CuePointListener implements MetadataStream.MetadataListener {
    /**
     * Supplies the handler that receives every result, including null ones.
     */
    public final StreamPlayer.CueEventTarget owner;

    public CuePointListener(StreamPlayer.CueEventTarget c2) {
        this.owner = c2;
    }

    @Override
    public final void onMetadata(Map map) {
        Bundle cueBundle;
        if (map != null) {
            Map map2 = (Map) map.get("onCuePoint");
            if (map2 != null) {
                // An "onCuePoint" entry must carry a "parameters" map, because containsKey is
                // called on it with no null check. Its "name" is read as the cue type.
                Map map3 = (Map) map2.get("parameters");
                String str = (String) map2.get("name");
                // A "cue_title" parameter selects the format whose parameters are passed through
                // one by one, all tagged with the cue name as cue_type.
                if (map3.containsKey("cue_title")) {
                    cueBundle = new Bundle();
                    cueBundle.putString("cue_type", str);
                    for (Map.Entry entry : (Set<Map.Entry>) map3.entrySet()) {
                        // Keys and values are cast to String, so every parameter value must be a
                        // String.
                        BundleHelper.putCueParameter(cueBundle, str, (String) entry.getKey(), (String) entry.getValue());
                    }
                } else {
                    // Legacy AndoXML cue point: map the known parameters by cue type
                    Bundle bundle = new Bundle();
                    String str2 = (String) map3.get("Type");
                    if (str2 != null) {
                        // "Type" is copied only when present, for any cue name.
                        bundle.putString("legacy_type", str2);
                    }
                    String str3 = (String) map3.get("Time");
                    try {
                        // Time is read as whole seconds and stored in milliseconds: "30" becomes
                        // 30000. A missing or non-numeric Time makes parseInt throw
                        // NumberFormatException, so the key is simply left out. The product is an
                        // int, so values above 2147483 seconds wrap around.
                        bundle.putInt("cue_time_duration", Integer.parseInt(str3) * 1000);
                    } catch (NumberFormatException e) {
                    }
                    // Switching on a String requires the cue name to be non-null; a null name
                    // throws NullPointerException here.
                    switch (str) {
                        case "Ads":
                            // "Ads" becomes cue_type "ad", with break id, break type and image URL
                            // copied only when present.
                            bundle.putString("cue_type", "ad");
                            String str4 = (String) map3.get("BREAKADID");
                            if (str4 != null) {
                                bundle.putString("ad_id", str4);
                            }
                            String str5 = (String) map3.get("BREAKTYPE");
                            if (str5 != null) {
                                bundle.putString("ad_type", str5);
                            }
                            String str6 = (String) map3.get("IMGURL");
                            if (str6 != null) {
                                bundle.putString("legacy_ad_image_url", str6);
                            }
                            break;
                        case "NowPlaying":
                            // "NowPlaying" becomes cue_type "track". Its Title lands under
                            // cue_title, the same key the pass-through format is detected by.
                            bundle.putString("cue_type", "track");
                            String str7 = (String) map3.get("Album");
                            if (str7 != null) {
                                bundle.putString("track_album_name", str7);
                            }
                            String str8 = (String) map3.get("Artist");
                            if (str8 != null) {
                                bundle.putString("track_artist_name", str8);
                            }
                            String str9 = (String) map3.get("IMGURL");
                            if (str9 != null) {
                                bundle.putString("track_cover_url", str9);
                            }
                            String str10 = (String) map3.get("Label");
                            if (str10 != null) {
                                bundle.putString("track_album_publisher", str10);
                            }
                            String str11 = (String) map3.get("Title");
                            if (str11 != null) {
                                bundle.putString("cue_title", str11);
                            }
                            String str12 = (String) map3.get("BuyNowURL");
                            if (str12 != null) {
                                bundle.putString("legacy_buy_url", str12);
                            }
                            break;
                        default:
                            // Any other name is still delivered, marked "unknown", and logged with
                            // the owner's tag.
                            bundle.putString("cue_type", "unknown");
                            AppLog.log(StreamPlayer.CueEventTarget.TAG, "Unknown AndoXML cue point type: " + str);
                            break;
                    }
                    cueBundle = bundle;
                }
            } else {
                cueBundle = null;
            }
        } else {
            cueBundle = null;
        }
        StreamPlayer.CueEventTarget c2 = this.owner;
        // The bundle, possibly null, travels as the message object with what = 60.
        Message message = c2.handler.obtainMessage(60, cueBundle);
        c2.handler.sendMessage(message);
    }
}
