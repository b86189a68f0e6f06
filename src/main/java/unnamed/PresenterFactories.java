/*
 * Presenter factories: with saved state they return DefaultStatefulPresenter, without it
 * DefaultPresenter, and each call creates a new instance.
 */
package unnamed;

public abstract class PresenterFactories {
    public static StatefulPresenter createPresenterWithState(PresenterContract contract, ChannelPresenter channelPresener, SavedState savedState) {
        return new DefaultStatefulPresenter(contract, channelPresener, savedState);
    }

    public static Presenter createPresenter(PresenterContract contract, ChannelPresenter channelPresener) {
        return new DefaultPresenter(contract, channelPresener);
    }
}
