/*
 * Describes what a screen reports about its title bar; createTitleBar may return no bar.
 */
package com.fenvolin.common.base

import com.fenvolin.common.widget.TitleBar

interface ITitleBar {
    fun getTitleBarType(): Int
    fun getTitleBarMode(): Int
    fun getDefaultTitle(): String
    fun createTitleBar(): TitleBar?
}
