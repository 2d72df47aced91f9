/*
 * Names AcceptConnectionInviteUseCase as RemoveConnectionUseCase in this package.
 */
package com.quadevik.domain.usecase.connections.respond

typealias RemoveConnectionUseCase = com.quadevik.domain.connections.respond.AcceptConnectionInviteUseCase
