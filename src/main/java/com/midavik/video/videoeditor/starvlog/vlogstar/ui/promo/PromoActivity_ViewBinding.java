/*
 * Wires PromoActivity to its layout. The constructor looks up each required view by id, puts the
 * video view into the activity, and attaches a debounced listener to each of five buttons that
 * calls the matching activity method. unbind undoes all of this and may run only once.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class PromoActivity_ViewBinding implements Unbinder {
    /**
     * A non-null value means the bindings are still live; unbind clears it so the call cannot be
     * repeated.
     */
    private PromoActivity target;
    private View backView;
    private View termsView;
    private View monthView;
    private View yearView;
    private View lifetimeView;

    public PromoActivity_ViewBinding(PromoActivity promoActivity, View view) {
        this.target = promoActivity;
        // The lookup is required, and the description string names the field being bound.
        promoActivity.videoView = ViewFinder.findRequiredViewAsType(view, 2131362215, "field 'videoView'", VideoView.class);
        View back = ViewFinder.findRequiredView(view, 2131362392, "method 'onBackButtonClicked'");
        this.backView = back;
        // Each listener gets this binding and the activity, and on a click calls the activity
        // method named in the description.
        back.setOnClickListener(new BackClickListener(this, promoActivity));
        View terms = ViewFinder.findRequiredView(view, 2131362394, "method 'onTermsButtonClicked'");
        this.termsView = terms;
        terms.setOnClickListener(new TermsClickListener(this, promoActivity));
        View month = ViewFinder.findRequiredView(view, 2131362207, "method 'onMonthButtonClicked'");
        this.monthView = month;
        month.setOnClickListener(new MonthClickListener(this, promoActivity));
        View year = ViewFinder.findRequiredView(view, 2131362217, "method 'onYearButtonClicked'");
        this.yearView = year;
        year.setOnClickListener(new YearClickListener(this, promoActivity));
        View lifetime = ViewFinder.findRequiredView(view, 2131362201, "method 'onLifetimeButtonClicked'");
        this.lifetimeView = lifetime;
        lifetime.setOnClickListener(new LifetimeClickListener(this, promoActivity));
    }

    @Override
    public void unbind() {
        PromoActivity promoActivity = this.target;
        // On the first call this branch detaches every listener and drops every reference. A
        // second call finds target null and throws below.
        if (promoActivity != null) {
            this.target = null;
            promoActivity.videoView = null;
            // Listeners are removed before the view fields are nulled, so the buttons keep no
            // reference back to the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.termsView.setOnClickListener(null);
            this.termsView = null;
            this.monthView.setOnClickListener(null);
            this.monthView = null;
            this.yearView.setOnClickListener(null);
            this.yearView = null;
            this.lifetimeView.setOnClickListener(null);
            this.lifetimeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
