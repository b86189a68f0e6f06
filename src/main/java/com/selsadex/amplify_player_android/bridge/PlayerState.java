/*
 * Holds an immutable pair of an expanded flag and an item id, and compares, hashes and prints it
 * by value. One shared EMPTY instance, not expanded and with an empty id, is reachable both
 * through the static getEmpty and through Companion.getEmpty, which only delegates to the static
 * method.
 */
package com.selsadex.amplify_player_android.bridge;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Objects;

public final class PlayerState {

    public static final PlayerStateCompanion Companion = new PlayerStateCompanion(null);
    public static final PlayerState EMPTY = new PlayerState(false, "");
    public final boolean isExpanded;
    public final String itemId;

    public PlayerState(boolean isExpanded, String itemId) {
        // getClass() on a null itemId throws NullPointerException, so every instance holds a
        // non-null id and hashCode can call itemId.hashCode() without a check.
        itemId.getClass();
        this.isExpanded = isExpanded;
        this.itemId = itemId;
    }

    public static final PlayerState getEmpty() {
        return EMPTY;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final boolean isExpanded() {
        return this.isExpanded;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerState)) {
            return false;
        }
        PlayerState playerState = (PlayerState) obj;
        // Equality needs both the flag and the id to match; Objects.equals compares the ids by
        // content.
        if (this.isExpanded != playerState.isExpanded) {
            return false;
        }
        if (!Objects.equals(this.itemId, playerState.itemId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the flag and the id with multiplier 31; for example isExpanded true and itemId "a"
        // give 1231 * 31 + 97 = 38258.
        int result = Boolean.hashCode(this.isExpanded);
        return (result * 31) + this.itemId.hashCode();
    }

    @Override
    public String toString() {
        return "PlayerState(isExpanded=" + this.isExpanded + ", itemId=" + this.itemId + ")";
    }

    /**
     * Stateless holder reached through the static Companion field; its getEmpty hands back the
     * same EMPTY object as the static method, not a new one.
     */
    public static final class PlayerStateCompanion {
        public PlayerStateCompanion() {
        }

        public PlayerStateCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final PlayerState getEmpty() {
            return PlayerState.getEmpty();
        }
    }
}
