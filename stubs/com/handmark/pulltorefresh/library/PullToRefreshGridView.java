// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): a grid whose inner GridView
// has the app's id "gridview".
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gv = new GridView(context);
        gv.setId(context.getResources().getIdentifier("gridview", "id", context.getPackageName()));
        gv.setNumColumns(3);
        return gv;
    }
}
