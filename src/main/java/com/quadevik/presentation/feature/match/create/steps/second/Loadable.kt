/*
 * Contract for states exposing a loading flag; CreateMatchStep2State implements it.
 */
package com.quadevik.presentation.feature.match.create.steps.second

interface Loadable {
    val isLoading: Boolean
}
