/*
 * Joins the match lists and the leagues into one read-only contract.
 */
package com.quadevik.presentation.feature.main.home

interface HomeData : HomeMatchLists, HomeLeagues
