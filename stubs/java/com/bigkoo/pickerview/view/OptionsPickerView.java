// Stand-in for Android-PickerView (Bigkoo, not served): a bottom dialog listing the first option
// list, where a tap turns the "wheel" to an item, with "取消" and "确定".
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final OnOptionsSelectChangeListener change;
    private final LinearLayout items;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener select, OnOptionsSelectChangeListener change) {
        this.change = change;
        dialog = new Dialog(context);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text(context, "取消"), confirm = text(context, "确定");
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The second and third indices are always 0 here. The library passes the current item
            // of each of its three wheels.
            if (select != null) select.onOptionsSelect(selected, 0, 0, v);
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        ScrollView wheel = new ScrollView(context);
        wheel.addView(items);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheel);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private static TextView text(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 28, 0, 28);
        return view;
    }

    /** Only the first list is shown; the others are not used here. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items.removeAllViews();
        for (int i = 0; i < options1Items.size(); i++) {
            int index = i;
            TextView item = text(items.getContext(), String.valueOf(options1Items.get(i)));
            // A tap selects the item and reports the change at once. The library fires the change
            // listener as a wheel scrolls onto an item.
            item.setOnClickListener(v -> {
                select(index);
                if (change != null) change.onOptionsSelectChanged(index, 0, 0);
            });
            items.addView(item);
        }
        select(0);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < items.getChildCount(); i++) {
            ((TextView) items.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#1A7CF2") : Color.DKGRAY);
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss(this));
    }
}
