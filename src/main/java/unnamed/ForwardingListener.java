/*
 * Adapts a Callback2 to BluetoothViewModel by passing each onEvent argument unchanged to the
 * delegate's selectState.
 */
package unnamed;

public final class ForwardingListener implements Callback2 {
   public final BluetoothViewModel delegate;

   public ForwardingListener(BluetoothViewModel delegate) {
      this.delegate = delegate;
   }

   @Override
   public void onEvent(ListenerEvent event) {
      this.delegate.selectState(event);
   }
}
