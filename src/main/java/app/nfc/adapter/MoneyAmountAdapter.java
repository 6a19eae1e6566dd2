/*
 * RecyclerView adapter that shows amounts as buttons with one highlighted position. Tapping a row
 * that is not highlighted moves the highlight there and rebinds every row. The tap is then
 * reported to the click listener along with its position.
 */
package app.nfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.R;

import java.util.List;

public class MoneyAmountAdapter extends RecyclerView.Adapter<MoneyAmountAdapter.MoneyViewHolder> {
    
    public List<String> items = null;
    
    /**
     * Index of the highlighted row, 0 by default so the first amount starts selected. It is not
     * checked against the list size.
     */
    public int selectedPosition = 0;
    
    public Context context;
    
    public MoneyItemClickListener itemClickListener;
    
    public MoneyAmountAdapter(Context context, List<String> items) {
        this(context, items, 0);
    }
    
    public MoneyAmountAdapter(
            Context context,
            List<String> items,
            int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }
    
    public interface MoneyItemClickListener {
        
        public void onItemClick(View view, int position);
    }
    
    public static class MoneyViewHolder extends RecyclerView.ViewHolder {
        
        public LinearLayout layout;
        public TextView moneyText;
        
        public MoneyViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(com.fenvolin.nfc.R.id.layout);
            moneyText = (TextView) itemView.findViewById(com.fenvolin.nfc.R.id.money);
        }
    }
    
    /**
     * Replaces the list without notifying, so the caller must refresh the RecyclerView.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
    
    /**
     * Unlike getItemCount this does no null check; it is only reached through binding with
     * positions below getItemCount.
     */
    public String getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
    
    public void setItemClickListener(MoneyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    @Override
    public MoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(com.fenvolin.nfc.R.layout.item_nfc_recharge_money, parent, false);
        
        return new MoneyViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(MoneyViewHolder holder, final int position) {
        final String money = getItem(position);
        // Both branches set the color and the background, because a recycled holder may still
        // carry the highlighted look from an earlier row.
        if (selectedPosition == position) {
            holder.moneyText.setTextColor(context.getResources().getColor(
                    R.color.white));
            holder.layout.setBackground(context.getDrawable(
                    com.fenvolin.nfc.R.drawable.recharge_money_choose_btn));
        } else {
            holder.moneyText.setTextColor(context.getResources().getColor(
                    com.fenvolin.nfc.R.color.text_8e));
            holder.layout.setBackground(context.getDrawable(
                    com.fenvolin.nfc.R.drawable.recharge_money_default_btn));
        }
        // The unit is appended to the raw string, e.g. "50" becomes "50元".
        holder.moneyText.setText(money + "元");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row so the previous highlight is cleared. The
                // listener is called even when the row was already selected, and without a null
                // check, so it must be set before any tap.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
                // 回调数据
                itemClickListener.onItemClick(v, position);
            }
        });
    }
    
}
