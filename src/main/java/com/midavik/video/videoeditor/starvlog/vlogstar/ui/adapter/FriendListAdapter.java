/*
 * Shows a list of friends as checkboxes, one per entry, each labelled with the friend's name. A
 * single checked-change listener, set through setCheckedChangeListener, is attached to every row
 * bound after that, so it must tell rows apart by the CompoundButton it receives.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SnapchatFriend;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private List<SnapchatFriend> friends;

    public FriendListAdapter(List<SnapchatFriend> list) {
        friends = list;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(VlogStarApp.getInstance())
                    .inflate(R.layout.item_snapchat_friend, viewGroup, false);
        }
        // The root view of the inflated row layout must be a CheckBox, or this cast fails.
        CheckBox checkBox = (CheckBox) view;
        checkBox.setText(friends.get(i).getName());
        // Without a listener set, a recycled row keeps whatever listener it had before.
        if (checkedChangeListener != null) {
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }
        return view;
    }
}
