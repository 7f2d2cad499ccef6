/*
 * Shows a horizontal strip of all transition effect options, reports the chosen one to a
 * TransitionSelectListener, and animates itself away on cancel, overlay tap or selection. Order
 * matters: onCreateView binds the views, onActivityCreated wires the activity's overlay and builds
 * the list, and onDestroyView unbinds them.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TransitionHelper;

public class TransitionPickerFragment extends BaseFragment {
    View rootView;
    RecyclerView recyclerView;
    private Unbinder unbinder;
    View overlay;
    TransitionSelectListener listener;

    private void setupRecyclerView() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity(), 0, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // One list is shared by the adapter and ItemSelectListener, so a tapped position maps to
        // the option shown in that row.
        List<TransitionHelper.EffectOption> effects = new ArrayList();
        effects.addAll(Arrays.asList(TransitionHelper.EffectOption.values()));
        TransitionPickerAdapter adapter = new TransitionPickerAdapter(effects, new ItemSelectListener(this, effects));
        recyclerView.setAdapter(adapter);
    }

    final void hideOverlay() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rootView; after that, dismiss only hides the overlay.
        unbinder.unbind();
    }

    void onClickCancel() {
        this.dismiss();
    }

    public void dismiss() {
        // Detaching the overlay listener first stops further overlay taps from starting the
        // animation again while it runs.
        overlay.setOnClickListener(null);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), androidx.appcompat.R.anim.btn_radio_to_off_mtrl_dot_group_animation);
        anim.setAnimationListener(new AnimationEndListener(this));
        if (rootView != null) {
            rootView.startAnimation(anim);
        } else {
            hideOverlay();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558501, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The overlay is part of the activity layout, so it is looked up there, and unbind does
        // not clear it.
        overlay = getActivity().findViewById(R.id.overlay);
        overlay.setOnClickListener(new DismissClickListener(this));
        setupRecyclerView();
    }

    public void setListener(TransitionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        float dy = this.getSlideDistance();
        Object anim;
        if (enter) {
            // If dy is 400, entering moves translationY from 400 to 0 over 300 ms, and exiting
            // moves it from 0 back to 400.
            anim = ObjectAnimator.ofFloat(rootView, "translationY", new float[]{dy, 0.0F});
            ((Animator) anim).addListener(new EnterAnimatorListener(this));
        } else {
            anim = ObjectAnimator.ofFloat(rootView, "translationY", new float[]{0.0F, dy});
        }

        ((Animator) anim).setDuration(300L);
        return (Animator) anim;
    }

    public interface TransitionSelectListener {
        void onTransitionSelected(TransitionHelper.EffectOption option);
    }
}
