/*
 * Callback through which a picker reports a chosen date string with an int, or a cancellation.
 */
package app.calendar.picker;

public interface OnDateSelectListener {
    
    /** 选择了年月日 */
    void onDateSelected(String date, int map);
    
    /** 取消 */
    void onCancel();
    
}
