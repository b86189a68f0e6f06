/*
 * Wraps another track selection and passes each call straight to it, so a subclass overrides only
 * the methods it needs to change. Equality and hash code also come from the delegate, so two
 * wrappers around equal delegates compare equal even when they are different subclasses.
 */
package unnamed;

import java.util.List;

public abstract class ForwardingTrackSelection implements TrackSelectionContract {
    /**
     * Set once in the constructor and used by every forwarded call, including equals and hashCode.
     */
    public final TrackSelectionContract delegate;

    public ForwardingTrackSelection(TrackSelectionContract delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean blockTrack(int index, long time) {
        return delegate.blockTrack(index, time);
    }

    @Override
    public boolean shouldCancelLoad(long time, LoadingChunk chunk, List list) {
        return delegate.shouldCancelLoad(time, chunk, list);
    }

    @Override
    public boolean isTrackBlocked(int index, long time) {
        return delegate.isTrackBlocked(index, time);
    }

    @Override
    public void disable() {
        delegate.disable();
    }

    @Override
    public void updateSelection(long time, long time1, long time2, List list, ChunkIterator[] iterators) {
        // The three time values, the list and the iterator array go through in the same order,
        // with no adjustment.
        delegate.updateSelection(time, time1, time2, list, iterators);
    }

    @Override
    public void enable() {
        delegate.enable();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any ForwardingTrackSelection subclass, not only this exact class, and then
        // compares the delegates alone.
        if (!(o instanceof ForwardingTrackSelection)) {
            return false;
        }
        ForwardingTrackSelection other = (ForwardingTrackSelection) o;
        return delegate.equals(other.delegate);
    }

    @Override
    public int evaluateQueueSize(long time, List list) {
        return delegate.evaluateQueueSize(time, list);
    }

    public TrackSelectionContract getDelegate() {
        return delegate;
    }

    @Override
    public int getIndexInTrackGroup(int index) {
        return delegate.getIndexInTrackGroup(index);
    }

    @Override
    public int getSelectedIndex() {
        return delegate.getSelectedIndex();
    }

    @Override
    public int getSelectedIndexInTrackGroup() {
        return delegate.getSelectedIndexInTrackGroup();
    }

    @Override
    public Object getSelectionData() {
        return delegate.getSelectionData();
    }

    @Override
    public int getSelectionReason() {
        return delegate.getSelectionReason();
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so wrappers that compare equal through their delegates also hash the
        // same.
        return delegate.hashCode();
    }

    @Override
    public int indexOf(int index) {
        return delegate.indexOf(index);
    }

    @Override
    public int length() {
        return delegate.length();
    }

    @Override
    public void onDiscontinuity() {
        delegate.onDiscontinuity();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady) {
        delegate.onPlayWhenReadyChanged(playWhenReady);
    }

    @Override
    public void onPlaybackSpeed(float speed) {
        delegate.onPlaybackSpeed(speed);
    }

    @Override
    public void onRebuffer() {
        delegate.onRebuffer();
    }
}
