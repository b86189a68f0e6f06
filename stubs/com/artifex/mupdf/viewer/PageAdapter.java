// Stand-in for the MuPDF viewer (com.artifex.mupdf.viewer, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class PageAdapter extends BaseAdapter {
    private final String pageId;
    private final String issueUrl;
    private MuPDFCore core;
    private final List<String> accessibilityStrings;

    public PageAdapter(String pageId, String issueUrl, MuPDFCore core, List<String> accessibilityStrings) {
        this.pageId = pageId;
        this.issueUrl = issueUrl;
        this.core = core;
        this.accessibilityStrings = accessibilityStrings;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageView view = convertView instanceof PageView ? (PageView) convertView : new PageView(parent.getContext());
        // Here the view only gets a blank bitmap sized to the page, with nothing drawn; the MuPDF
        // viewer's adapter has the page's content rendered into it.
        view.setPage(position, core.getPageSize(position));
        return view;
    }

    public void onDestroy() {
        core = null;
    }
}
