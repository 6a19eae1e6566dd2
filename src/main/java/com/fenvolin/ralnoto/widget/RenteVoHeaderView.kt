/*
 * Inflates the planner header and turns the events of its two fields into optional callbacks, set
 * through configure or the setters. Gaining focus reports the field and its tab, and losing focus
 * calls onFocusLost with false. Edits reach onTabTextChanged only while the field has focus and
 * settingText is false. The swap button only flips positive and reports the new value; it moves no
 * text.
 */
package com.fenvolin.ralnoto.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.fenvolin.ralnoto.R

/**
 * The planner's header: back, the start (tab 1) and end (tab 2) fields and the swap button.
 * Entering a field reports its tab, typing in it reports the text, the keyboard's search key the
 * whole text; texts set from code report nothing.
 */
class RenteVoHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val mIvBack: ImageView
    private val etStart: EditText
    private val etEnd: EditText
    /**
     * True only inside setQuietly, so text set from code never reaches onTabTextChanged.
     */
    private var settingText = false
    /**
     * Starts true, and each swap click flips it, so a second click reports true again.
     */
    private var positive = true
    private var onFocusLost: ((TextView, Boolean) -> Unit)? = null
    private var onEditorAction: ((TextView, Int) -> Unit)? = null
    private var onSearchFocusChanged: ((Boolean) -> Unit)? = null
    private var onTextChanged: ((String) -> Unit)? = null
    private var onTabTextChanged: ((Int, String?) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_line_plan_header, this, true)
        mIvBack = findViewById(R.id.iv_back)
        etStart = findViewById(R.id.et_start)
        etEnd = findViewById(R.id.et_end)
        for ((field, tab) in listOf(etStart to 1, etEnd to 2)) {
            // Focus gain goes to the listener set through setOnEditorActionListener, not to
            // onSearchFocusChanged.
            field.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) onEditorAction?.invoke(field, tab) else onFocusLost?.invoke(field, false)
            }
            field.doAfterTextChanged {
                // The focus check also drops edits made while another field has focus.
                if (!settingText && field.hasFocus()) onTabTextChanged?.invoke(tab, it?.toString())
            }
            field.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) onTextChanged?.invoke(v.text.toString())
                // Returning true consumes only the search action; other actions fall through to
                // the default handling.
                actionId == EditorInfo.IME_ACTION_SEARCH
            }
        }
        findViewById<ImageView>(R.id.iv_reverse).setOnClickListener {
            positive = !positive
            onSearchFocusChanged?.invoke(positive)
        }
    }

    /**
     * Runs the block with this view as receiver, so several listeners can be set in one block.
     */
    fun configure(block: RenteVoHeaderView.() -> Unit) = block()

    fun setOnFocusLostListener(listener: (TextView, Boolean) -> Unit) {
        onFocusLost = listener
    }

    fun setOnEditorActionListener(listener: (TextView, Int) -> Unit) {
        onEditorAction = listener
    }

    fun setOnSearchFocusChangedListener(listener: (Boolean) -> Unit) {
        onSearchFocusChanged = listener
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun setOnTabTextChangedListener(listener: (Int, String?) -> Unit) {
        onTabTextChanged = listener
    }

    fun setStartLocation(title: String?) = setQuietly(etStart, title)

    fun setEndLocation(title: String?) = setQuietly(etEnd, title)

    /**
     * setText notifies text watchers before returning, which is why the flag must be raised around
     * it and cleared right after.
     */
    private fun setQuietly(field: EditText, text: String?) {
        settingText = true
        field.setText(text)
        settingText = false
    }
}
