package com.fenvolin.home.adapter;

/**
 * Callback with one method that receives an int position from its caller.
 */
public interface TransPagerAdapter$OnDetailClick {
        void onClick(int position);
    }
