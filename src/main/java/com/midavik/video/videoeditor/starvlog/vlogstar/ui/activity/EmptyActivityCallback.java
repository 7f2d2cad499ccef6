/*
 * Implements ActivityCallback and declares no members of its own.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import unnamed.ActivityCallback;

class EmptyActivityCallback implements ActivityCallback {
}
