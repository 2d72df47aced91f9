package com.quadevik.domain.player

fun <T> flattenAll(vararg lists: List<T>): List<T> = lists.asList().flatten()

/**
 * Every matching item is affected, not just the first; a new list is returned.
 */
fun <T> List<T>.replace(replacement: T, block: T.() -> Boolean): List<T> = map { if (block(it)) replacement else it }

fun <T> List<T>.modifyItem(block: T.() -> Boolean, modify: T.() -> T): List<T> = map { if (block(it)) modify(it) else it }
