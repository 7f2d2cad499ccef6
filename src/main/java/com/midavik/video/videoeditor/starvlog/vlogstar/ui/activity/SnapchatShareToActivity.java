/*
 * Screen for choosing friends to share a video with. onCreate loads the friend list into a
 * ListView and reads the media id and an optional project id from the intent. One checked-change
 * listener object is given to both the select-all box and the adapter rows. Done starts the share
 * task only when selectedIds is non-empty, and cancel just finishes.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SnapchatFriend;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SnapchatFriendManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.FriendListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.TaskRunner;

public class SnapchatShareToActivity extends BaseActivity {
    private FriendListAdapter adapter;
    private CompoundButton.OnCheckedChangeListener checkedListener = new SnapchatCheckedChangeListener(this);
    private ListView friendsList;
    private List<SnapchatFriend> friends = new ArrayList<>();
    String mediaId;
    /**
     * Holds friend names, not ids, as filled by selectAll.
     */
    List<String> selectedIds = new ArrayList<>();
    VideoProject project;

    protected void getProgressDialog() {
        // With nothing selected a done click does nothing and shows no message.
        if (this.selectedIds.size() != 0) {
            TaskRunner.execute(new SnapchatShareTask(this, this));
        }
    }

    /**
     * Ticks or clears the rows shown, then picks every friend, shown or not, or none.
     */
    void selectAll(boolean checked) {
        // Only rows that currently have a child view get ticked. Each child is cast to CheckBox,
        // so row views must be CheckBoxes.
        for (int i = 0; i < this.friendsList.getChildCount(); i++) {
            ((CheckBox) this.friendsList.getChildAt(i)).setChecked(checked);
        }
        // The list is rebuilt from all friends rather than toggled, so names cannot pile up as
        // duplicates.
        this.selectedIds.clear();
        if (checked) {
            for (SnapchatFriend friend : this.friends) {
                this.selectedIds.add(friend.getName());
            }
        }
    }

    public void onClickCancel() {
        finish();
    }

    void onClickDone() {
        getProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapchat_share_to);
        ButterKnife.bind(this);
        showMessageResource(2131755477);
        this.friendsList = (ListView) findViewById(R.id.lvFriendList);
        this.friends = SnapchatFriendManager.getFriends();
        this.adapter = new FriendListAdapter(this.friends);
        ((CheckBox) findViewById(R.id.cbSelectAll)).setOnCheckedChangeListener(this.checkedListener);
        this.adapter.setCheckedChangeListener(this.checkedListener);
        this.friendsList.setAdapter(this.adapter);
        this.mediaId = getIntent().getStringExtra("media_id");
        // 0 is the default for a missing id, so no lookup runs. A failed lookup is logged, and
        // project stays null.
        int videoId = getIntent().getIntExtra("video_id", 0);
        Logger.debug("video id " + videoId);
        if (videoId != 0) {
            try {
                this.project = getDatabaseHelper().videoProjectDao().findProjectById(videoId);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
