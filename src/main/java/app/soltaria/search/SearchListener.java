/*
 * Callback for a search: one method receives its SearchData, the other an error message.
 */
package app.soltaria.search;

import com.fenvolin.soltaria.model.SearchData;

public interface SearchListener {
    void onSearchResult(SearchData result);
    void onSearchError(String message);
}
