/*
 * Empty class with no fields, methods or constructors beyond the default.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

class PlaceholderTwo {
}
