/*
 * Lists the video filters offered to the user, each with a label string resource, an icon drawable
 * and a boolean flag. Five filters, GRUNGE, RUNNY, NIGHT_VIZ, THERMAL and NADER, report a special
 * shader, and getFilterEffect maps exactly those five to a ToolSource. Every other filter maps to
 * null. RUNNY also has an asset video, which openFilterAsset opens.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import androidx.recyclerview.R;

import java.io.IOException;

public enum FilterType implements StyleItem {
    NORMAL(2131755102, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_normal),
    /**
     * INTENSE, BLOOP and CRIMZ pass the third argument as true; every other constant uses the
     * two-argument constructor, which sets it to false.
     */
    INTENSE(2131755233, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_intense, true), BW(2131755227, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_bw),
    LUMI(2131755234, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_lumi),
    CHAPLIN(2131755228, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_chaplin),
    VHS(2131755242, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_vhs),
    DARKO(2131755230, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_darko),
    WORNE(2131755243, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_worne),
    RUNNY(2131755238, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_runny),
    GRUNGE(2131755231, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_grunge),
    FILTER_1995(2131755225, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_1995),
    BLOOP(2131755226, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_bloop, true),
    HUMID(2131755232, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_humid),
    TUMBO(2131755241, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_tumbo),
    CRIMZ(2131755229, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_crimz, true),
    PERCI(2131755237, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_perci),
    SECURITY(2131755239, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_security),
    NADER(2131755235, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_nader),
    THERMAL(2131755240, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_thermal),
    NIGHT_VIZ(2131755236, com.midavik.video.videoeditor.starvlog.vlogstar.R.drawable.filter_icon_night_viz);

    private final int labelRes;
    private final int iconRes;
    /**
     * Set from the third constructor argument and returned only through isHidden().
     */
    private final boolean hasTint;


    /**
     * Delegates to the three-argument constructor with the flag set to false.
     */
    FilterType(int labelRes, int iconRes) {
        this(labelRes, iconRes, false);
    }

    FilterType(int labelRes, int iconRes, boolean hasTint) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.hasTint = hasTint;
    }

    public AssetFileDescriptor openFilterAsset(Context context) throws IOException {
        // For RUNNY this opens Filters/broken.m4v from the app assets as a file descriptor, which
        // the caller is responsible for closing.
        return context.getAssets().openFd(this == RUNNY ? "Filters/broken.m4v" : null);
    }

    @Override
    public boolean hasSpecialShader() {
        // Must stay in step with getFilterEffect, since both name the same five filters.
        return (this == GRUNGE) || (this == RUNNY) || (this == NIGHT_VIZ) || (this == THERMAL) || (this == NADER);
    }

    @Override
    public ToolSource getFilterEffect() {
        ToolSource toolSource = null;
        // Filters without a case fall through with toolSource still null, e.g. NORMAL and VHS both
        // return null.
        switch (this) {
            case GRUNGE:
                toolSource = ToolSource.FILTER_GRUNGE;
                break;
            case RUNNY:
                toolSource = ToolSource.FILTER_RUNNY;
                break;
            case NIGHT_VIZ:
                toolSource = ToolSource.FILTER_NIGHTVIZ;
                break;
            case THERMAL:
                toolSource = ToolSource.FILTER_THERMAL;
                break;
            case NADER:
                toolSource = ToolSource.FILTER_NADER;
                break;
        }
        return toolSource;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    @Deprecated
    public boolean isHidden() {
        // True only for INTENSE, BLOOP and CRIMZ.
        return hasTint;
    }

    public boolean isRunnyFilter() {
        // Equivalent to the RUNNY check inside openFilterAsset.
        return this == RUNNY;
    }
}
