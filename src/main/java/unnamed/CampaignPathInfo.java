/*
 * Mutable record of one campaign's path-tracking state: module, id, expiry, a path set, a primary
 * event time, an allowed duration for a secondary condition and the last primary event. The
 * seven-argument constructor stores every value as given. The masked constructor substitutes
 * defaults first and then delegates to it. Expiry time, primary event time and last primary event
 * have setters, and equals and hashCode read all seven fields, so changing those fields changes
 * both results; an instance should not be mutated while it sits in a hash-based collection.
 */
package unnamed;

import com.moengage.core.internal.model.Event;
import com.moengage.trigger.evaluator.internal.models.CampaignModule;

import java.util.Set;

public final class CampaignPathInfo {
    public final CampaignModule campaignModule;

    public final String campaignId;

    public long campaignExpiryTime;

    /**
     * The constructor stores the raw Set reference without copying it, and equality and hashing
     * use the set's own equals and hashCode.
     */
    public final Set campaignPath;

    public long primaryEventTime;

    public final long allowedDurationForSecondaryCondition;

    public Event lastPerformedPrimaryEvent;

    public CampaignPathInfo(CampaignModule campaignModule,
                            String campaignId,
                            long campaignExpiryTime,
                            Set campaignPath,
                            long primaryEventTime,
                            long allowedDurationForSecondaryCondition,
                            Event lastPerformedPrimaryEvent) {
        super();
        this.campaignModule = campaignModule;
        this.campaignId = campaignId;
        this.campaignExpiryTime = campaignExpiryTime;
        this.campaignPath = campaignPath;
        this.primaryEventTime = primaryEventTime;
        this.allowedDurationForSecondaryCondition = allowedDurationForSecondaryCondition;
        this.lastPerformedPrimaryEvent = lastPerformedPrimaryEvent;
    }

    /**
     * Bits 16, 32 and 64 of mask replace primaryEventTime, allowedDurationForSecondaryCondition
     * and lastPerformedPrimaryEvent with -1, -1 and null; other bits and the marker are ignored.
     * For example, mask 48 sets both times to -1 but keeps the passed event.
     */
    public CampaignPathInfo(CampaignModule campaignModule, String campaignId, long campaignExpiryTime, Set campaignPath, long primaryEventTime, long allowedDurationForSecondaryCondition, Event lastPerformedPrimaryEvent, int mask, a03 defaultConstructorMarker) {
        this(campaignModule, campaignId, campaignExpiryTime, campaignPath, (mask & 16) != 0 ? -1L : primaryEventTime, (mask & 32) != 0 ? -1L : allowedDurationForSecondaryCondition, (mask & 64) != 0 ? null : lastPerformedPrimaryEvent);
    }

    public final long getAllowedDurationForSecondaryCondition() {
        return this.allowedDurationForSecondaryCondition;
    }

    public final long getCampaignExpiryTime() {
        return this.campaignExpiryTime;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final CampaignModule getCampaignModule() {
        return this.campaignModule;
    }

    public final Set getCampaignPath() {
        return this.campaignPath;
    }

    /**
     * Checks the same seven fields that hashCode uses, so equal instances also hash alike.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampaignPathInfo)) {
            return false;
        }
        CampaignPathInfo campaignPathInfo = (CampaignPathInfo) obj;
        // The module is compared by identity, and the remaining reference fields go through nw6.c.
        if (this.campaignModule != campaignPathInfo.campaignModule) {
            return false;
        }
        if (!nw6.c(this.campaignId, campaignPathInfo.campaignId)) {
            return false;
        }
        if (this.campaignExpiryTime != campaignPathInfo.campaignExpiryTime) {
            return false;
        }
        if (!nw6.c(this.campaignPath, campaignPathInfo.campaignPath)) {
            return false;
        }
        if (this.primaryEventTime != campaignPathInfo.primaryEventTime) {
            return false;
        }
        if (this.allowedDurationForSecondaryCondition != campaignPathInfo.allowedDurationForSecondaryCondition) {
            return false;
        }
        return nw6.c(this.lastPerformedPrimaryEvent, campaignPathInfo.lastPerformedPrimaryEvent);
    }

    public final Event getLastPerformedPrimaryEvent() {
        return this.lastPerformedPrimaryEvent;
    }

    public final long getPrimaryEventTime() {
        return this.primaryEventTime;
    }

    public final void setCampaignExpiryTime(long campaignExpiryTime) {
        this.campaignExpiryTime = campaignExpiryTime;
    }

    public int hashCode() {
        // Standard 31-multiplier chain over the fields in declaration order. campaignModule,
        // campaignId and campaignPath are dereferenced directly, so they must be non-null here,
        // while a null lastPerformedPrimaryEvent contributes 0.
        int hashCode = ((((((((((this.campaignModule.hashCode() * 31) + this.campaignId.hashCode()) * 31) + Long.hashCode(this.campaignExpiryTime)) * 31) + this.campaignPath.hashCode()) * 31) + Long.hashCode(this.primaryEventTime)) * 31) + Long.hashCode(this.allowedDurationForSecondaryCondition)) * 31;
        Event event = this.lastPerformedPrimaryEvent;
        return hashCode + (event == null ? 0 : event.hashCode());
    }

    public final void setLastPerformedPrimaryEvent(Event event) {
        this.lastPerformedPrimaryEvent = event;
    }

    public final void setPrimaryEventTime(long primaryEventTime) {
        this.primaryEventTime = primaryEventTime;
    }

    /**
     * Lists all seven fields in declaration order and closes with ')'.
     */
    public String toString() {
        return "CampaignPathInfo(campaignModule=" + this.campaignModule + ", campaignId=" + this.campaignId + ", campaignExpiryTime=" + this.campaignExpiryTime + ", campaignPath=" + this.campaignPath + ", primaryEventTime=" + this.primaryEventTime + ", allowedDurationForSecondaryCondition=" + this.allowedDurationForSecondaryCondition + ", lastPerformedPrimaryEvent=" + this.lastPerformedPrimaryEvent + ')';
    }
}
