/*
 * Base class for an input that reports its lifecycle to a Dispatcher set through setDispatcher.
 * start, update, cancel and remove forward events tagged -1, and the attached flag makes sure a
 * start event reaches the dispatcher before any update, cancel or remove. Without a dispatcher,
 * those four calls go to Errors.fail instead. attach, setEnabled and addInput only forward to
 * overridable hooks that do nothing here.
 */
package unnamed;

abstract public class DispatchedInput {

  public Dispatcher dispatcher;

  public boolean attached;

  public final void attach(Dispatcher dispatcher) {
    onAttach(dispatcher);
  }

  public final void remove() {
    if (dispatcher == null) {
      Errors.fail("This input is not added to any dispatcher.");
    } else {
      Dispatcher dispatcher = this.dispatcher;
      // Cancel or remove before start first sends a start with a null payload, so the dispatcher
      // still sees start ahead of the end event.
      if (!attached) {
        dispatcher.dispatchStart(this, -1, null);
      }
      dispatcher.dispatchRemove(this, -1);
      attached = false;
    }
  }

  public final void start(Payload payload) {
    if (dispatcher == null) {
      Errors.fail("This input is not added to any dispatcher.");
    } else {
      Dispatcher dispatcher = this.dispatcher;
      if (!attached) {
        dispatcher.dispatchStart(this, -1, payload);
        attached = true;
      }
    }
  }

  public void onAttach(Dispatcher dispatcher) {

  }

  public void onEnabledChanged(boolean enabled) {

  }

  public void onInputAdded(Item item) {

  }

  public final void update(Payload payload) {
    if (dispatcher == null) {
      Errors.fail("This input is not added to any dispatcher.");
    } else {
      // Updates sent before start are dropped without any error.
      if (attached) {
        dispatcher.dispatchUpdate(this, -1, payload);
      }
    }
  }

  public final void cancel() {
    if (dispatcher == null) {
      Errors.fail("This input is not added to any dispatcher.");
    } else {
      Dispatcher dispatcher = this.dispatcher;
      if (!attached) {
        dispatcher.dispatchStart(this, -1, null);
      }
      dispatcher.dispatchCancel(this, -1);
      attached = false;
    }
  }

  public final void setEnabled(boolean enabled) {
    onEnabledChanged(enabled);
  }

  public final void addInput(Item item) {
    onInputAdded(item);
  }

  public final Dispatcher getDispatcher() {
    return dispatcher;
  }

  public final void setDispatcher(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

}
