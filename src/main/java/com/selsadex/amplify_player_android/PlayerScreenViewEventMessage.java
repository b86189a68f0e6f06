/*
 * Records that a player screen showed an item, as a non-null item id and surface. It converts to
 * and from a two-entry list, which PlayerMessageCodec sends after tag 142. equals and hashCode are
 * computed from that list.
 */
package com.selsadex.amplify_player_android;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;
import unnamed.MessageUtils;

public final class PlayerScreenViewEventMessage {

    public final String itemId;

    public final PlayerSurfaceMessage surface;

    public static final PlayerScreenViewEventMessageCreator creator = new PlayerScreenViewEventMessageCreator(null);

    public static final class PlayerScreenViewEventMessageCreator {
        public PlayerScreenViewEventMessageCreator() {
        }

        public PlayerScreenViewEventMessageCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Index 0 is itemId and index 1 is surface. A null list or entry throws
         * NullPointerException, and an entry of the wrong type fails its cast.
         */
        public final PlayerScreenViewEventMessage fromList(List list) {
            list.getClass();
            Object itemIdValue = list.get(0);
            itemIdValue.getClass();
            Object surfaceValue = list.get(1);
            surfaceValue.getClass();
            return new PlayerScreenViewEventMessage((String) itemIdValue, (PlayerSurfaceMessage) surfaceValue);
        }
    }

    /**
     * Both arguments are required; getClass throws NullPointerException on null.
     */
    public PlayerScreenViewEventMessage(String itemId, PlayerSurfaceMessage surface) {
        itemId.getClass();
        surface.getClass();
        this.itemId = itemId;
        this.surface = surface;
    }

    public final List toList() {
        // Order must match the indices read in fromList.
        return Arrays.asList(this.itemId, this.surface);
    }

    @Override
    public boolean equals(Object obj) {
        // A null or differently typed argument returns false before any list is built.
        if (!(obj instanceof PlayerScreenViewEventMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return MessageUtils.INSTANCE.deepEquals(toList(), ((PlayerScreenViewEventMessage) obj).toList());
    }

    @Override
    public int hashCode() {
        return toList().hashCode();
    }

    @Override
    public String toString() {
        return "PlayerScreenViewEventMessage(itemId=" + this.itemId + ", surface=" + this.surface + ")";
    }
}
