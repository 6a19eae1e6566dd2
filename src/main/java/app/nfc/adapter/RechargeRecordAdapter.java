/*
 * RecyclerView adapter that lists CardRechargeInfo records. Each row shows the creation time, the
 * amount in yuan, and a status label whose text and color applyOrderStatus derives from the status
 * code. Tapping a row forwards the view and its position to the click listener.
 */
package app.nfc.adapter;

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

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.RecordViewHolder> {
    
    public Context context;
    
    public List<CardRechargeInfo> records = null;
    
    public RechargeItemClickListener itemClickListener;
    
    public RechargeRecordAdapter(Context context, List<CardRechargeInfo> records) {
        this(context, records, 0);
    }
    
    /**
     * Only context and records are kept from the arguments.
     */
    public RechargeRecordAdapter(Context context, List<CardRechargeInfo> records,
                                 int selectedPosition) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.context = context;
        this.records = records;
    }
    
    public interface RechargeItemClickListener {
        
        public void onItemClick(View view, int position);
    }
    
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        
        public LinearLayout layout;
        
        public TextView createTimeText;
        
        public TextView orderStatusText;
        
        public TextView moneyText;
        
        public RecordViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            orderStatusText = (TextView) itemView.findViewById(R.id.tv_order_stat);
            moneyText = (TextView) itemView.findViewById(R.id.tv_order_money);
        }
    }
    
    /**
     * Replaces the list without notifying, so the caller must refresh the RecyclerView.
     */
    public void setRecords(List<CardRechargeInfo> records) {
        this.records = records;
    }
    
    /**
     * There is no null check here; it is called only while binding positions below getItemCount.
     */
    public CardRechargeInfo getRecord(int position) {
        return records.get(position);
    }
    
    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }
    
    public void setItemClickListener(RechargeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge_record, parent, false);
        
        return new RecordViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecordViewHolder holder, final int position) {
        CardRechargeInfo record = getRecord(position);

        holder.createTimeText.setText(record.getCreateTime());
        // Concatenating with "" turns the amount into a String, so setText receives text to
        // display.
        holder.moneyText.setText(record.getTranAmtYuan() + "");

        // 判断订单状态
        String orderStat = record.getOrderStat();
        // applyOrderStatus both recolors the status view and returns the label that is set here.
        holder.orderStatusText.setText(applyOrderStatus(holder.orderStatusText, orderStat));

        // The listener is called without a null check, so setItemClickListener must be called
        // before rows can be tapped.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调数据
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Maps the codes "0" to "7" to labels and colors: "0" and "3" are gray, "1", "4" and "6"
     * black, "2", "5" and "7" red. For example, "2" gives "支付失败" in red. Any other code, including
     * null, returns "未知" and leaves the view's current text color unchanged.
     */
    public final String applyOrderStatus(TextView orderStatusText, String orderStat) {
        String res = "未知";
        if ("0".equals(orderStat)) {
            res = "未支付";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_gray));
        }
        else if ("1".equals(orderStat)) {
            res = "支付成功";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_black));
        }
        else if ("2".equals(orderStat)) {
            res = "支付失败";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_red));
        }
        else if ("3".equals(orderStat)) {
            res = "已取消";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_gray));
        }
        else if ("4".equals(orderStat)) {
            res = "充值成功";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_black));
        }
        else if ("5".equals(orderStat)) {
            res = "充值失败";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_red));
        }
        else if ("6".equals(orderStat)) {
            res = "退款成功";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_black));
        }
        else if ("7".equals(orderStat)) {
            res = "退款失败";
            orderStatusText.setTextColor(context.getResources().getColor(
                    R.color.text_order_stat_red));
        }
        return res;
    }
    
}
