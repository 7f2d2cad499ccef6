/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

class Placeholder {
}
