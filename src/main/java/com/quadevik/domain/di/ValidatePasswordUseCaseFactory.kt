package com.quadevik.domain.di

import com.quadevik.domain.validation.ValidatePasswordUseCase
import kotlin.jvm.functions.Function2

/**
 * No dependencies, so building it requires no lookup through p1.
 */
internal object ValidatePasswordUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, ValidatePasswordUseCase> {
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): ValidatePasswordUseCase = ValidatePasswordUseCase()
}
