package com.valtalia.enews.activities.pageview.digital.span;

import android.content.Context;
import android.util.AttributeSet;

import com.valtalia.enews.activities.pageview.thirdparty.verticalviewpager.VerticalViewPager;

import java.util.HashSet;

/**
 * A vertically arranged ViewPager that also holds a set of widgets.
 */
public class VerticalViewPagerWithWidgets extends VerticalViewPager {

    /**
     * Widget container.
     */
    public HashSet widgets = new HashSet<>(2);
    
    
    /**
     * Constructor used for layout inflation; like the other constructor, it leaves the widget set
     * empty, so widgets are added after construction.
     */
    public VerticalViewPagerWithWidgets(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    
    public VerticalViewPagerWithWidgets(Context context){
        super(context);
    }
}
