/*
 * Callback type with no declared methods; DefaultPlayerCallback implements it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

public interface PlayerCallback {

}
