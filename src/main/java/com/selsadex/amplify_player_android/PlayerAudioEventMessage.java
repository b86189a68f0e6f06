/*
 * Carries one audio player event and converts it to and from a five-entry list, which
 * PlayerMessageCodec sends after tag 139. The event holds a type, a player status snapshot, a
 * surface, an auto-play flag and an optional seek direction. The status entry is a
 * PlayerStatusEventMessage, so the codec tags it separately when it writes the list. Only
 * seekDirection may be null. equals and hashCode work on the list form.
 */
package com.selsadex.amplify_player_android;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;
import unnamed.MessageUtils;

public final class PlayerAudioEventMessage {

    public final PlayerAudioEventTypeMessage type;

    public final PlayerStatusEventMessage playerStatus;

    public final PlayerSurfaceMessage surface;
    public final boolean isAutoPlayed;
    public final PlayerSeekDirectionMessage seekDirection;

    public static final PlayerAudioEventMessageCreator creator = new PlayerAudioEventMessageCreator(null);

    public static final class PlayerAudioEventMessageCreator {
        public PlayerAudioEventMessageCreator() {
        }

        public PlayerAudioEventMessageCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Index order is 0 type, 1 playerStatus, 2 surface, 3 isAutoPlayed, 4 seekDirection. A
         * null at indices 0 to 3 throws NullPointerException. Index 3 must be a Boolean, which is
         * unboxed into the primitive field.
         */
        public final PlayerAudioEventMessage fromList(List list) {
            list.getClass();
            Object typeValue = list.get(0);
            typeValue.getClass();
            Object statusValue = list.get(1);
            statusValue.getClass();
            Object surfaceValue = list.get(2);
            surfaceValue.getClass();
            Object autoPlayedValue = list.get(3);
            autoPlayedValue.getClass();
            return new PlayerAudioEventMessage((PlayerAudioEventTypeMessage) typeValue, (PlayerStatusEventMessage) statusValue, (PlayerSurfaceMessage) surfaceValue, ((Boolean) autoPlayedValue).booleanValue(), (PlayerSeekDirectionMessage) list.get(4));
        }
    }

    /**
     * The three getClass calls reject null for type, playerStatus and surface. The seek direction
     * is stored even when null.
     */
    public PlayerAudioEventMessage(PlayerAudioEventTypeMessage type, PlayerStatusEventMessage playerStatus, PlayerSurfaceMessage surface, boolean isAutoPlayed, PlayerSeekDirectionMessage playerSeekDirectionMessage) {
        type.getClass();
        playerStatus.getClass();
        surface.getClass();
        this.type = type;
        this.playerStatus = playerStatus;
        this.surface = surface;
        this.isAutoPlayed = isAutoPlayed;
        this.seekDirection = playerSeekDirectionMessage;
    }

    public final List toList() {
        // The primitive flag is boxed here so the list holds only objects. The order must match
        // the indices read in fromList.
        return Arrays.asList(this.type, this.playerStatus, this.surface, Boolean.valueOf(this.isAutoPlayed), this.seekDirection);
    }

    @Override
    public boolean equals(Object obj) {
        // A null or differently typed argument returns false before any list is built.
        if (!(obj instanceof PlayerAudioEventMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return MessageUtils.INSTANCE.deepEquals(toList(), ((PlayerAudioEventMessage) obj).toList());
    }

    @Override
    public int hashCode() {
        return toList().hashCode();
    }

    @Override
    public String toString() {
        return "PlayerAudioEventMessage(type=" + this.type + ", playerStatus=" + this.playerStatus + ", surface=" + this.surface + ", isAutoPlayed=" + this.isAutoPlayed + ", seekDirection=" + this.seekDirection + ")";
    }
}
