/*
 * Fragment that shows a page span in a VerticalViewPagerWithWidgets and wires the pager up once
 * its view exists. onCreate installs its own InjectionHelper only for the duration of
 * super.onCreate, onCreateView keeps the root view, and onViewCreated tells the helper that the
 * view changed. onViewChanged then finds the pager by ID and binds it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.enews.activities.pageview.digital.span.VerticalViewPagerWithWidgets;

import java.util.HashMap;
import java.util.Map;

public final class PageSpanFragment extends DigitalSpanFragment implements ViewFinder, Injectable {

    public final InjectionHelper stateHelper = new InjectionHelper();
    public View rootView;
    public final Map attributes = new HashMap();

    private void initHelperState(Bundle bundle) {
        InjectionHelper.register(this);
    }

    @Override
    public View findViewInRoot(int id) {
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous helper is put back right after super.onCreate, so the swap lasts only while
        // this fragment is being created.
        InjectionHelper injectionHelperOld = InjectionHelper.replace(this.stateHelper);
        initHelperState(bundle);
        super.onCreate(bundle);
        InjectionHelper.replace(injectionHelperOld);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        // Falls back to inflating the pagespan layout when the superclass supplies no view.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(LayoutResources.pagespan, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references makes findViewInRoot return null and drops the pager until a
        // new view is created.
        this.rootView = null;
        this.viewPager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.stateHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        this.viewPager = (VerticalViewPagerWithWidgets) viewFinder.findViewInRoot(Ids.pager);
        bindPager();
    }
}
