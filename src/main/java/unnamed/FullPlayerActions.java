/*
 * Holds the fourteen callbacks a full player screen hands out for play, pause, seeking, skipping,
 * queue edits, download, cast and collapse, so one object can be passed instead of fourteen
 * parameters. The constructor rejects a null for any of them, the fields are final and public, and
 * the getters return the same references. equals, hashCode and toString each walk all fourteen
 * fields in constructor order, so two instances built from the same callback objects are equal and
 * share a hash.
 */
package unnamed;

public final class FullPlayerActions {
    /**
     * Set to 0 in the static block and never changed here.
     */
    public static final int $stable;
    /**
     * Six fields are typed Mapper and eight are Callback3; each field's type must match the
     * constructor argument and getter for the same action.
     */
    public final Mapper onAddToQueue;
    public final Mapper onCastClick;
    public final Callback3 onCollapse;
    public final Mapper onDownloadTrack;
    public final Mapper onItemClicked;
    public final Callback3 onPausePress;
    public final Callback3 onPlayPress;
    public final Mapper onRemoveFromQueue;
    public final Mapper onSeek;
    public final Callback3 onSeekBack;
    public final Callback3 onSeekFinished;
    public final Callback3 onSeekForward;
    public final Callback3 onSkipNext;
    public final Callback3 onSkipPrevious;

    static {
        $stable = 0;
    }

    /**
     * Argument order differs from field declaration order; equals, hashCode and toString follow
     * this argument order, so adding a callback means updating all four in step.
     */
    public FullPlayerActions(Callback3 onPlayPress, Callback3 onPausePress, Mapper onSeek, Callback3 onSeekFinished, Callback3 onSeekBack, Callback3 onSeekForward, Callback3 onSkipNext, Callback3 onSkipPrevious, Mapper onItemClicked, Mapper onAddToQueue, Mapper onRemoveFromQueue, Mapper onDownloadTrack, Mapper onCastClick, Callback3 onCollapse) {
        // getClass on a null argument throws NullPointerException before any field is assigned, so
        // a half-filled instance is never built.
        onPlayPress.getClass();
        onPausePress.getClass();
        onSeek.getClass();
        onSeekFinished.getClass();
        onSeekBack.getClass();
        onSeekForward.getClass();
        onSkipNext.getClass();
        onSkipPrevious.getClass();
        onItemClicked.getClass();
        onAddToQueue.getClass();
        onRemoveFromQueue.getClass();
        onDownloadTrack.getClass();
        onCastClick.getClass();
        onCollapse.getClass();
        this.onPlayPress = onPlayPress;
        this.onPausePress = onPausePress;
        this.onSeek = onSeek;
        this.onSeekFinished = onSeekFinished;
        this.onSeekBack = onSeekBack;
        this.onSeekForward = onSeekForward;
        this.onSkipNext = onSkipNext;
        this.onSkipPrevious = onSkipPrevious;
        this.onItemClicked = onItemClicked;
        this.onAddToQueue = onAddToQueue;
        this.onRemoveFromQueue = onRemoveFromQueue;
        this.onDownloadTrack = onDownloadTrack;
        this.onCastClick = onCastClick;
        this.onCollapse = onCollapse;
    }

    /**
     * Each getter returns the stored reference unchanged, typed like its field.
     */
    public final Mapper getOnAddToQueue() {
        return this.onAddToQueue;
    }

    public final Mapper getOnCastClick() {
        return this.onCastClick;
    }

    public final Callback3 getOnCollapse() {
        return this.onCollapse;
    }

    public final Mapper getOnDownloadTrack() {
        return this.onDownloadTrack;
    }

    public final Mapper getOnItemClicked() {
        return this.onItemClicked;
    }

    public final Callback3 getOnPausePress() {
        return this.onPausePress;
    }

    public final Callback3 getOnPlayPress() {
        return this.onPlayPress;
    }

    public final Mapper getOnRemoveFromQueue() {
        return this.onRemoveFromQueue;
    }

    public final Mapper getOnSeek() {
        return this.onSeek;
    }

    public final Callback3 getOnSeekBack() {
        return this.onSeekBack;
    }

    public final Callback3 getOnSeekFinished() {
        return this.onSeekFinished;
    }

    public final Callback3 getOnSeekForward() {
        return this.onSeekForward;
    }

    public final Callback3 getOnSkipNext() {
        return this.onSkipNext;
    }

    public final Callback3 getOnSkipPrevious() {
        return this.onSkipPrevious;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reading any field.
        if (!(o instanceof FullPlayerActions)) {
            return false;
        }
        FullPlayerActions other = (FullPlayerActions) o;
        if (!Intrinsics.c(onPlayPress, other.onPlayPress)) {
            return false;
        }
        if (!Intrinsics.c(onPausePress, other.onPausePress)) {
            return false;
        }
        if (!Intrinsics.c(onSeek, other.onSeek)) {
            return false;
        }
        if (!Intrinsics.c(onSeekFinished, other.onSeekFinished)) {
            return false;
        }
        if (!Intrinsics.c(onSeekBack, other.onSeekBack)) {
            return false;
        }
        if (!Intrinsics.c(onSeekForward, other.onSeekForward)) {
            return false;
        }
        if (!Intrinsics.c(onSkipNext, other.onSkipNext)) {
            return false;
        }
        if (!Intrinsics.c(onSkipPrevious, other.onSkipPrevious)) {
            return false;
        }
        if (!Intrinsics.c(onItemClicked, other.onItemClicked)) {
            return false;
        }
        if (!Intrinsics.c(onAddToQueue, other.onAddToQueue)) {
            return false;
        }
        if (!Intrinsics.c(onRemoveFromQueue, other.onRemoveFromQueue)) {
            return false;
        }
        if (!Intrinsics.c(onDownloadTrack, other.onDownloadTrack)) {
            return false;
        }
        if (!Intrinsics.c(onCastClick, other.onCastClick)) {
            return false;
        }
        if (!Intrinsics.c(onCollapse, other.onCollapse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((((((((((((onPlayPress.hashCode() * 31 + onPausePress.hashCode()) * 31 + onSeek.hashCode()) * 31 + onSeekFinished.hashCode()) * 31
                + onSeekBack.hashCode()) * 31 + onSeekForward.hashCode()) * 31 + onSkipNext.hashCode()) * 31 + onSkipPrevious.hashCode()) * 31 + onItemClicked.hashCode()) * 31
                + onAddToQueue.hashCode()) * 31 + onRemoveFromQueue.hashCode()) * 31 + onDownloadTrack.hashCode()) * 31 + onCastClick.hashCode()) * 31 + onCollapse.hashCode();
    }

    @Override
    public String toString() {
        return "FullPlayerActions(onPlayPress=" + onPlayPress + ", onPausePress=" + onPausePress + ", onSeek=" + onSeek + ", onSeekFinished=" + onSeekFinished
                + ", onSeekBack=" + onSeekBack + ", onSeekForward=" + onSeekForward + ", onSkipNext=" + onSkipNext + ", onSkipPrevious=" + onSkipPrevious
                + ", onItemClicked=" + onItemClicked + ", onAddToQueue=" + onAddToQueue + ", onRemoveFromQueue=" + onRemoveFromQueue + ", onDownloadTrack=" + onDownloadTrack
                + ", onCastClick=" + onCastClick + ", onCollapse=" + onCollapse + ")";
    }
}
