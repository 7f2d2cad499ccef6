/*
 * Backs an expandable list of sound items, where each top-level group's children are also
 * SoundItem objects, and supports fast scrolling by leading letter. The constructor builds the
 * section table once from the top-level names, and getPositionForSection and getSectionForPosition
 * only read it, so later changes to the item list are not reflected in the sections. Selection is
 * a single id shared by group and child rows. setSelectedId stores it and triggers a rebind, and
 * the bind helpers show the marker image only on the row whose id matches.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.SoundItem;
import unnamed.Logger;

public class GroupedListAdapter extends BaseExpandableListAdapter implements SectionIndexer {

    private List<SoundItem> groups;
    private final int itemHeight;
    private SparseArray<String> sectionPositions = new SparseArray<>();
    private String[] sections;
    /**
     * Starts at -1, so no row is marked until setSelectedId is called, unless an item's id is -1.
     */
    private int selectedId = -1;

    public GroupedListAdapter(Context context, List<SoundItem> items) {
        groups = items;
        itemHeight = android.support.v4.content.ContextCompat.getColor(context, R.dimen._165sdp);
        List sectionLetters = new ArrayList();
        int position = 0;
        // Each letter is compared only with the previous item's letter. Equal letters therefore
        // collapse into one section only when their names are adjacent, and a letter that
        // reappears later opens a second section.
        String lastLetter = "";
        // One section per distinct leading letter, keyed by the position where it starts
        for (SoundItem itemGroup : items) {
            try {
                String letter = itemGroup.getName().substring(0, 1).toUpperCase(Locale.US);
                if (!letter.equals(lastLetter)) {
                    // For example, the names Apple, Avocado and Banana give sectionPositions {0:
                    // A, 2: B} and sections [A, B].
                    sectionPositions.put(position, letter);
                    sectionLetters.add(letter);
                    lastLetter = letter;
                }
            } catch (IndexOutOfBoundsException e) {
                // An empty name makes substring throw. The item is logged and gets no section, but
                // position still advances, so later keys stay correct.
                Logger.logException(e);
            }
            position++;
        }
        sections = new String[sectionLetters.size()];
        sectionLetters.toArray(sections);
    }

    private void bindChildView(View view, SoundItem itemGroup) {
        int id = itemGroup.getId();
        boolean selected = this.selectedId == id;
        // The tag carries the item id, not its position, for whatever reads the view later.
        view.setTag(Integer.valueOf(id));
        ((TextView) view.findViewById(2131362360)).setText(itemGroup.getName());
        if (selected) {
            int height = this.itemHeight;
        }
        view.findViewById(2131362110).setVisibility(selected ? 0 : 8);
    }

    private void bindGroupView(View view, SoundItem itemGroup) {
        int id = itemGroup.getId();
        boolean selected = this.selectedId == id;
        view.setTag(Integer.valueOf(id));
        TextView textView = (TextView) view.findViewById(2131362361);
        textView.setText(itemGroup.getName());
        if (selected) {
            int height = this.itemHeight;
        }
        View headerView = view.findViewById(2131362105);
        ImageView imageView = (ImageView) view.findViewById(2131362110);
        int visibility;
        // Non-selectable items render as section headers: bold text, the header view shown and the
        // marker always hidden, even when their id is the selected one.
        if (!itemGroup.isSelectable()) {
            textView.setTypeface(null, 1);
            imageView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            return;
        }
        // Selectable rows get normal weight and no header, and the marker appears only when this
        // id is the selected one.
        textView.setTypeface(null, 0);
        headerView.setVisibility(View.GONE);
        visibility = !selected ? 8 : 0;
        imageView.setVisibility(visibility);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Children must be SoundItem instances, or this cast fails.
        SoundItem itemGroup = (SoundItem) groups.get(groupPosition).getChildren().get(childPosition);
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grouped_list_child, parent, false);
        }
        bindChildView(view, itemGroup);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        SoundItem itemGroup = groups.get(groupPosition);
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grouped_list_group, parent, false);
        }
        bindGroupView(view, itemGroup);
        return view;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Keys were added in increasing order, so the sectionIndex-th key is where that section
        // starts; with the example above, section 1 (B) gives position 2.
        return sectionPositions.keyAt(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        String letter;
        try {
            // Uses the same first-letter rule as the constructor and returns the first section
            // with that letter. An out-of-range position or an empty name is logged and yields
            // section 0, as does a letter with no section.
            letter = groups.get(position).getName().substring(0, 1).toUpperCase(Locale.US);
            for (int i = 0; i < sections.length; i++) {
                if (letter.equals(sections[i])) {
                    return i;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.logException(e);
        }
        int fallbackSection = 0;
        return fallbackSection;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows, which moves the marker to the
     * newly selected id.
     */
    public void setSelectedId(int id) {
        selectedId = id;
        notifyDataSetChanged();
    }
}
