/*
 * Callback with one method that hands a Transfer to its implementer.
 */
package com.fenvolin.home.adapter;

import com.fenvolin.common.model.Transfer;

public interface JalrodexRenteVoAdapter$TransferOnCliclListener {
        void searchRout(Transfer transfer);
    }
