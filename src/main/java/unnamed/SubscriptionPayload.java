/*
 * An immutable holder of twelve nullable subscription fields, each readable through a getter. The
 * twelve-argument constructor assigns them directly. The fourteen-argument constructor takes the
 * same values plus a bit mask, sets to null each argument whose bit is set, then delegates to the
 * twelve-argument one. The no-argument constructor passes mask 4095, so every field starts null.
 */
package unnamed;

import com.onesignal.user.internal.backend.SubscriptionObjectType;

public final class SubscriptionPayload
{

    public final String carrier;
    public final String deviceOs;
    public final Boolean enabled;
    public final String id;
    public final String address;
    public final String token;
    public final Integer version;
    public final Integer rank;
    public final Boolean optedIn;
    public final SubscriptionObjectType type;
    public final String language;
    public final String timezone;

    public SubscriptionPayload()
    {
        // 4095 sets every bit from 1 through 2048, all twelve mask bits, so each argument becomes
        // null whatever is passed here.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    /**
     * The parameter order (id, type, token, enabled, rank, address and so on) differs from the
     * order the fields are declared in, so callers passing arguments by position must follow this
     * list.
     */
    public SubscriptionPayload(String id, SubscriptionObjectType type, String token, Boolean enabled, Integer rank, String address, String carrier, String deviceOs, Boolean optedIn, Integer version, String language, String timezone)
    {
        this.id = id;
        this.type = type;
        this.token = token;
        this.enabled = enabled;
        this.rank = rank;
        this.address = address;
        this.carrier = carrier;
        this.deviceOs = deviceOs;
        this.optedIn = optedIn;
        this.version = version;
        this.language = language;
        this.timezone = timezone;
    }

    public SubscriptionPayload(String id, SubscriptionObjectType type, String token, Boolean enabled, Integer rank, String address, String carrier, String deviceOs, Boolean optedIn, Integer version, String language, String timezone, int i, DefaultConstructorMarker marker)
    {
        // Bit 1 maps to id, 2 to type, and so on, doubling up to 2048 for timezone. Mask 5 nulls
        // id and token and keeps the rest. A cleared bit passes its argument through unchanged,
        // null included.
        this((i & 1) != 0 ? null : id,
                (i & 2) != 0 ? null : type,
                (i & 4) != 0 ? null : token,
                (i & 8) != 0 ? null : enabled,
                (i & 16) != 0 ? null : rank,
                (i & 32) != 0 ? null : address,
                (i & 64) != 0 ? null : carrier,
                (i & 128) != 0 ? null : deviceOs,
                (i & 256) != 0 ? null : optedIn,
                (i & 512) != 0 ? null : version,
                (i & 1024) != 0 ? null : language,
                (i & 2048) != 0 ? null : timezone);
    }

    public final String getAddress()
    {
        return this.address;
    }

    public final String getCarrier()
    {
        return this.carrier;
    }

    public final String getDeviceOs()
    {
        return this.deviceOs;
    }

    public final Boolean getEnabled()
    {
        return this.enabled;
    }

    public final String getId()
    {
        return this.id;
    }

    public final String getLanguage()
    {
        return this.language;
    }

    public final Boolean getOptedIn()
    {
        return this.optedIn;
    }

    public final Integer getRank()
    {
        return this.rank;
    }

    public final String getTimezone()
    {
        return this.timezone;
    }

    public final String getToken()
    {
        return this.token;
    }

    public final SubscriptionObjectType getType()
    {
        return this.type;
    }

    public final Integer getVersion()
    {
        return this.version;
    }
}
