/*
 * Declares a source for the current AppCompatActivity, which may be null.
 */
package com.quadevik.presentation

import androidx.appcompat.app.AppCompatActivity

interface ActivityProvider {

    fun getActivity(): AppCompatActivity?

}
