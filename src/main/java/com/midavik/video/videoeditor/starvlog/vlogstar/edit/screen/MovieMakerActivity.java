package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.FileUtils;

/**
 * "My studio": the videos the app has exported, newest first, each to play, share or delete.
 * The list is read again each time the screen comes back, so new exports show up.
 */
public class MovieMakerActivity extends AppCompatActivity
        implements MyVideoAdapter.onMyVideoAdapterInterface {

    /**
     * The shared folder that exports go to: "Vlog Star" in Movies, as FileUtils makes their paths.
     */
    private static final String EXPORT_FOLDER = "Vlog Star";

    private MyVideoAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_maker);
        setTitle(R.string.my_studio);
        emptyView = findViewById(R.id.txv_empty);
        RecyclerView recyclerView = findViewById(R.id.rcv_my_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyVideoAdapter(this, new ArrayList<ObjectVideo>(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadVideos();
    }

    /**
     * Lists the .mp4 files of the export folder, newest first.
     */
    private void loadVideos() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), EXPORT_FOLDER);
        File[] files = folder.listFiles();
        List<File> videos = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<ObjectVideo> items = new ArrayList<>();
        for (File video : videos) {
            items.add(new ObjectVideo(video.getName(), video.getAbsolutePath()));
        }
        adapter.updateData(items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A content Uri that other apps may read, through the app's file provider.
     */
    private Uri contentUri(String path) {
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
    }

    private void play(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri(path), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.play_with)));
    }

    @Override
    public void onClickItem(ObjectVideo arrVideo) {
        play(arrVideo.getPathFile());
    }

    @Override
    public void clickPlay(ObjectVideo arrVideo, int position) {
        play(arrVideo.getPathFile());
    }

    @Override
    public void clickShare(String path, int position) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
    }

    /**
     * Asks first; on yes the file is deleted, the gallery is told it is gone, and the list is read
     * again.
     */
    @Override
    public void clickDelete(final String path, int position) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ask_delete_video)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileUtils.deleteFile(path);
                        MediaScannerConnection.scanFile(MovieMakerActivity.this,
                                new String[]{path}, null, new MovieMakerScanListener(MovieMakerActivity.this));
                        loadVideos();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
