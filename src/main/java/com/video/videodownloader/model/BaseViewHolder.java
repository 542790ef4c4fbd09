/*
 * Stores a single int row kind, which adapters read through getItemType.
 */
package com.video.videodownloader.model;

/**
 * Base of every list item; itemType is an ItemType ordinal and doubles as the view type.
 */
public class BaseViewHolder {

    int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
