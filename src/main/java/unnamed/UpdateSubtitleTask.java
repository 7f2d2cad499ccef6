/*
 * Background job queued by SubtitleManager.updateInBackground; it saves one subtitle through
 * updateSubtitle, which logs SQL errors, so it returns true regardless.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;

final class UpdateSubtitleTask extends BackgroundTask<Boolean> {
    final SubtitleData subtitle;

    UpdateSubtitleTask(SubtitleData subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public Boolean doInBackground() throws Exception {
        SubtitleManager.updateSubtitle(subtitle);
        return true;
    }
}
