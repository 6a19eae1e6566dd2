/*
 * itemType is fixed at construction and returned for MultiItemEntity. data is an untyped Object,
 * so readers cast it by type.
 */
package com.fenvolin.soltaria.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the search results: its type (see SearchResultAdapter) and what it shows.
 */
public class SearchResultItem implements MultiItemEntity {
    private final int itemType;
    public Object data;

    public SearchResultItem(int itemType) { this.itemType = itemType; }

    @Override
    public int getItemType() { return itemType; }
}
