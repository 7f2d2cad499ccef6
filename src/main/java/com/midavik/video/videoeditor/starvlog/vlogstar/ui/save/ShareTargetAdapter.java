/*
 * Feeds a list of share targets, one row per label, each with the icon at the same index of a
 * parallel resource array. Two kinds of marking are independent: positions in selectedItems dim
 * the icon and check mark to half opacity, while the single selectedItem position shows the check
 * mark.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetAdapter extends BaseAdapter {

    private String[] labels;
    private TypedArray icons;
    private int[] iconIds;
    private LayoutInflater inflater;

    private List<Integer> selectedItems = new ArrayList<>();
    /**
     * -1 means no row shows the check mark.
     */
    private int selectedItem = -1;

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    public boolean isItemSelected(int itemPosition) {
        // Checks for null because setSelectedItems stores whatever list it is given.
        return selectedItems != null && selectedItems.contains(itemPosition);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int pos) {
        selectedItem = pos;
    }

    public ShareTargetAdapter(Context context) {
        icons = context.getResources().obtainTypedArray(R.array.share_target_icons);
        iconIds = new int[icons.length()];
        // The resource ids are copied before recycle(), since a recycled TypedArray must not be
        // read; getView uses only these copies.
        for (int i = 0; i < iconIds.length; i++) {
            iconIds[i] = icons.getResourceId(i, -1);
        }
        icons.recycle();
        labels = context.getResources().getStringArray(R.array.share_target_labels);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes from the labels array, and getView indexes iconIds with the same
        // position.
        return labels.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every branch below sets alpha and visibility explicitly
        // rather than relying on the inflated defaults.
        if (convertView == null) {
            convertView = inflater.inflate(2131558507, parent, false);
        }

        TextView label = (TextView) convertView.findViewById(R.id.share_item_label);
        ImageView image = (ImageView) convertView.findViewById(R.id.share_item_image);
        ImageView check = (ImageView) convertView.findViewById(R.id.share_item_check);

        label.setText(labels[position]);
        // An icon entry that is no resource gives -1 as the resource id.
        image.setImageResource(iconIds[position]);
        if (isItemSelected(position)) {
            image.setAlpha(0.5f);
            check.setAlpha(0.5f);
        } else {
            image.setAlpha(1.0f);
            check.setAlpha(1.0f);
        }
        check.setVisibility(position == selectedItem ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public void setSelectedItems(List<Integer> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
