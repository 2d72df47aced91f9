/*
 * A round row with an info text, an action button and an invite button, built on a white solid
 * background. After inflating, each child gets a generated ID, so several RoundWidgets in one
 * hierarchy do not share the layout's fixed IDs. Callers set the row up through setAction and
 * setInfo, toggle the buttons, or take the buttons directly through the getters.
 */
package com.quadevik.presentation.widgets.leagues

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quadevik.presentation.R
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.widget_round.view.*

class RoundWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.widget_round, this)
        setBackgroundResource(R.drawable.btn_white_solid)
        // These IDs are replaced after inflation, so code that looks these views up by their
        // layout IDs will not find them.
        infoTv.id = View.generateViewId()
        actionBtn.id = View.generateViewId()
        inviteBtn.id = View.generateViewId()
    }

    fun setAction(
        actionText: String?,
        @DrawableRes actionBackgroundResId: Int,
        @ColorRes actionTextColorResId: Int,
        call: (() -> Unit)?
    ) {
        actionBtn.text = actionText
        actionBtn.setTextColor(ContextCompat.getColor(context, actionTextColorResId))
        actionBtn.setBackgroundResource(actionBackgroundResId)
        // A null callback removes the listener, so each setAction replaces whatever click handling
        // an earlier call set.
        if (call != null) {
            actionBtn.singleClickListener { call() }
        } else {
            actionBtn.clearClick()
        }
        // Each setAction makes the button visible again, which undoes an earlier hideAction.
        actionBtn.visibility = View.VISIBLE
    }

    fun setAction(
        actionTextResId: Int,
        @DrawableRes actionBackgroundResId: Int,
        @ColorRes actionTextColorResId: Int,
        call: (() -> Unit)?
    ) {
        // Resolves the string resource and delegates to the String overload, so both overloads
        // behave the same.
        setAction(context.getString(actionTextResId), actionBackgroundResId, actionTextColorResId, call)
    }

    fun showInviteBtn() {
        inviteBtn.visibility = View.VISIBLE
    }

    fun getInviteBtn(): ImageView = inviteBtn

    fun hideInviteBtn() {
        // INVISIBLE keeps the button's space in the ConstraintLayout, so constrained siblings do
        // not shift.
        inviteBtn.visibility = View.INVISIBLE
    }

    fun getActionBtn(): AppCompatButton = actionBtn

    fun hideAction() {
        actionBtn.visibility = View.INVISIBLE
    }

    fun setInfo(info: String?) {
        infoTv.text = info
    }
}
