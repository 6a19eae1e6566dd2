package com.fenvolin.home.adapter;

/**
 * Callback with one argument-less method that notifies its implementer.
 */
public interface RenteVoAdapter$LineOnChangeListener {
         void onChange();

}
