/*
 * Backs an expandable list from two parallel lists. mGroups gives each group's title, and the
 * entry at the same index in mChildren holds that group's children. Each child is itself a list of
 * categories, and its first entry labels the row. All rows are plain TextViews, built or recycled
 * by textView. The selection is just two indexes set from outside, and getChildView compares
 * against them while drawing, so a new selection shows only once rows are redrawn.
 */
package com.tortalin.st.api.article;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The drawer's category list: groups are editions, each child a list whose first item is the
 * category shown. The selected group and child are drawn highlighted.
 */
public class ArticleCategoryAdapter extends BaseExpandableListAdapter {
	private final Activity mActivity;
	private final ArrayList<String> mGroups;
	/**
	 * Indexed as [group][child][n]. There must be one outer entry per group in mGroups, or
	 * getChildrenCount fails for that group.
	 */
	private final ArrayList<ArrayList<ArrayList<ArticleCategory>>> mChildren;
	/**
	 * Until set otherwise, the selection is the first child of the first group.
	 */
	private int mSelectGroup = 0;
	private int mSelectIndex = 0;

	public ArticleCategoryAdapter(Activity activity, ArrayList<String> groups,
			ArrayList<ArrayList<ArrayList<ArticleCategory>>> children) {
		mActivity = activity;
		mGroups = groups;
		mChildren = children;
	}

	public int getSelectGroup() { return mSelectGroup; }

	public void setSelectGroup(int group) { mSelectGroup = group; }

	public int getSelectIndex() { return mSelectIndex; }

	public void setSelectIndex(int index) { mSelectIndex = index; }

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public ArrayList<ArticleCategory> getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and change when the lists are reordered, which is why
		// hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private TextView textView(View convertView) {
		// Reuses convertView when it is already a TextView. Padding is set every time in raw
		// pixels, with 48 on the left to indent the label.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
		tv.setPadding(48, 16, 16, 16);
		return tv;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		tv.setText(mGroups.get(groupPosition));
		// The background is reset each time so that a recycled view never carries over a
		// highlight.
		tv.setBackgroundColor(Color.TRANSPARENT);
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		// Each child list needs at least one category, because the label is read from index 0.
		tv.setText(getChild(groupPosition, childPosition).get(0).getCategory());
		// Example: with the selection at group 1, child 2, only the third child of the second
		// group is drawn LTGRAY.
		boolean selected = groupPosition == mSelectGroup && childPosition == mSelectIndex;
		tv.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
		return tv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
