/*
 * Common abstract base for the fragments shown as agenda pager pages.
 */
package com.quadevik.presentation.feature.agenda

import com.quadevik.presentation.core.BaseFragment

abstract class AgendaBaseFragment : BaseFragment()
