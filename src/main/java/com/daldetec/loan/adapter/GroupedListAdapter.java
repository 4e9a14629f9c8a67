/*
 * Feeds a two-level expandable list of titled groups with plain-text children. setGroups replaces
 * the data, refreshes the list and expands every group through the list view given at
 * construction. Each row view stores its TextView as its tag, so a recycled row skips the lookup.
 * Each child row carries a ChildClickHandler that passes the child's text to the listener.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daldetec.loan.R;

import java.util.List;

public class GroupedListAdapter extends BaseExpandableListAdapter {

    /**
     * Holds GroupItem entries. It stays null until setGroups is called, and until then every group
     * and child count reads as zero.
     */
    private List groups = null;
    private LayoutInflater inflater;
    private ExpandableListView listView;
    OnItemSelectedListener listener;
    public GroupedListAdapter(Context context, ExpandableListView listView,OnItemSelectedListener listener) {
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.listener=listener;
    }

    @Override
    public int getGroupCount() {
        int size=groups != null ? groups.size() : 0;
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups != null) {
            List children = ((GroupItem) groups.get(groupPosition)).children;
            return children != null ? children.size() : 0;
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups != null ? groups.get(groupPosition) : null;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups != null ? ((GroupItem) groups.get(groupPosition)).children.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv;
        // Inflate once and keep the TextView in the tag; a recycled view reuses the stored
        // TextView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ppd_layout_expandable_list_view_item_group_single_text, parent, false);
            tv = (TextView) convertView.findViewById(R.id.tv_expandable_list_view_item_group);
            convertView.setTag(tv);
        } else
            tv = (TextView) convertView.getTag();
        tv.setText(((GroupItem) groups.get(groupPosition)).title);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ppd_layout_expandable_list_view_item_child_single_text, parent, false);
            tv = (TextView) convertView.findViewById(R.id.tv_expandable_list_view_item_child);
            convertView.setTag(tv);
        } else
            tv = (TextView) convertView.getTag();
        // Children must be Strings; the same text is handed to the click handler.
        String text = (String) ((GroupItem) groups.get(groupPosition)).children.get(childPosition);
        tv.setText(text);
        // A fresh handler on each bind replaces the one left by the row's previous child, so a
        // click reports the text now shown.
        tv.setOnClickListener(new ChildClickHandler(this,text));
        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list does not treat children as selectable, so selection comes through the
        // TextView's own click listener.
        return false;
    }

    public void setGroups(List groups) {
        this.groups = groups;
        // Notify first, so the list sees the new group count before the groups are expanded.
        notifyDataSetChanged();
        expandAllGroups();
    }

    private void expandAllGroups() {
        int count = getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Linear search by exact title that returns the first match, or -1 if none matches. Groups
     * must already have been set.
     */
    public int indexOfGroup(String groupName) {
        for (int i = 0; i < groups.size(); i++) {
            GroupItem item = (GroupItem) groups.get(i);
            if (item.title.equals(groupName)) {
                return i;
            }
        }

        return -1;
    }
}
