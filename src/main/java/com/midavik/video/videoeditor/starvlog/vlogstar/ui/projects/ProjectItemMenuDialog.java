/*
 * Bottom-sheet menu for a project with edit-title, duplicate, delete, report-crash and cancel
 * actions. onCreateView inflates the layout and binds it through ButterKnife, and onDestroyView
 * releases that binding. Each action except cancel is passed to the ActionListener set by the
 * caller, and cancel dismisses the sheet.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class ProjectItemMenuDialog extends BottomSheetDialogFragment {
    /**
     * May be null, and then the action taps do nothing.
     */
    private ActionListener listener;
    /**
     * Set in onCreateView and used in onDestroyView, so it is null until the view has been
     * created.
     */
    private Unbinder unbinder;

    public interface ActionListener {
        void onDelete();

        void onDuplicate();

        void onEditTitle();

        void onReportCrash();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the click listeners attached in onCreateView.
        this.unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558485, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    void onClickCancel() {
        // Cancel only dismisses the sheet and sends no callback to the listener.
        dismiss();
    }

    void onClickDelete() {
        // The sheet is not dismissed here; the listener decides whether to close it.
        if (this.listener != null) {
            this.listener.onDelete();
        }
    }

    void onClickDuplicate() {
        if (this.listener != null) {
            this.listener.onDuplicate();
        }
    }

    void onClickEditTitle() {
        if (this.listener != null) {
            this.listener.onEditTitle();
        }
    }

    void onClickReportCrash() {
        if (this.listener != null) {
            this.listener.onReportCrash();
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the menu is on screen, that is added to its activity.
     */
    public boolean isShowing() {
        return isAdded();
    }

    /**
     * The tag the menu is shown under in its fragment manager.
     */
    public String getDialogTag() {
        return "ProjectItemMenuDialog";
    }
}
