/*
 * Screen for choosing a sound: it reads the page type, start time and project id that createIntent
 * puts in the intent, hands them to SoundPickerPresenter, and shows the loaded items in an
 * expandable list. Tapping a playable row records the selection, and the path the presenter
 * resolves is previewed on the one MediaPlayer that lives from onCreate to onDestroy. Done, or a
 * file picked from the system chooser, goes through handleSelection. Page type 0 sends the sound
 * to TrimMusicActivity and relays its result, and other types return offsets covering the whole
 * sound. The reported duration is read from the player, so the chosen file must already be loaded
 * in it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.GroupedListAdapter;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic.TrimMusicActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.Logger;
import unnamed.Permissions;
import unnamed.SoundItem;
import unnamed.SoundRepository;

public class SoundPickerActivity extends BaseActivity {
    /**
     * These four views are filled in by SoundPickerActivity_ViewBinding and set back to null by
     * its unbind.
     */
    ViewGroup adLayout;
    ExpandableListView mExpListView;
    ViewGroup mRootView;
    View filePickerButton;
    
    private SoundPickerPresenter presenter;
    private GroupedListAdapter adapter;
    /**
     * Shared preview player. playSound and onActivityResult load files into it, and
     * handleSelection reads its duration.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept for the file picker path, where getPathFromUri may copy the content into this project's
     * audio folder.
     */
    private int projectId;
    /**
     * Row of the group clicked last. The expand and collapse listeners change only this row's
     * indicator icon, so the group click listener must set it before the list expands.
     */
    private View currentGroupView;

    /**
     * Installed by showEffectsState. There, groups that aren't playable act as folders holding
     * child sounds.
     */
    private void setupChildListeners() {
        mExpListView.setOnGroupExpandListener(groupPosition -> {
          SoundItem group = (SoundItem) ((GroupedListAdapter)mExpListView.getExpandableListAdapter()).getGroup(groupPosition);
          if (!group.isPlayable()) {
              if(currentGroupView!=null){
                  ((ImageView)(currentGroupView.findViewById(R.id.options_detail))).setImageResource(R.drawable.ic_sound_group_expanded);
              }
          }
        });

        mExpListView.setOnGroupCollapseListener(groupPosition -> {
            SoundItem group = (SoundItem) ((GroupedListAdapter)mExpListView.getExpandableListAdapter()).getGroup(groupPosition);
            if (!group.isPlayable()) {
                if(currentGroupView!=null) {
                    ((ImageView) (currentGroupView.findViewById(R.id.options_detail))).setImageResource(R.drawable.ic_sound_group_collapsed);
                }
            }
        });
        // A child click selects the sound the same way a playable group does: the row's tag is the
        // adapter id to highlight, and returning true marks the click as handled.
        mExpListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            GroupedListAdapter adapter = (GroupedListAdapter) mExpListView.getExpandableListAdapter();
            SoundItem item = (SoundItem) adapter.getChild(groupPosition, childPosition);
            adapter.setSelectedId((Integer) v.getTag());

            selectSound(item);
            return true;
        });
    }

    /**
     * Returning false for a non-playable group lets ExpandableListView expand or collapse it as
     * usual. A playable group is selected and consumed with true, so it never expands.
     */
    private void setupGroupClickListener() {
        mExpListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            currentGroupView = v;
            GroupedListAdapter adapter = (GroupedListAdapter) mExpListView.getExpandableListAdapter();
            SoundItem item = (SoundItem) adapter.getGroup(groupPosition);

            if (!item.isPlayable()) {
                return false;
            }

            adapter.setSelectedId((Integer) v.getTag());

            selectSound(item);
            return true;
        });
    }

    /**
     * onCreate reads back these three keys, falling back to 0 for the time and to -1 for the type
     * and the project id.
     */
    public static Intent createIntent(Context context, int pageType, long startTime, int projectId) {
        Intent intent = new Intent(context, SoundPickerActivity.class);
        intent.putExtra("videoshop_audio_type", pageType);
        intent.putExtra("videoshop_audio_time", startTime);
        intent.putExtra("videoshop_project_id", projectId);
        return intent;
    }

    /**
     * Sets up the music library page: it shows this page's message resource, turns on an
     * always-visible fast scroller and installs only the group listener.
     */
    void getProgressDialog() {
        showMessageResource(2131755515);
        mExpListView.setFastScrollEnabled(true);
        mExpListView.setFastScrollAlwaysVisible(true);
        setupGroupClickListener();
    }

    /**
     * The effects page is the only page that also installs the child listeners.
     */
    void showEffectsState() {
        showMessageResource(2131755517);
        setupGroupClickListener();
        setupChildListeners();
    }

    void showTracksState() {
        showMessageResource(2131755518);
        setupGroupClickListener();
    }

    void showErrorDialog() {
        DialogHelper.createDialogWithMessageRes(this, 2131755425, null);
    }

    public void onClickCancel() {
        navigateBack();
    }

    /**
     * If nothing is selected, handleSelection only sets a cancelled result, and the screen stays
     * open.
     */
    void onClickDone() {
        handleSelection(presenter.getSelectedSound(), presenter.getPageType(), presenter.getStartTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_picker);
        ButterKnife.bind(this);
        Logger.log("Open Sound Picker page");
        // While previewing, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mediaPlayer = new MediaPlayer();

        Intent intent = getIntent();
        long startTime = intent.getLongExtra("videoshop_audio_time", 0);
        int pageType = intent.getIntExtra("videoshop_audio_type", -1);
        projectId = intent.getIntExtra("videoshop_project_id", -1);

        // The view is attached before openPage runs, because openPage calls back into it through
        // getView.
        presenter = new SoundPickerPresenter(new SoundRepository(), projectId);
        presenter.attachView(this);

        // Without the required permissions no page is opened, and the list stays empty.
        if (Permissions.hasRequiredPermissions(this)) {
            presenter.openPage(this, pageType, startTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // After the release, the player is set to null. selectSound checks for null; the other
        // uses of the player do not.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * onActivityResult matches request code 1 to recognise the file that comes back.
     */
    void onFilepickerClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        startActivityForResult(Intent.createChooser(intent, ""), 1);
    }

    /**
     * Pauses the preview when the screen leaves the foreground. Nothing resumes it later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showToast(int resId) {
        DialogHelper.showSnackbarResId(mExpListView, resId);
    }

    public void showFilePickerButton() {
        filePickerButton.setVisibility(View.VISIBLE);
    }

    public void playSound(String path) {
        // reset clears whatever was loaded before, so a new data source can be set.
        mediaPlayer.reset();
        try {
            // Paths starting with Sounds/ are bundled assets, opened by descriptor at their start
            // offset and length. Any other path is passed to setDataSource as a string.
            if (path.startsWith("Sounds/")) {
                AssetFileDescriptor afd = getAssets().openFd(path);
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    // The descriptor is closed once the player has taken it, even when
                    // setDataSource throws.
                    afd.close();
                }
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            presenter.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two requests: 1 is the audio chooser and 8 is the trim screen. Other codes with an
     * OK result cancel and close the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file;
        super.onActivityResult(requestCode, resultCode, data);
        Intent result = new Intent();
        if (Activity.RESULT_OK == resultCode) {
            String path;
            if (requestCode == 1) {
                Uri contentUri;
                if (data != null && data.getData() != null) {
                    contentUri = data.getData();
                } else {
                    // No Uri came back, so no result is set and the screen stays open.
                    return;
                }
                // A null path means the picked content couldn't be resolved or copied, and a
                // message is shown instead.
                path = SoundPickerPresenter.getPathFromUri(this, contentUri, projectId);
                if (path == null) {
                    showToast(2131755277);
                } else {
                    file = new File(path);
                    String title = getFileTitle(file);
                    SoundItem item = new SoundItem(-1, title, file.getAbsolutePath(), true, true);
                    // handleSelection reads the duration from the player, so it opens this file.
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(file.getAbsolutePath());
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    handleSelection(item, presenter.getPageType(), presenter.getStartTime());
                    return;
                }
            } else if (requestCode == 8) {

                // Relays the trim result. Offsets default to 0 and to the full duration, and the
                // fades default to 0. The type and start time come from the presenter, not from
                // the trim screen.
                String title = data.getStringExtra("videoshop_audio_title");
                path = data.getStringExtra("videoshop_audio_file");
                int duration = data.getIntExtra("videoshop_audio_duration", -1);
                int offsetStart = data.getIntExtra("videoshop_audio_offset_start", 0);
                int offsetEnd = data.getIntExtra("videoshop_audio_offset_end", duration);
                int fadeIn = data.getIntExtra("videoshop_audio_fade_in", 0);
                int fadeOut = data.getIntExtra("videoshop_audio_fade_out", 0);

                result.putExtra("videoshop_audio_offset_start", offsetStart);
                result.putExtra("videoshop_audio_offset_end", offsetEnd);
                result.putExtra("videoshop_audio_fade_in", fadeIn);
                result.putExtra("videoshop_audio_fade_out", fadeOut);

                result.putExtra("videoshop_audio_duration", duration);
                result.putExtra("videoshop_audio_type", presenter.getPageType());
                result.putExtra("videoshop_audio_title", title);
                result.putExtra("videoshop_audio_file", path);
                result.putExtra("videoshop_audio_time", presenter.getStartTime());
                setResult(Activity.RESULT_OK, result);
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED, result);
                finish();
            }
        } else {
            // A cancelled chooser or trim only sets a cancelled result. The picker stays open, so
            // another sound can still be chosen.
            setResult(Activity.RESULT_CANCELED, result);
        }
    }

    /**
     * Replaces the adapter on every call, so each load shows only its own list.
     */
    void showSoundList(List<SoundItem> list) {
        adapter = new GroupedListAdapter(this, list);
        mExpListView.setAdapter(adapter);
    }

    /**
     * Prefers the embedded title tag and falls back to the file name without its extension, so
     * song.mp3 gives song. A name with no dot makes substring throw. That exception and any
     * metadata failure are caught, and null is returned.
     */
    private String getFileTitle(File file) {
        String title = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (title == null) {
                title = file.getName().substring(0, file.getName().lastIndexOf('.'));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return title;
    }

    /**
     * The duration reflects whichever file the player holds last: the preview of the selected
     * sound, or the file prepared in onActivityResult. Page type 0 opens TrimMusicActivity with
     * request 8. Other types finish at once with offsets from 0 to the duration and no fades, so a
     * duration of 30000 returns an offset end of 30000.
     */
    private void handleSelection(SoundItem item, int pageType, long time) {
        if (item == null) {
            // With no item the result is cancelled, but the activity isn't finished.
            setResult(RESULT_CANCELED);
        } else {
            if (pageType == 0) {
                Intent intent = new Intent(this, TrimMusicActivity.class);

                intent.putExtra("videoshop_audio_title", item.getName());
                intent.putExtra("videoshop_audio_file", item.getPath());
                intent.putExtra("videoshop_audio_duration", mediaPlayer.getDuration());

                startActivityForResult(intent, 8);
            } else {
                Intent intent = new Intent();
                int duration = mediaPlayer.getDuration();

                intent.putExtra("videoshop_audio_offset_start", 0);
                intent.putExtra("videoshop_audio_offset_end", duration);
                intent.putExtra("videoshop_audio_fade_in", 0);
                intent.putExtra("videoshop_audio_fade_out", 0);
                intent.putExtra("videoshop_audio_duration", duration);
                intent.putExtra("videoshop_audio_type", pageType);
                intent.putExtra("videoshop_audio_title", item.getName());
                intent.putExtra("videoshop_audio_file", item.getPath());
                intent.putExtra("videoshop_audio_time", time);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Pauses any preview in progress before the presenter resolves the new item's path. The new
     * sound starts when SoundFileCallback calls playSound.
     */
    private void selectSound(SoundItem item) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        presenter.selectSound(item);
    }
}
