/*
 * Header-plus-list widget: a clickable header shows a title, the current choice and an arrow, and
 * a content container holds one inflated row for each string given to setItems. Selecting a row,
 * by code or by tap, moves the check mark, copies the row's label into the header, collapses the
 * list and notifies the ItemSelectedListener. Clicks on the header go to ExpandToggleListener,
 * which calls expand or collapse depending on the expanded flag. setItems must run before any
 * selection call, because the selection methods read the item list it builds.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import java.util.ArrayList;
import java.util.List;

public class CollapsableListView extends LinearLayout {

    public interface ItemSelectedListener {
        void onItemSelected(int position, String value);
    }

    private TextView titleText;
    private ImageView arrowIcon;
    private ImageView collapsedIcon;
    /**
     * True while the content is hidden and false while it shows: collapse sets it, expand clears
     * it, and ExpandToggleListener reads it that way.
     */
    boolean expanded = true;
    private TextView selectedText;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private List<Item> items;
    /**
     * Index of the selected row, or -1 until something is selected; setItems moves it to 0.
     */
    private int selectedPosition = -1;
    private ItemSelectedListener itemSelectedListener;
    private boolean arrowEnabled = true;

    public CollapsableListView(Context context) {
        super(context);
        init(context, null);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Rebuilds all rows and then selects the first one. The list must therefore not be empty,
     * because items.get(0) would throw. A listener that is already set is called with position 0
     * and a null value.
     */
    public void setItems(List<String> items) {
        populateItems(items);
        setSelectedItemPosition(0);
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setSelectedItemPosition(int position) {
        selectItem(position);
    }

    /**
     * Hides the rows and turns the arrow to 90 degrees; init also calls it, so a new list starts
     * closed.
     */
    final void collapse() {
        expanded = true;
        contentLayout.setVisibility(GONE);
        arrowIcon.setRotation(90);
    }

    /**
     * Shows the rows and turns the arrow to 270 degrees, the opposite of collapse.
     */
    final void expand() {
        expanded = false;
        contentLayout.setVisibility(VISIBLE);
        arrowIcon.setRotation(270);
    }

    /**
     * Returns false and changes nothing when the row is disabled. Otherwise it records the
     * position, moves the check mark, shows the label, closes the list and calls the listener with
     * a null value. A tap then gets a second call from ItemClickListener that carries the label.
     * The position must be in range for the current items.
     */
    private boolean selectItem(int position) {
        if (!items.get(position).enabled) {
            return false;
        }
        selectedPosition = position;
        highlightItem(position);
        showSelectedText(position);
        collapse();
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(position, null);
        }
        return true;
    }

    /**
     * Shows the check icon on the chosen row and hides it on every other row, using INVISIBLE so
     * the rows keep their layout space.
     */
    private void highlightItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (position == i) {
                item.checkIcon.setVisibility(VISIBLE);
            } else {
                item.checkIcon.setVisibility(INVISIBLE);
            }
        }
    }

    private void showSelectedText(int position) {
        selectedText.setText(items.get(position).label);
    }

    /**
     * Header-only form for a link-style entry: the arrow and the selected text are hidden and the
     * collapsed icon is shown in their place.
     */
    public void showCollapsedHeader() {
        hideArrow();
        selectedText.setVisibility(INVISIBLE);
        arrowIcon.setVisibility(GONE);
        collapsedIcon.setVisibility(VISIBLE);
    }

    public void disableItem(int position) {
        setItemEnabled(position, false);
    }

    public void hideArrow() {
        arrowEnabled = false;
        arrowIcon.setVisibility(INVISIBLE);
    }

    public CollapsableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors. inflate with attachToRoot true returns this view itself,
     * so the click listener set here is the widget's own listener, and a later setOnClickListener
     * on the widget replaces the expand toggle.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.collapsable_listview_layout, this, true);
        titleText = (TextView) view.findViewById(R.id.header_title);
        arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
        collapsedIcon = (ImageView) view.findViewById(R.id.collapsed_icon);
        selectedText = (TextView) view.findViewById(R.id.selected_text);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_container);
        view.setOnClickListener(new ExpandToggleListener(this));
        collapse();
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsableListView);
            // Index 0 of the styleable array is read as the header title; a missing value becomes
            // an empty string.
            String title = typedArray.getString(0);
            if (title == null) {
                title = "";
            }
            titleText.setText(title);
            typedArray.recycle();
        }
    }

    public CollapsableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each string yields one row whose primary and secondary texts both show that string. A row's
     * position is the list size when it is added, so positions run 0 to n-1 in list order. Earlier
     * rows are removed first, and the inflater is recreated if it is missing.
     */
    private void populateItems(final List<String> options) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        contentLayout.removeAllViews();
        items = new ArrayList<>();
        for (String option : options) {
            // attachToRoot is false, so the row gets contentLayout's layout params but is added
            // explicitly below.
            final View itemView = inflater.inflate(R.layout.listview_item, contentLayout, false);
            Item item = new Item();
            item.view = itemView;
            item.primaryText = (TextView) itemView.findViewById(R.id.primary_value);
            item.secondaryText = (TextView) itemView.findViewById(R.id.secondary_text);
            item.checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
            item.label = option;
            item.position = items.size();
            item.primaryText.setText(option);
            item.secondaryText.setText(option);
            itemView.setOnClickListener(new ItemClickListener(item));
            items.add(item);
            contentLayout.addView(itemView);
        }
    }

    // Disabled items show their secondary text and cannot be selected.
    private void setItemEnabled(int index, boolean value) {
        // Indices outside the list, or a call before setItems, are ignored.
        if (items == null || index < 0 || index >= items.size()) {
            return;
        }
        Item item = items.get(index);
        item.enabled = value;
        item.primaryText.setVisibility(value ? VISIBLE : GONE);
        item.secondaryText.setVisibility(value ? GONE : VISIBLE);
    }

    /**
     * One row: its views, its label and index, and whether it can be selected.
     */
    private class Item {

        private View view;
        private TextView primaryText;
        private ImageView checkIcon;
        private String label;
        private int position;
        private TextView secondaryText;
        private boolean enabled = true;

    }

    private class ItemClickListener implements OnClickListener {

        private Item item;

        public ItemClickListener(Item item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // selectItem returns false for a disabled row, and the tap is then ignored entirely.
            if (!selectItem(item.position)) {
                return;
            }
            if (itemSelectedListener != null && item != null) {
                itemSelectedListener.onItemSelected(item.position, item.label);
            }
        }

    }

}
