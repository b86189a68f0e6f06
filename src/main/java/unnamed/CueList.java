/*
 * Keeps TimedCues entries sorted by start time and reports which cues show at a time and when that
 * set changes. Only the latest-starting entry at or before a time counts, so a later start hides
 * an earlier entry even if that entry has not ended. indexOfFirstCueStartingAfter finds that entry
 * for both lookup and trimming.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;

// -9223372036854775807L marks an unset time
public final class CueList implements CueStore {

    public final ArrayList<TimedCues> cues = new ArrayList<>();

    @Override
    public boolean add(TimedCues timedCues, long time) {
        Preconditions.checkArgument(timedCues.startTime != -9223372036854775807L);
        boolean activeAtTime = timedCues.startTime <= time && (timedCues.endTime == -9223372036854775807L || time < timedCues.endTime);
        // Scanning from the end inserts after the last entry whose start is not later, which keeps
        // equal starts in arrival order. A later-starting entry that has already started by time
        // hides the new one, so the new one is not reported active. E.g. with starts 0 and 5,
        // adding start 2 at time 6 returns false.
        for (int size = this.cues.size() - 1; size >= 0; size--) {
            if (timedCues.startTime >= this.cues.get(size).startTime) {
                this.cues.add(size + 1, timedCues);
                return activeAtTime;
            }
            if (this.cues.get(size).startTime <= time) {
                activeAtTime = false;
            }
        }
        this.cues.add(0, timedCues);
        return activeAtTime;
    }

    @Override
    public ImmutableList getCuesAtTime(long time) {
        int indexOfFirstCueStartingAfter = indexOfFirstCueStartingAfter(time);
        if (indexOfFirstCueStartingAfter == 0) {
            return ImmutableList.of();
        }
        // The latest entry starting at or before time is the only candidate; e.g. with starts 0
        // and 5 and time 7, the 5 entry's cues are returned unless it ended by 7.
        TimedCues timedCues = this.cues.get(indexOfFirstCueStartingAfter - 1);
        return (timedCues.endTime == -9223372036854775807L || time < timedCues.endTime) ? timedCues.cues : ImmutableList.of();
    }

    @Override
    public long getNextCueChangeTime(long time) {
        if (this.cues.isEmpty()) {
            // No later change yields Long.MIN_VALUE, whereas getPreviousCueChangeTime returns the
            // unset marker when there is none.
            return Long.MIN_VALUE;
        }
        if (time < this.cues.get(0).startTime) {
            return this.cues.get(0).startTime;
        }
        for (int i = 1; i < this.cues.size(); i++) {
            TimedCues next = this.cues.get(i);
            if (time < next.startTime) {
                TimedCues previous = this.cues.get(i - 1);
                // The previous entry's end is a change only if it falls after time and before the
                // next start; otherwise the next start is the change.
                return (previous.endTime == -9223372036854775807L || previous.endTime <= time || previous.endTime >= next.startTime) ? next.startTime : previous.endTime;
            }
        }
        TimedCues last = (TimedCues) Iterables.getLast(this.cues);
        return (last.endTime == -9223372036854775807L || time >= last.endTime) ? Long.MIN_VALUE : last.endTime;
    }

    @Override
    public void clear() {
        this.cues.clear();
    }

    @Override
    public void removeCuesBefore(long time) {
        int indexOfFirstCueStartingAfter = indexOfFirstCueStartingAfter(time);
        if (indexOfFirstCueStartingAfter == 0) {
            return;
        }
        TimedCues timedCues = this.cues.get(indexOfFirstCueStartingAfter - 1);
        // The latest entry starting at or before time is kept if it is unended or ends at or after
        // time; every entry before it is dropped.
        if (timedCues.endTime == -9223372036854775807L || timedCues.endTime >= time) {
            indexOfFirstCueStartingAfter--;
        }
        this.cues.subList(0, indexOfFirstCueStartingAfter).clear();
    }

    @Override
    public long getPreviousCueChangeTime(long time) {
        if (this.cues.isEmpty() || time < this.cues.get(0).startTime) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < this.cues.size(); i++) {
            long startTime = this.cues.get(i).startTime;
            if (time == startTime) {
                return startTime;
            }
            if (time < startTime) {
                TimedCues previous = this.cues.get(i - 1);
                return (previous.endTime == -9223372036854775807L || previous.endTime > time) ? previous.startTime : previous.endTime;
            }
        }
        TimedCues last = (TimedCues) Iterables.getLast(this.cues);
        return (last.endTime == -9223372036854775807L || time < last.endTime) ? last.startTime : last.endTime;
    }

    public final int indexOfFirstCueStartingAfter(long time) {
        int i = 0;
        while (i < this.cues.size() && time >= this.cues.get(i).startTime) {
            i++;
        }
        return i;
    }
}
