/*
 * Use case that takes no input and returns the data source's clear-all-notifications result
 * unchanged, failure included.
 */
package com.quadevik.domain.notifications.usecases

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ClearNotifications(
    private val notificationsRepository: NotificationDataSource
): UseCase2<Unit, Unit>() {

    override suspend fun compute(
        params: Unit
    ): Either<IFailure, Unit> {

        return notificationsRepository.clearAllNotifications()
    }

}
