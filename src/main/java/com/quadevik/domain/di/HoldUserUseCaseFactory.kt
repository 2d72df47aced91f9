/*
 * Creates a HoldUserUseCase for Koin from AdminOperations and MapUserRelationUseCase, both
 * resolved from the calling scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.connections.relation.MapUserRelationUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase

internal object HoldUserUseCaseFactory : Function2<Scope, DefinitionParameters, HoldUserUseCase> {
    /**
     * The arguments follow constructor order, admin operations then relation mapper. A missing
     * binding for either type fails resolution here.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): HoldUserUseCase = HoldUserUseCase(p1.get(AdminOperations::class, null, null), p1.get(MapUserRelationUseCase::class, null, null));
}
