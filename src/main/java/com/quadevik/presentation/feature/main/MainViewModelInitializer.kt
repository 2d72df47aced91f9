package com.quadevik.presentation.feature.main

import androidx.lifecycle.LifecycleOwner

// Lazily resolves MainViewModel through Koin for the given owner.
class MainViewModelInitializer(
    private val owner: LifecycleOwner,
    private val qualifier: k.a.b.j.a?,
    private val function: (() -> Any?)?
) : Function0<MainViewModel> {
    /**
     * Handed to lazy() in MainActivity, so it runs once, on the first viewModel access.
     */
    override fun invoke(): MainViewModel =
        org.koin.androidx.viewmodel.d.a.a.a(owner, MainViewModel::class, qualifier, function)
}
