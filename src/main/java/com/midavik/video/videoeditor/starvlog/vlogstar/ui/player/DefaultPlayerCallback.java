/*
 * Empty implementation of PlayerCallback for places that need a callback object.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

public class DefaultPlayerCallback implements PlayerCallback {
}
