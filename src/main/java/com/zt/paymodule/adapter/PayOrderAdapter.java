/*
 * Shows the pay types as a drag-to-reorder list. A long click starts a drag, move reorders the
 * caller's list in place, and onDrop tells an optional listener that the drag has ended so it can
 * read the new order. Each row's id is its pay type value, so getItemId and getPositionForId
 * convert between ids and positions by value.
 */
package com.zt.paymodule.adapter;

import android.graphics.Point;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.zt.paymodule.R;
import com.zt.paymodule.model.OnOrderDropInterface;

import java.util.List;

public class PayOrderAdapter extends DragSortAdapter<PayOrderAdapter.OrderViewHolder> {
    public static final String TAG = PayOrderAdapter.class.getSimpleName();

    /**
     * The caller's list, held without copying, so reorders made by move are visible to the caller.
     */
    private final List<Integer> payTypes;
    private OnOrderDropInterface dropListener;

    public PayOrderAdapter(RecyclerView recycler, List<Integer> payTypes) {
        super(recycler);

        this.payTypes = payTypes;
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the pay type itself, so the values must be unique for ids to stay stable
        // across moves; with duplicates, getPositionForId finds only the first.
        return payTypes.get(position);
    }

    @Override public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_order, parent, false);
        OrderViewHolder holder = new OrderViewHolder(this, view);

        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Values other than 1 and 2 leave the label and icon unset.
        int type = payTypes.get(position);
        // 1 = Alipay, 2 = WeChat
        if(1 == type){
            holder.label.setText("支付宝");
            holder.icon.setBackgroundResource(R.drawable.ali_pay_icon);
        }else if(2 == type){
            holder.label.setText("微信");
            holder.icon.setBackgroundResource(R.drawable.wx_pay_icon);
        }
    }

    // Moves the dragged item to its new position
    @Override
    public boolean move(int from, int to) {
        // remove(int) removes by index and returns the value, which add reinserts. For example,
        // [1, 2] with move(0, 1) becomes [2, 1].
        payTypes.add(to, payTypes.remove(from));

        return true;
    }

    // Called when a drag ends
    @Override
    public void onDrop() {
        // The base class runs first; the listener is optional and skipped when null.
        super.onDrop();
        if (null != dropListener)
            dropListener.onDrop();
    }

    public void setDropListener(OnOrderDropInterface l) {
        this.dropListener = l;
    }

    // Position of the item with the given id
    @Override public int getPositionForId(long id) {
        // The id is narrowed to int and boxed, so indexOf searches by value; an id not in the list
        // gives -1.
        return payTypes.indexOf((int) id);
    }

    static class OrderViewHolder extends ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        TextView label;
        ViewGroup container;
        ImageView icon;


        public OrderViewHolder(DragSortAdapter adapter, View v) {
            super(adapter, v);
            container = (ViewGroup) v.findViewById(R.id.container);
            label = (TextView) v.findViewById(R.id.text);
            icon = (ImageView) v.findViewById(R.id.order_icon);
        }

        @Override public View.DragShadowBuilder getShadowBuilder(View view, Point touchPoint) {
            return new DragSortAdapter.NoForegroundShadowBuilder(view, touchPoint);
        }

        @Override public void onClick(@NonNull View v) {
            // A plain click only logs the label.
            Log.d(TAG, label.getText() + " clicked!");
        }

        // Starts dragging on long click
        @Override public boolean onLongClick(@NonNull View v) {
            // Returning true consumes the long click, so no plain click follows it.
            startDrag();
            return true;
        }
    }
}
