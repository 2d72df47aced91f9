/*
 * Provides list helpers that return new lists: concatenation, and replacement or transformation of
 * the items that match a predicate. The extension functions hold the logic, and ListUtils forwards
 * to them, taking the list as an ordinary argument.
 */
package com.quadevik.domain.player

fun <T> flattenAll(vararg lists: List<T>): List<T> = lists.asList().flatten()

/**
 * Every matching item is replaced, not just the first, and map builds a new list, leaving the
 * receiver unchanged.
 */
fun <T> List<T>.replace(replacement: T, block: T.() -> Boolean): List<T> = map { if (block(it)) replacement else it }

fun <T> List<T>.modifyItem(block: T.() -> Boolean, modify: T.() -> T): List<T> = map { if (block(it)) modify(it) else it }

fun <T> List<T>.replaceMatching(replacement: T, predicate: (T) -> Boolean): List<T> = replace(replacement, predicate)

fun <T> List<T>.modifyMatching(predicate: (T) -> Boolean, mapper: T.() -> T): List<T> = modifyItem(predicate, mapper)

object ListUtils {
    fun <T> mergeLists(first: List<T>, second: List<T>): List<T> = flattenAll(first, second)

    fun <T> modifyMatching(list: List<T>, predicate: (T) -> Boolean, mapper: T.() -> T): List<T> =
        list.modifyMatching(predicate, mapper)

    fun <T> replaceMatching(list: List<T>, replacement: T, predicate: (T) -> Boolean): List<T> =
        list.replaceMatching(replacement, predicate)
}
