/*
 * Table that maps each MediaType ordinal to a fixed case number: VIDEOS is 1, PHOTOS is 2 and ALL
 * is 3. Each store is guarded, so a missing constant leaves its slot at 0.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import unnamed.MediaItem;

class GalleryPickerSwitchMap {
  static final int[] $SwitchMap$unnamed$MediaQuery$MediaType = new int[MediaItem.MediaType.values().length];

  static {
    try {
      $SwitchMap$unnamed$MediaQuery$MediaType[MediaItem.MediaType.VIDEOS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$MediaQuery$MediaType[MediaItem.MediaType.PHOTOS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$MediaQuery$MediaType[MediaItem.MediaType.ALL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
