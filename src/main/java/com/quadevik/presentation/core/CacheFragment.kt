/*
 * Declares an abstract fragment type that adds no members to BaseFragment.
 */
package com.quadevik.presentation.core

abstract class CacheFragment : BaseFragment()
