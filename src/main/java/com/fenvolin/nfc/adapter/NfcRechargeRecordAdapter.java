/*
 * Shows a card's recharge records in a RecyclerView. Each row displays the record's creation time,
 * its amount in yuan, and a status label with a color chosen from the order-status code. A click
 * on a row's layout is passed to the registered OnItemClickListener with the row position. The
 * adapter keeps the given list by reference, and setData swaps it without notifying the view.
 */
package com.fenvolin.nfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.nfc.R;
import com.fenvolin.nfc.model.response.CardRechargeInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class NfcRechargeRecordAdapter extends RecyclerView.Adapter<NfcRechargeRecordAdapter.RecordViewHolder> {

    /**
     * Supplies the resources for the status colors.
     */
    private Context context;
    /**
     * A null list counts as zero items.
     */
    private List<CardRechargeInfo> records = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NfcRechargeRecordAdapter(Context context, List<CardRechargeInfo> records) {
        this(context, records, 0);
    }

    public NfcRechargeRecordAdapter(Context context, List<CardRechargeInfo> records, int type) {
        this.context = context;
        this.records = records;
    }


    /**
     * Has no bounds or null check, so the position must be in range of a non-null list.
     */
    public CardRechargeInfo getItem(int position) {
        return records.get(position);
    }


    /**
     * Caches the item_recharge_record views so binds skip findViewById.
     */
    static class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView createTimeView, statusView, moneyView;
        LinearLayout layout;

        public RecordViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            createTimeView = (TextView) view.findViewById(R.id.tv_create_time);
            statusView = (TextView) view.findViewById(R.id.tv_order_stat);
            moneyView = (TextView) view.findViewById(R.id.tv_order_money);
        }
    }

    @Override
    public void onBindViewHolder(final RecordViewHolder holder, final int position) {
        CardRechargeInfo record = getItem(position);
        // Shows the creation time exactly as stored, without reformatting.
        holder.createTimeView.setText(record.getCreateTime());
        // Concatenating with an empty string turns the amount into a String, so setText gets text
        // whatever the amount's type.
        holder.moneyView.setText(record.getTranAmtYuan() + "");
        String orderStat = record.getOrderStat();
        // formatOrderStatus also sets the text color as a side effect.
        holder.statusView.setText(formatOrderStatus(holder.statusView, orderStat));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time and must have been set by then. The position
                // is the one captured when the row was bound.
                itemClickListener.itemClick(view, position);
            }
        });

    }

    /**
     * String codes "0" to "7" map to labels: unpaid (0), paid (1), payment failed (2), cancelled
     * (3), recharged (4), recharge failed (5), refunded (6) and refund failed (7). Colors are gray
     * for 0 and 3, black for the successes 1, 4 and 6, and red for the failures 2, 5 and 7.
     * Writing the constant first makes a null code safe; null or any other code gives "未知" and
     * leaves the color untouched.
     */
    private String formatOrderStatus(TextView textView, String orderStat) {
        String status = "";
        if ("0".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_gray));
            status = "未支付";
        } else if ("1".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_black));
            status = "支付成功";
        } else if ("2".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_red));
            status = "支付失败";
        } else if ("3".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_gray));
            status = "已取消";
        } else if ("4".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_black));
            status = "充值成功";
        } else if ("5".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_red));
            status = "充值失败";
        } else if ("6".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_black));
            status = "退款成功";
        } else if ("7".equals(orderStat)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_order_stat_red));
            status = "退款失败";
        } else {
            status = "未知";
        }
        return status;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false);
        RecordViewHolder vh = new RecordViewHolder(view);
        return vh;
    }


    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void itemClick(View view, int pos);
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        if (records == null) return 0;
        return records.size();
    }

    /**
     * Replaces the list reference only. The screen changes after the caller notifies the adapter
     * or the rows are bound again.
     */
    public void setData(List<CardRechargeInfo> records) {
        this.records = records;
    }
}
