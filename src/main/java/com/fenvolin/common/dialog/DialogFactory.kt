/*
 * Each method chains a builder's setters and returns a built dialog that is not yet shown; the
 * caller shows it. Settings a method does not pass keep the BaseBuilder defaults: centre position,
 * wrap-content width and both cancel flags true.
 */
package com.fenvolin.common.dialog

import android.content.Context
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import android.view.View
import com.fenvolin.common.model.ConfigBlock

/**
 * Builds the app's dialogs with their usual settings.
 */
object DialogFactory {

    fun createLoadingDialog(waitDesc: String?): LoadingDialog {
        return LoadingDialog.Builder()
            .setWaitDesc(waitDesc)
            .setCancelOutside(false)
            .build()
    }

    fun createNewActivitiesAlertDialog(
        activities: List<ConfigBlock>,
        listener: NewActivitiesAlertDialog.OnButtonClickListener?,
        cancelable: Boolean,
        cancelOutside: Boolean
    ): NewActivitiesAlertDialog {
        // Both cancel flags come from the caller, who decides whether the popup can close without
        // its close button.
        return NewActivitiesAlertDialog.Builder()
            .setActivities(activities)
            .setOnButtonClickListener(listener)
            .setCancelable(cancelable)
            .setCancelOutside(cancelOutside)
            .build()
    }

    fun createAlertDialog(
        title: String?,
        content: String?,
        positiveText: String?,
        negativeText: String?,
        listener: CommonAlertDialog.OnButtonClickListener?
    ): CommonAlertDialog {
        // No cancel setters are called, so the alert closes on back and outside taps; an empty
        // button text hides that button.
        return CommonAlertDialog.Builder()
            .setTitle(title)
            .setContent(content)
            .setButtons(positiveText, negativeText)
            .setOnButtonClickListener(listener)
            .build()
    }

    fun createSimpleSelectDialog(
        actions: List<String>?,
        warningActions: List<String>?,
        title: String?,
        color: Int?,
        listener: SimpleSelectDialog.OnSelectItemListener?
    ): SimpleSelectDialog {
        return SimpleSelectDialog.Builder()
            .setActions(actions?.toMutableList())
            .setWarningActions(warningActions)
            .setTitle(title)
            .setColor(color)
            .setOnSelectItemListener(listener)
            .build()
    }

    fun createSimpleCarTimeDialog(
        times: List<String>?,
        warningTimes: List<String>?,
        title: String?,
        color: Int?
    ): SimpleCarTimeDialog {
        // Times and warning times go to the same action setters the select dialog uses.
        return SimpleCarTimeDialog.Builder()
            .setActions(times)
            .setWarningActions(warningTimes)
            .setTitle(title)
            .setColor(color)
            .build()
    }

    /** A wheel picker over up to three option lists; the caller shows it. */
    fun <T> createOptionsPicker(
        context: Context,
        options1Items: List<T>,
        options2Items: List<List<T>>?,
        options3Items: List<List<List<T>>>?,
        listener: OnOptionsSelectListener,
        changeListener: OnOptionsSelectChangeListener?
    ): OptionsPickerView<T> {
        // setPicker is applied to the built picker, which is returned unshown; the caller must
        // call show() on it.
        return OptionsPickerBuilder(context, listener)
            .setOptionsSelectChangeListener(changeListener)
            .build<T>()
            .apply { setPicker(options1Items, options2Items, options3Items) }
    }

    /** A dialog of the given view at a position (0 centre, 1 top, 3 bottom) and width. */
    fun createCustomViewDialog(view: View, position: Int, width: Int): CustomViewDialog {
        // The cancel flags keep their defaults, so this dialog closes on back and outside taps.
        return CustomViewDialog.Builder()
            .setView(view)
            .setPosition(position)
            .setWidth(width)
            .build()
    }
}
