/*
 * Lists saved videos in a RecyclerView. The adapter keeps its own copy of the ObjectVideo list,
 * filled by the constructor and by updateData, and binds each row to a thumbnail, a title and
 * three buttons. Clicks on play, share, delete and the whole row go to the
 * onMyVideoAdapterInterface callback with the item or its file path and a position. The actual
 * playing, sharing or deleting, and any later call to updateData, are left to the caller.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.VideoHolder> {
    public static final String TAG = MyVideoAdapter.class.getName();

    /**
     * Private copy, so changes to the caller's list show up only after updateData.
     */
    private List<ObjectVideo> arrData = new ArrayList<>();

    private onMyVideoAdapterInterface mOnMyVideoAdapterInterface;
    //  context recyclerview
    private Context mContext;

    public MyVideoAdapter(Context mContext, List<ObjectVideo> arrData, onMyVideoAdapterInterface onMyVideoAdapterInterface) {
        this.mContext = mContext;
        this.arrData.clear();
        this.arrData.addAll(arrData);
        this.mOnMyVideoAdapterInterface = onMyVideoAdapterInterface;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be set before VideoHolder is built, because its constructor reads mContext for the
        // id lookups.
        this.mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ToolsAll.getIdLayout(mContext, "item_movie_studio"), parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoHolder holder, int position) {
        final ObjectVideo item = arrData.get(position);
        File file= new File(item.getPathFile());

        // The thumbnail is decoded synchronously on each bind. When it returns null, the image
        // view is left as it was, so a recycled row keeps its earlier image.
        Bitmap bMap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
        if (bMap != null){
            holder.imvThumb.setImageBitmap(bMap);

        }
        holder.txvTitle.setText(item.getName());
        // These listeners capture position as of this bind; the whole-row listener instead reads
        // getLayoutPosition at click time.
        holder.imvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMyVideoAdapterInterface.clickPlay(item, position);
            }
        });

        holder.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and share pass only the file path; removing the file or the row is up to
                // the callback.
                mOnMyVideoAdapterInterface.clickDelete(item.getPathFile(),position);
            }
        });
        holder.imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMyVideoAdapterInterface.clickShare(item.getPathFile(),position);
            }
        });

    }

    class VideoHolder extends RecyclerView.ViewHolder {
        private TextView txvTitle;
        private ImageView imvThumb,imvPlay, imvShare, imvDelete;

        VideoHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so it follows the row's current layout position.
                    int position = getLayoutPosition();
                    mOnMyVideoAdapterInterface.onClickItem(arrData.get(position));
                }
            });
            // mContext here is the one set in onCreateViewHolder just before this holder was
            // created.
            txvTitle = itemView.findViewById(ToolsAll.findViewId(mContext, "txv_title"));
            imvPlay =  itemView.findViewById(ToolsAll.findViewId(mContext, "imv_play"));
            imvShare =  itemView.findViewById(ToolsAll.findViewId(mContext, "imv_share"));
            imvThumb =  itemView.findViewById(ToolsAll.findViewId(mContext, "cc_imv_thumb"));
            imvDelete =  itemView.findViewById(ToolsAll.findViewId(mContext, "imv_delete"));
        }
    }
    /**
     * Inserts the bitmap into the shared image store under the title "Title" and returns its
     * content URI, or null when insertImage fails.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path != null ? Uri.parse(path) : null;
    }


    @Override
    public int getItemCount() {
        return arrData.size();
    }

    // update Data
    public void updateData(ArrayList<ObjectVideo> arrVideo) {
        // Clears the list and copies the new one in rather than keeping the given list, then
        // redraws every row.
        arrData.clear();
        arrData.addAll(arrVideo);
        notifyDataSetChanged();
    }

    /**
     * Row events delivered to the screen that owns the list.
     */
    public interface onMyVideoAdapterInterface {



        void onClickItem(ObjectVideo arrVideo);
        void clickPlay(ObjectVideo arrVideo, int position);
        void clickShare(String path, int position);
        void clickDelete(String path, int position);

    }


}
