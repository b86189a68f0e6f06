/*
 * Holds a snapshot of player state: a required status plus an optional id, total duration and
 * current position. It converts to and from a four-entry list, which PlayerMessageCodec sends
 * after tag 138 and which the audio and click event messages embed. Besides the plain constructor,
 * copy builds a new instance from four explicit values. Two mask-driven helpers choose, for each
 * argument, between the given value and either null or the existing message's value.
 */
package com.selsadex.amplify_player_android;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;
import unnamed.MessageUtils;

public final class PlayerStatusEventMessage {

    public final PlayerStatusMessage status;
    public final String id;
    public final Long totalDuration;
    public final Long currentPosition;

    public static final PlayerStatusEventMessageCreator creator = new PlayerStatusEventMessageCreator(null);

    public static final class PlayerStatusEventMessageCreator {
        public PlayerStatusEventMessageCreator() {
        }

        public PlayerStatusEventMessageCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only index 0, the status, is checked for null. Indices 1 to 3 may be null, but when
         * present they must be a String and two Longs.
         */
        public final PlayerStatusEventMessage fromList(List list) {
            list.getClass();
            Object statusValue = list.get(0);
            statusValue.getClass();
            return new PlayerStatusEventMessage((PlayerStatusMessage) statusValue, (String) list.get(1), (Long) list.get(2), (Long) list.get(3));
        }
    }

    public PlayerStatusEventMessage(PlayerStatusMessage status, String id, Long totalDuration, Long currentPosition) {
        status.getClass();
        this.status = status;
        this.id = id;
        this.totalDuration = totalDuration;
        this.currentPosition = currentPosition;
    }

    // Arguments whose bit is set in mask are replaced by null
    public PlayerStatusEventMessage(PlayerStatusMessage status, String id, Long totalDuration, Long currentPosition, int mask, DefaultConstructorMarker marker) {
        // Bit 1 would refer to status but is not tested, so status is always taken as given.
        // Example: mask 10 (2 + 8) keeps totalDuration and sets id and currentPosition to null.
        this(status, (mask & 2) != 0 ? null : id, (mask & 4) != 0 ? null : totalDuration, (mask & 8) != 0 ? null : currentPosition);
    }

    // Arguments whose bit is set in mask take the value of the given message
    public static PlayerStatusEventMessage copy$default(PlayerStatusEventMessage playerStatusEventMessage, PlayerStatusMessage status, String id, Long totalDuration, Long currentPosition, int mask, Object ignored) {
        // Example: mask 13 (1 + 4 + 8) takes status, totalDuration and currentPosition from the
        // message and only id from the arguments. The last parameter is never read.
        if ((mask & 1) != 0) {
            status = playerStatusEventMessage.status;
        }
        if ((mask & 2) != 0) {
            id = playerStatusEventMessage.id;
        }
        if ((mask & 4) != 0) {
            totalDuration = playerStatusEventMessage.totalDuration;
        }
        if ((mask & 8) != 0) {
            currentPosition = playerStatusEventMessage.currentPosition;
        }
        // The result is a new instance even when mask is 15 and every value comes from the
        // original.
        return playerStatusEventMessage.copy(status, id, totalDuration, currentPosition);
    }

    public final PlayerStatusEventMessage copy(PlayerStatusMessage status, String id, Long totalDuration, Long currentPosition) {
        // A null status throws NullPointerException here, before the constructor repeats the same
        // check.
        status.getClass();
        return new PlayerStatusEventMessage(status, id, totalDuration, currentPosition);
    }

    public final List toList() {
        // Order must match fromList: 0 status, 1 id, 2 totalDuration, 3 currentPosition.
        return Arrays.asList(this.status, this.id, this.totalDuration, this.currentPosition);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlayerStatusEventMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return MessageUtils.INSTANCE.deepEquals(toList(), ((PlayerStatusEventMessage) obj).toList());
    }

    @Override
    public int hashCode() {
        return toList().hashCode();
    }

    @Override
    public String toString() {
        return "PlayerStatusEventMessage(status=" + this.status + ", id=" + this.id + ", totalDuration=" + this.totalDuration + ", currentPosition=" + this.currentPosition + ")";
    }
}
