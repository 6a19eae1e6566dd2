/*
 * Wraps the matching buses in one list, which starts null.
 */
package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * The buses whose number matches a search.
 */
public class SearchCarData {
    public List<SearchCarModel> lineBusDtoList;
}
