/*
 * Fills each item_card_record row from a TransactionRecord, showing its type name and its amount
 * formatted by NfcUtils.formatMoney with a sign chosen from the type.
 */
package app.nfc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenvolin.nfc.R;

import app.card.nfc.NfcUtils;
import app.card.parse.TransactionRecord;

import java.util.List;

public class CardRecordAdapter extends ListBaseAdapter<TransactionRecord> {
    
    public CardRecordAdapter(Context context, List<TransactionRecord> data) {
        super(context, data, R.layout.item_card_record);
    }
    
    @Override
    public void bindView(CommonViewHolder holder, TransactionRecord model, int position) {
        TextView name = holder.findView(R.id.tv_type_name);
        TextView price = holder.findView(R.id.tv_money);
        name.setText(model.getTypeName());
        // Only the type name "充值" gets a "+" prefix. Every other name, including null, is shown
        // with "-".
        if ("充值".equals(model.getTypeName())) price.setText("+" + NfcUtils.INSTANCE.formatMoney(model.getPrice()));
        else price.setText("-" + NfcUtils.INSTANCE.formatMoney(model.getPrice()));
        
    }
}
