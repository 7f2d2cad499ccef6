/*
 * Pages a flat list of tool items across a horizontal RecyclerView, where each adapter position is
 * one page showing pageSize slots side by side. setItems stores the list and derives the page
 * count. createPageViewHolder builds a fixed row of inflated slots chained with ConstraintSet.
 * bindPage maps page p, slot i to item p * pageSize + i and blanks slots past the end. Holders
 * take the items list when they are created, so setItems and setItemWidth must run before the list
 * first lays out.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;
import unnamed.ScreenUtils;
import unnamed.ToolItem;

public class ItemGridAdapter extends RecyclerView.Adapter<ItemGridAdapter.PageViewHolder> {
    /**
     * Shared by reference with each holder built after it is set; a later setItems with a new list
     * does not reach holders that already exist.
     */
    List<ToolItem> items;
    OnItemClickListener clickListener;
    /**
     * Number of slots per page; the chain built in createPageViewHolder reads views.get(1) for the
     * first slot, so it needs at least two.
     */
    final int pageSize;
    private int pageIndex = 0;
    private boolean highlightEnabled;

    /**
     * Width in pixels of each page container; it is read only when a holder is created.
     */
    private int itemWidth;

    /**
     * Stays 0 until setItems runs, so the list shows no pages before then.
     */
    private int pageCount;

    public ItemGridAdapter(OnItemClickListener clickListener, int pageSize) {
        this.clickListener = clickListener;
        this.pageSize = pageSize;
    }


    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageViewHolder(parent);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // position is a page number, not an item index.
        holder.bindPage(position, highlightEnabled);
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    /**
     * For 10 items with pageSize 4, 10 / 4 = 2 plus 1 for the remainder gives 3 pages, while 8
     * items give exactly 2.
     */
    public void setItems(final List<ToolItem> items) {
        this.items = items;
        // one page per pageSize items, the last page may be partly filled
        this.pageCount = (items.size() / pageSize) + (items.size() % pageSize == 0 ? 0 : 1);
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }


    private PageViewHolder createPageViewHolder(ViewGroup parent) {
        ConstraintLayout container = new ConstraintLayout(parent.getContext());
        // A page is itemWidth wide and as tall as its parent (-1 is MATCH_PARENT), with a 3 dp
        // margin on each side and 4 dp of top padding.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemWidth, -1);
        params.setMarginStart(ScreenUtils.dpToPx(3.0F));
        params.setMarginEnd(params.getMarginStart());
        container.setLayoutParams(params);
        container.setPadding(0, ScreenUtils.dpToPx(4.0F), 0, 0);
        List<View> views = new ArrayList<>(pageSize);
        List<ImageView> images = new ArrayList<>(pageSize);
        List<TextView> titles = new ArrayList<>(pageSize);
        List<View> badges = new ArrayList<>(pageSize);
        for (int i = 0; i < pageSize; ++i) {
            ConstraintLayout item = (ConstraintLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.edit_item_simple, container, false);
            // Each slot needs its own id so ConstraintSet can connect slots to each other.
            int id = View.generateViewId();
            item.setId(id);
            // Slots get a fixed standard width and a height of 0, which leaves their height to the
            // top and bottom constraints.
            ConstraintLayout.LayoutParams itemParams = new ConstraintLayout.LayoutParams(
                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.edit_item_standard), 0);
            item.setLayoutParams(itemParams);

            container.addView(item);

            views.add(item);
            images.add((ImageView) item.findViewById(R.id.imageIcon));
            titles.add((TextView) item.findViewById(R.id.textTitle));
            badges.add(item.findViewById(R.id.badge));
        }
        // chain the items horizontally, each one stretched to the parent's height
        ConstraintSet set = new ConstraintSet();
        // clone copies the layout's current constraints so the new connections are added on top of
        // them before applyTo writes them back.
        set.clone(container);
        for (int i = 0; i < pageSize; ++i) {
            int id = views.get(i).getId();
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // The first slot starts at the parent, the last ends at the parent, and middle slots
            // link to both neighbours; for pageSize 3 the chain runs parent-0-1-2-parent.
            if (i == 0) {
                set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                set.connect(id, ConstraintSet.END, views.get(i + 1).getId(), ConstraintSet.START);
            } else if (i == pageSize - 1) {
                set.connect(id, ConstraintSet.START, views.get(i - 1).getId(), ConstraintSet.END);
                set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            } else {
                set.connect(id, ConstraintSet.START, views.get(i - 1).getId(), ConstraintSet.END);
                set.connect(id, ConstraintSet.END, views.get(i + 1).getId(), ConstraintSet.START);
            }
        }
        set.applyTo(container);

        // The holder keeps the items list current at this moment, which is why items must be set
        // before holders are created.
        PageViewHolder holder = new PageViewHolder(container, pageSize, items, views, images, titles, badges);

        for (int i = 0; i < pageSize; ++i) {
            // Each listener gets the slot index i, not an item index; the item index also depends
            // on which page the holder is bound to.
            views.get(i).setOnClickListener(new ItemClickListener(this, holder, i));
        }
        return holder;
    }

    /**
     * Holds one page's slot views as parallel lists indexed by slot, plus the items list used to
     * fill them.
     */
    public static class PageViewHolder extends RecyclerView.ViewHolder {

        private final int itemsPerPage;
        private List<ToolItem> items;
        private List<View> itemViews;
        private List<ImageView> imageViews;
        private List<TextView> titleViews;
        private List<View> badgeViews;

        public PageViewHolder(ViewGroup itemView,
                              int itemsPerPage,
                              List<ToolItem> items,
                              List<View> itemViews,
                              List<ImageView> imageViews,
                              List<TextView> titleViews,
                              List<View> badgeViews) {
            super(itemView);
            this.itemsPerPage = itemsPerPage;
            this.items = items;
            this.itemViews = itemViews;
            this.imageViews = imageViews;
            this.titleViews = titleViews;
            this.badgeViews = badgeViews;
        }

        /**
         * Fills each slot from items; with 4 slots and 10 items, page 2 shows items 8 and 9 in
         * slots 0 and 1 and blanks slots 2 and 3.
         */
        public void bindPage(int page, boolean highlightEnabled) {
            View view = this.itemView;
            for (int i = 0; i < itemsPerPage; ++i) {
                int index = page * itemsPerPage + i;
                if (index < items.size()) {
                    ToolItem item = items.get(index);
                    ImageView imageView = imageViews.get(i);
                    imageView.setImageResource(item.getIconRes());
                    imageView.setEnabled(item.isEnabled());
                    // Disabled items are drawn at 30% alpha on both the icon and the title.
                    imageView.setAlpha(item.isEnabled() ? 1f : 0.3f);
                    final TextView textView = titleViews.get(i);
                    textView.setText(item.getTitle());
                    textView.setAlpha(item.isEnabled() ? 1f : 0.3f);
                    View badge = badgeViews.get(i);
                    badge.setVisibility(item.hasBadge() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    ImageView imageView = imageViews.get(i);
                    imageView.setImageBitmap(null);
                    TextView textView = titleViews.get(i);
                    textView.setText(null);
                    View badge = badgeViews.get(i);
                    badge.setVisibility(View.INVISIBLE);
                }
            }
        }


    }

}
