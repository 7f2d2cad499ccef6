/*
 * Editor for one stored subtitle. onCreate loads it by the subtitle_id extra, builds the color and
 * font pickers and the keyboard listener, and shows the current text, color and typeface. Picks
 * write straight to the subtitle object. Done or the keyboard action sends the typed text through
 * saveText, which marks the subtitle empty or not and finishes with its text, color and font as
 * extras. Cancel finishes with code 0 and an empty intent.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.FontsAdapter;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.TextColorsAdapter;

import unnamed.ColorPalette;
import unnamed.FontManager;
import unnamed.Logger;

public class SubtitleSettingsActivity extends BaseActivity {
    ColorPalette colors;
    FontManager fontManager;
    RecyclerView mColorsRecyclerView;
    RecyclerView mFontsRecyclerView;
    View mImageViewClearFieldTitle;
    View mRootView;
    EditText mSubtitleEditText;
    /**
     * Null when the extra is missing or the lookup fails. The color, font, action and done
     * handlers all check it before using it.
     */
    SubtitleData subtitle;

    /**
     * The listener gets the root view's own FrameLayout.LayoutParams so it can change their
     * height, and the cast requires the root's params to be that type.
     */
    private void setupKeyboardListener() {
        this.mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, (FrameLayout.LayoutParams) this.mRootView.getLayoutParams()));
    }

    /**
     * Both lists get the same fixed-size horizontal-manager setup, and their selection listeners
     * write back through this activity.
     */
    private void setupRecyclers() {
        this.mColorsRecyclerView.setHasFixedSize(true);
        this.mColorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.mColorsRecyclerView.setAdapter(new TextColorsAdapter(this.colors, new ColorSelectListener(this)));
        this.mFontsRecyclerView.setHasFixedSize(true);
        this.mFontsRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        FontsAdapter adapter = new FontsAdapter(this.fontManager.getFonts(), new FontSelectListener(this));
        this.mFontsRecyclerView.setAdapter(adapter);
    }

    private SubtitleData loadSubtitle() {
        // An id of 0 means no subtitle, so 0 cannot serve as a real subtitle id here.
        int subtitleId = getIntent().getIntExtra("subtitle_id", 0);
        if (subtitleId == 0) {
            return null;
        }
        try {
            return (SubtitleData) getDatabaseHelper().textDao().queryForId(subtitleId);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    final void updateTextColor() {
        int color = this.subtitle.getColor();
        EditText editText = this.mSubtitleEditText;
        // A stored color of -1 is drawn as -16777216 in the field, while the subtitle itself keeps
        // -1.
        if (color == -1) {
            color = -16777216;
        }
        editText.setTextColor(color);
    }

    /**
     * Called only from saveText. For an empty subtitle the three extras are left out, so the
     * caller gets result -1 with a bare intent.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (!this.subtitle.isEmpty()) {
            intent.putExtra("videoshop_subtitle_text", this.subtitle.getText());
            intent.putExtra("videoshop_subtitle_color", this.subtitle.getColor());
            intent.putExtra("videoshop_subtitle_font", this.subtitle.getFont());
        }
        setResult(-1, intent);
        finish();
    }

    public void onClickCancelButton(View view) {
        setResult(0, new Intent());
        finish();
    }

    public void onClickDoneButton(View view) {
        if (this.subtitle != null) {
            saveText(this.mSubtitleEditText.getText().toString());
        }
    }

    @Override
    public boolean shouldCheckFreeSpace() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558442);
        ButterKnife.bind(this);
        this.subtitle = loadSubtitle();
        this.colors = new ColorPalette(this);
        this.fontManager = FontManager.getInstance(this);
        setupRecyclers();
        setupKeyboardListener();
        this.mSubtitleEditText.setHint(2131755524);
        this.mSubtitleEditText.setHintTextColor(-7829368);
        this.mSubtitleEditText.setOnEditorActionListener(new SubtitleEditorActionListener(this));
        this.mImageViewClearFieldTitle.setOnClickListener(new ClearTextClickListener(this));
        // An empty subtitle keeps the hint visible but still gets its color and typeface applied.
        if (this.subtitle != null) {
            if (!this.subtitle.isEmpty()) {
                this.mSubtitleEditText.setText(this.subtitle.getText());
            }
            updateTextColor();
            this.mSubtitleEditText.setTypeface(this.fontManager.getTypeface(this.subtitle.getFont()));
        }
        this.mSubtitleEditText.requestFocus();
    }

    boolean saveText(String text) {
        // Whitespace-only input counts as blank: "  " trims to length 0, so the subtitle is marked
        // empty and its old text is not replaced. Both branches finish the activity.
        if (text.trim().length() > 0) {
            this.subtitle.setText(text);
            this.subtitle.setEmpty(false);
            finishWithResult();
            return true;
        }
        this.subtitle.setEmpty(true);
        finishWithResult();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
