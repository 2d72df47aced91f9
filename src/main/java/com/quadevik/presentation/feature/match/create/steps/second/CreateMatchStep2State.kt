/*
 * Step two's screen state: only the loading flag the host mirrors.
 */
package com.quadevik.presentation.feature.match.create.steps.second

data class CreateMatchStep2State(
    override val isLoading: Boolean = false
) : Loadable
