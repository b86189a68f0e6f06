/*
 * Turns Bluetooth device lists and connection state into UI events posted on one LiveData stream.
 * A group entry, devicesState, holds the device list, and refreshDevices pairs it with one item
 * entry per device the ConnectionManager reports. selectState switches the active entry: it stops
 * the manager when leaving an item and selects the new device when entering one. setupBluetooth
 * must run before startDiscovery, startConnection, stopDiscovery or release, because it creates
 * the use case they call.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BluetoothViewModel {

  public final ConnectionManager connectionManager = new ConnectionManager();
  public final MutableLiveData<ListenEvent> uiState = new MutableLiveData<>();
  public ListenerEvent devicesState = new ListenerEvent(SelectionType.Group.INSTANCE, null, null, 6, null);
  /**
   * Starts on the group entry, so the group stays selected until selectState picks an item.
   */
  public ListenerEvent selectedState = devicesState;
  /**
   * Stays null until setupBluetooth runs, so calls that use it throw NullPointerException before
   * then.
   */
  public BluetoothDevicesUseCase bluetoothDevicesUseCase;

  public final void stopScanning() {
    this.connectionManager.stop();
  }

  public final void refreshDevices() {
    // The group entry comes first, followed by one item entry per device in the manager's order.
    List items = new ArrayList();
    items.add(this.devicesState);
    List devices = connectionManager.getDevices();
    DeviceRouter.DeviceRef selected = connectionManager.getSelected();

    Iterator itr = devices.iterator();

    while (itr.hasNext()) {
      DeviceRouter.DeviceRef deviceRef = (DeviceRouter.DeviceRef) itr.next();
      ListenerEvent trackingDevice = new ListenerEvent(SelectionType.Item.INSTANCE, deviceRef, null, 4, null);
      items.add(trackingDevice);
      // When the manager's selected device is in the list, the newly built entry becomes
      // selectedState, so the Selected event points at an object inside the Loaded list; otherwise
      // the previous selection is kept.
      if (Intrinsics.areEqual(selected, deviceRef)) {
        selectedState = trackingDevice;
      }
    }

    // Both values are set in turn: active observers see Loaded and then Selected, while an
    // inactive observer later gets only the latest value, Selected.
    uiState.setValue(new ListenEvent.Loaded(items));
    uiState.setValue(new ListenEvent.Selected(selectedState));
  }

  public final void addDevice(BluetoothDevice device) {

    // Works on a copy so the previous group entry is left untouched; a new group entry is then
    // built around the copy.
    List updated = ListUtils.toMutableList(this.devicesState.getDevices());

    updated.add(device);

    this.devicesState = new ListenerEvent(SelectionType.Group.INSTANCE, (DeviceRouter.DeviceRef) null, updated, 2, (Object) null);

    uiState.setValue(new ListenEvent.Updated(this.devicesState));

    resetSelection();
  }

  public final void setDevices(List devices) {

    this.devicesState = new ListenerEvent(SelectionType.Group.INSTANCE, (DeviceRouter.DeviceRef) null, devices, 2, (Object) null);

    uiState.setValue(new ListenEvent.Updated(this.devicesState));
    resetSelection();

  }

  public final void observeState(LifecycleOwner owner, Observer observer) {
    uiState.observe(owner, observer);
  }

  public final void startDiscovery(Context context) {
    bluetoothDevicesUseCase.startDiscovery(context);
  }

  public final void removeDevice(BluetoothDevice device) {
    List updated = ListUtils.toMutableList(this.devicesState.getDevices());

    // Only the first equal entry is removed; a device that is not present leaves the list
    // unchanged, but an Updated event is still posted.
    updated.remove(device);

    this.devicesState = new ListenerEvent(SelectionType.Group.INSTANCE, (DeviceRouter.DeviceRef) null, updated, 2, (Object) null);

    uiState.setValue(new ListenEvent.Updated(this.devicesState));

    resetSelection();
  }

  public final void stopDiscovery() {
    connectionManager.clear();
    bluetoothDevicesUseCase.stopDiscovery();
  }

  public final void startConnection(Context context, ViewModelObserver observer, ConnectionOptions options) {
    connectionManager.addObserver(observer);
    bluetoothDevicesUseCase.startConnection(context, options);
  }

  public final void setupBluetooth(Context context) {
    connectionManager.init(context);
    bluetoothDevicesUseCase = new BluetoothDevicesUseCase(context);
    bluetoothDevicesUseCase.initialize();
  }

  public final void selectState(ListenerEvent state) {

    // Selecting the current entry again does nothing, so no duplicate Selected event is posted.
    if (!Intrinsics.areEqual(state, selectedState)) {
      // Leaving an item entry stops the manager before any new device is selected.
      if (Intrinsics.areEqual(selectedState.getType(), SelectionType.Item.INSTANCE)) {
        connectionManager.stop();
      }

      if (Intrinsics.areEqual(state.getType(), SelectionType.Item.INSTANCE)) {
        DeviceRouter.DeviceRef device = state.getDevice();
        // An item entry without a device still becomes the selection, but nothing is selected on
        // the manager.
        if (device != null) {
          connectionManager.select(device);
        }
      }

      selectedState = state;
      uiState.setValue(new ListenEvent.Selected(selectedState));
    }
  }

  public final void release(Context context) {
    bluetoothDevicesUseCase.release(context);
  }

  // While the group entry is selected, keep the selection pointing at the latest group state.
  public final void resetSelection() {
    // When an item is selected, list changes don't alter the selection or post a Selected event.
    if (Intrinsics.areEqual(selectedState.getType(), SelectionType.Group.INSTANCE)) {
      this.selectedState = this.devicesState;
      uiState.setValue(new ListenEvent.Selected(selectedState));
    }
  }
}
