/*
 * Declaration order sets each ordinal, so reordering or inserting constants changes the view type
 * numbers.
 */
package com.video.videodownloader.model;

/**
 * List row kinds; adapters use the ordinals as view types.
 */
public enum ItemType {
    AD_HOME_BANNER,
    AD_HOME_NATIVE,
    WEBGUIDE,
    SITEGUIDE,
    BOOKMARKGUIDE,
    DOWNLOAD_DIALOG,
    DOWNLOAD,
    BOOKMARK
}
