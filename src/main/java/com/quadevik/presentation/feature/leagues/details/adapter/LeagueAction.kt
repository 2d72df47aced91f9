/*
 * Lists the states a league action can take, covering joining, payment, waiting list, withdrawal
 * and closure.
 */
package com.quadevik.presentation.feature.leagues.details.adapter

enum class LeagueAction {
    NONE,
    JOIN_COMPETITION,
    PAY_AND_JOIN_COMPETITION,
    JOIN_WAITING_LIST,
    ON_WAITING_LIST,
    JOINED,
    WITHDRAW,
    WITHDRAWN,
    ONGOING,
    CLOSED,
    PAYMENT_IN_PROGRESS
}
