/*
 * Describes one click in the player and converts it to and from a four-entry list, which
 * PlayerMessageCodec sends after tag 140. The click holds a type, a player status snapshot, a
 * surface and an optional position. The first three values must be non-null; position may be null.
 * fromList and toList use the same index order, and equals and hashCode work on that list.
 */
package com.selsadex.amplify_player_android;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;
import unnamed.MessageUtils;

public final class PlayerClickEventMessage {

    public final PlayerClickTypeMessage type;

    public final PlayerStatusEventMessage playerStatus;

    public final PlayerSurfaceMessage surface;
    public final Long position;

    public static final PlayerClickEventMessageCreator creator = new PlayerClickEventMessageCreator(null);

    public static final class PlayerClickEventMessageCreator {
        public PlayerClickEventMessageCreator() {
        }

        public PlayerClickEventMessageCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Indices are 0 type, 1 playerStatus, 2 surface, 3 position. A null at 0, 1 or 2 throws
         * NullPointerException. Index 3 must be a Long or null.
         */
        public final PlayerClickEventMessage fromList(List list) {
            list.getClass();
            Object typeValue = list.get(0);
            typeValue.getClass();
            PlayerClickTypeMessage playerClickTypeMessage = (PlayerClickTypeMessage) typeValue;
            Object statusValue = list.get(1);
            statusValue.getClass();
            Object surfaceValue = list.get(2);
            surfaceValue.getClass();
            return new PlayerClickEventMessage(playerClickTypeMessage, (PlayerStatusEventMessage) statusValue, (PlayerSurfaceMessage) surfaceValue, (Long) list.get(3));
        }
    }

    /**
     * getClass on each of the first three arguments throws NullPointerException for null, so only
     * position can be absent.
     */
    public PlayerClickEventMessage(PlayerClickTypeMessage type, PlayerStatusEventMessage playerStatus, PlayerSurfaceMessage surface, Long position) {
        type.getClass();
        playerStatus.getClass();
        surface.getClass();
        this.type = type;
        this.playerStatus = playerStatus;
        this.surface = surface;
        this.position = position;
    }

    public final List toList() {
        // Order must match the indices read in fromList, or a round trip through the codec swaps
        // values.
        return Arrays.asList(this.type, this.playerStatus, this.surface, this.position);
    }

    @Override
    public boolean equals(Object obj) {
        // A null or differently typed argument returns false before any list is built.
        if (!(obj instanceof PlayerClickEventMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return MessageUtils.INSTANCE.deepEquals(toList(), ((PlayerClickEventMessage) obj).toList());
    }

    @Override
    public int hashCode() {
        return toList().hashCode();
    }

    @Override
    public String toString() {
        return "PlayerClickEventMessage(type=" + this.type + ", playerStatus=" + this.playerStatus + ", surface=" + this.surface + ", position=" + this.position + ")";
    }
}
