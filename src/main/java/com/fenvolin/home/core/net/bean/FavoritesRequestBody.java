/*
 * A request body that carries a list of FavoritesEntity on top of the fields it inherits from
 * CommonRequestBody; the list is null until set.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

import java.util.List;

public class FavoritesRequestBody extends CommonRequestBody {
    private List<FavoritesEntity> favorites;

    public List<FavoritesEntity> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<FavoritesEntity> favorites) {
        this.favorites = favorites;
    }
}
