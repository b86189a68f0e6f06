/*
 * Manages the views of a device-selection dialog: a title, a select title and a RecyclerView of
 * devices. createView inflates the layout, caches the views and gives the list a vertical
 * LinearLayoutManager. bindData creates a ListenAdapter wired to the selection listener and
 * attaches it. dispatchEvent forwards set, update and remove events to that adapter, and clear
 * detaches it. createView must run before bindData; otherwise the adapter is created but never
 * attached, because recyclerView is still null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListenOnDialogViewHolder {

    /**
     * Null until createView and again after clear.
     */
    public View rootView;

    public TextView titleView;

    public TextView selectTitleView;

    public RecyclerView recyclerView;

    /**
     * Replaced by a new adapter on each bindData; null before the first bindData and after clear.
     */
    public ListenAdapter adapter;

    /**
     * Each branch null-checks the adapter, so events arriving before bindData or after clear are
     * dropped without error.
     */
    public final void dispatchEvent(ListenEvent listenEvent) {
        ListenEvent event = listenEvent;
        if (event instanceof ListenEvent.SetItems) {
            ListenAdapter listenAdapter5 = adapter;
            if (listenAdapter5 != null) {
                listenAdapter5.setItems(((ListenEvent.SetItems) event).getData());
            }
        } else if (event instanceof ListenEvent.UpdateItem) {
            ListenAdapter listenAdapter6 = adapter;
            if (listenAdapter6 != null) {
                listenAdapter6.updateItem(((ListenEvent.UpdateItem) event).getData());
            }
        } else if (event instanceof ListenEvent.RemoveItem) {
            ListenAdapter listenAdapter = adapter;
            if (listenAdapter != null) {
                listenAdapter.removeItem(((ListenEvent.RemoveItem) event).getData());
            }
        } else {
            // Any ListenEvent other than these three subtypes reaches WhenErrors.noBranchMatched.
            WhenErrors.noBranchMatched();
        }
    }

    public final void clear() {
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            // The adapter is detached from the RecyclerView before the fields are dropped, so the
            // list no longer refers to it.
            recyclerView2.setAdapter(null);
        }
        adapter = null;
        rootView = null;
        recyclerView = null;
    }

    public final View createView(LayoutInflater inflate, ViewGroup container) {
        LayoutInflater inflater = inflate;
        ViewGroup parent = container;
        // With attachToRoot false, the inflated layout is returned on its own and container only
        // supplies layout parameters; the caller adds the view.
        View view = inflater.inflate(Layouts.podcast_module_dialog_listen_on, parent, false);
        this.rootView = view;
        this.titleView = view != null ? (TextView) view.findViewById(ViewIds.title) : null;
        View view2 = this.rootView;
        this.selectTitleView = view2 != null ? (TextView) view2.findViewById(ViewIds.selectTitle) : null;
        View view3 = this.rootView;
        this.recyclerView = view3 != null ? (RecyclerView) view3.findViewById(ViewIds.devicesContainer) : null;
        if (this.recyclerView != null) {
            RecyclerView recyclerView2 = this.recyclerView;
            View view4 = this.rootView;
            // A LinearLayoutManager built from a context lays items out in one vertical column.
            recyclerView2.setLayoutManager(new LinearLayoutManager(view4 != null ? view4.getContext() : null));
        }
        return this.rootView;
    }

    public final void bindData(DeviceSelectionListener onDeviceItemSelected) {
        ListenAdapter listenAdapter;
        // The listener goes into the adapter only; item selections reach it from there.
        this.adapter = listenAdapter = new ListenAdapter(onDeviceItemSelected);
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(listenAdapter);
        }
    }
}
