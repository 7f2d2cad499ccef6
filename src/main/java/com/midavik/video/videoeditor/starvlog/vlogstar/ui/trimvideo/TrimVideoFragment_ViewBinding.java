/*
 * Connects TrimVideoFragment's view fields and click handlers to views found in the inflated
 * layout by resource id, and undoes that link. The constructor looks up each required view,
 * assigns the fragment fields and wraps each click target in a DebouncedClickListener that calls
 * the matching fragment method. It keeps its own references to the clickable views so unbind can
 * remove their listeners after the fragment fields are nulled. unbind works once; a second call
 * throws.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimvideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.ContinuousClickImageView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimVideoTimelineView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class TrimVideoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the bindings as cleared.
   */
  private TrimVideoFragment target;

  private View trimButtonView;

  private View doneButtonView;

  private View cancelButtonView;

  private View cutButtonView;

  private View splitButtonView;

  /**
   * Each required lookup gets a description naming the field or method it serves.
   */
  public TrimVideoFragment_ViewBinding(final TrimVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = ViewFinder.findRequiredViewAsType(source, 2131362243, "field 'rootView'", ViewGroup.class);
    target.adViewGroup = ViewFinder.findRequiredViewAsType(source, 2131362429, "field 'adViewGroup'", ViewGroup.class);
    target.trimView = ViewFinder.findRequiredViewAsType(source, 2131362431, "field 'trimView'", TrimVideoTimelineView.class);
    // The trim button is both a fragment field and a click target. Its handler receives the
    // clicked view so the fragment can mark it activated.
    view = ViewFinder.findRequiredView(source, 2131362136, "field 'trimVideoTrimButton' and method 'onClickTrimButton'");
    target.trimVideoTrimButton = view;
    trimButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClickTrimButton(v);
      }
    });
    target.trimCaptionLeftTextView = ViewFinder.findRequiredViewAsType(source, 2131362409, "field 'trimCaptionLeftTextView'", TextView.class);
    target.trimCaptionCenterTextView = ViewFinder.findRequiredViewAsType(source, 2131362408, "field 'trimCaptionCenterTextView'", TextView.class);
    target.trimCaptionRightTextView = ViewFinder.findRequiredViewAsType(source, 2131362410, "field 'trimCaptionRightTextView'", TextView.class);
    target.previousFrameButton = ViewFinder.findRequiredViewAsType(source, 2131362430, "field 'previousFrameButton'", ContinuousClickImageView.class);
    target.nextFrameButton = ViewFinder.findRequiredViewAsType(source, 2131362428, "field 'nextFrameButton'", ContinuousClickImageView.class);
    // Done calls onClickStartTrim, which applies the current trim range.
    view = ViewFinder.findRequiredView(source, 2131362004, "field 'doneButton' and method 'onClickStartTrim'");
    target.doneButton = view;
    doneButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClickStartTrim();
      }
    });
    // Cancel, cut and split are kept only here, not in the fragment, because the fragment needs
    // only their click callbacks.
    view = ViewFinder.findRequiredView(source, 2131362003, "method 'onClickCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClickCancel();
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362134, "method 'onClickCutButton'");
    cutButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClickCutButton(v);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362135, "method 'onClickSplitButton'");
    splitButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClickSplitButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrimVideoFragment target = this.target;
    // Reading and then nulling the target makes a repeated unbind fail fast instead of clearing
    // the fields twice.
    if (target == null)  { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.rootView = null;
    target.adViewGroup = null;
    target.trimView = null;
    target.trimVideoTrimButton = null;
    target.trimCaptionLeftTextView = null;
    target.trimCaptionCenterTextView = null;
    target.trimCaptionRightTextView = null;
    target.previousFrameButton = null;
    target.nextFrameButton = null;
    target.doneButton = null;

    // The listeners are removed from the locally kept views, because the fragment's copies were
    // already nulled above.
    trimButtonView.setOnClickListener(null);
    trimButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    cutButtonView.setOnClickListener(null);
    cutButtonView = null;
    splitButtonView.setOnClickListener(null);
    splitButtonView = null;
  }
}
