/*
 * Shows DialogFragment instances from an activity, a fragment or a Context, and every path ends in
 * showAllowingStateLoss. That function adds the dialog under its class simple name only when no
 * fragment with that tag is attached, so a second dialog of the same class is skipped. The
 * fragment path sets the caller as target fragment with request code 1 and uses the host
 * activity's manager. Nothing is shown for a detached fragment, a null context or a context of
 * another kind.
 */
package com.quadevik.presentation.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun AppCompatActivity.showDialog(dialog: DialogFragment) {
    dialog.showAllowingStateLoss(supportFragmentManager, dialog.javaClass.simpleName)
}

fun Fragment.showDialog(dialog: DialogFragment) {
    // A fragment with no activity yet or any longer returns without showing anything.
    activity?.let { activity ->
        dialog.setTargetFragment(this, 1)
        dialog.showAllowingStateLoss(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }
}

fun Context.tryToShowDialog(dialog: DialogFragment) {
    when (this) {
        is AppCompatActivity -> showDialog(dialog)
        is Fragment -> showDialog(dialog)
    }
}

@JvmName("showDialogIn")
fun showDialog(activity: AppCompatActivity, dialog: DialogFragment) = activity.showDialog(dialog)

@JvmName("showDialogFrom")
fun showDialog(fragment: Fragment, dialog: DialogFragment) = fragment.showDialog(dialog)

/**
 * Returns null and shows nothing when the context is null.
 */
fun tryToShowDialog(context: Context?, dialog: DialogFragment) = context?.tryToShowDialog(dialog)

fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) {
    if (tag != null && manager.findFragmentByTag(tag) == null) {
        manager.beginTransaction().apply {
            add(this@showAllowingStateLoss, tag)
            // This lets the add go through even after the host saved its state, though the dialog
            // may then be lost on restore.
            commitAllowingStateLoss()
        }
    }
}
