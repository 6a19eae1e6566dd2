/*
 * Callbacks a slide-up picker uses to report cancel, scroll selection and confirm.
 */
package com.fenvolin.common.widget.wheelpicker;

public interface ISlideUpWheelPickerListener {
    public void onCancel();
    public void onItemSelected(int index);
    public void onFinished(String value, int index);// 注意,index是定位到指定item的索引值
}
