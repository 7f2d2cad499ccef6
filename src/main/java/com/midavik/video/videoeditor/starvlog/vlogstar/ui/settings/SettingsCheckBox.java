/*
 * Checkable row made of a text label and a check icon at the end, used for the orientation
 * choices. Checking recolors the label with the accent color and shows the icon; unchecking
 * restores the unchecked color and hides the icon. Clicks can only check the box, so clearing it
 * is left to callers such as SettingsActivity's listeners.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.StyleableIds;

import unnamed.FeatureGate;
import unnamed.TypefaceLoader;

public class SettingsCheckBox extends FrameLayout implements Checkable {

    /**
     * Accent color for the checked label. uncheckedColor starts as white and may be replaced by
     * the layout's text color attribute.
     */
    private final int checkedColor;
    private int uncheckedColor;
    private boolean checked;
    private TextView labelTextView;
    private ImageView checkIconView;
    private OnCheckedChangeListener checkedChangeListener;

    public SettingsCheckBox(Context context, AttributeSet attrs) {
        // Colors are set before initAttributes, which may override uncheckedColor.
        super(context, attrs);
        uncheckedColor = Color.WHITE;
        checkedColor = ContextCompat.getColor(context, R.color.editor_accent);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.SettingsCheckBox, 0, 0);
        String title;
        int textSize;
        int textColor;
        // The array is recycled in finally even if a read throws. Values are read first and
        // applied only after the child views exist.
        try {
            title = typedArray.getString(1);
            textSize = typedArray.getDimensionPixelSize(3, 0);
            textColor = typedArray.getResourceId(2, -1);
        } finally {
            typedArray.recycle();
        }
        initChildViews();
        labelTextView.setText(title);
        // Zero means no size was given, so the TextView keeps its default; otherwise the pixel
        // size is applied as is.
        if (textSize != 0) {
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // -1 marks a missing color resource. A present one becomes the new unchecked color and is
        // applied at once.
        if (textColor != -1) {
            uncheckedColor = ContextCompat.getColor(getContext(), textColor);
            labelTextView.setTextColor(uncheckedColor);
        }
        String fontAssetName = getContext().getString(2131755584);
        labelTextView.setTypeface(TypefaceLoader.load(getContext(), fontAssetName));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        // Toggles before the normal click handling, so an OnClickListener sees the new state.
        toggle();
        boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    @Override
    public void setChecked(boolean checked) {
        // Notifies the listener on every call, even when the state does not change;
        // SettingsActivity's listeners ignore false.
        this.checked = checked;
        labelTextView.setTextColor(checked ? checkedColor : uncheckedColor);
        checkIconView.setVisibility(checked ? VISIBLE : INVISIBLE);
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void toggle() {
        // Only turns an unchecked box on, so a second click on a checked box leaves it checked.
        if (!isChecked()) {
            setChecked(!checked);
        }
    }

    private void initChildViews() {
        // Clickable, so taps reach performClick.
        setClickable(true);
        labelTextView = new TextView(getContext());
        // The label fills the height and centers its text; the icon sits at the end, vertically
        // centered, and stays hidden until setChecked(true).
        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        labelTextView.setLayoutParams(labelLayoutParams);
        labelTextView.setGravity(Gravity.CENTER);
        checkIconView = new ImageView(getContext());
        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        checkIconView.setLayoutParams(iconLayoutParams);
        checkIconView.setImageResource(2131231059);
        FeatureGate.dpToPx(4.0F);
        checkIconView.setVisibility(INVISIBLE);
        addView(labelTextView);
        addView(checkIconView);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Checkable button, boolean isChecked);
    }
}
