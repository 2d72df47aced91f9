// Stand-in for Realm's model base types (Realm needs its Gradle transformer, annotation processor and
// native libraries, which this build can't run). Objects stored in a Realm are kept by reference.
package io.realm

import kotlin.concurrent.withLock

interface RealmModel

abstract class RealmObject : RealmModel {
    @Transient
    internal var store: RealmStore? = null

    val isManaged: Boolean get() = store != null

    fun deleteFromRealm() {
        val owner = checkNotNull(store) { "This object is not managed by a Realm." }
        owner.checkWrite()
        owner.objects[javaClass]?.remove(this)
        store = null
    }
}

enum class Sort { ASCENDING, DESCENDING }

/**
 * The results are a fixed snapshot of the matches taken when findAll runs. Unlike Realm's live
 * RealmResults, they do not update when objects are later added, changed or deleted.
 */
class RealmResults<E> internal constructor(private val store: RealmStore, private val items: List<E>) : AbstractList<E>() {
    override val size get() = items.size
    override fun get(index: Int) = items[index]

    fun deleteAllFromRealm(): Boolean {
        store.checkWrite()
        items.forEach { store.remove(it as Any) }
        return items.isNotEmpty()
    }
}

class RealmQuery<E> internal constructor(private val store: RealmStore, private val clazz: Class<E>) {
    private val conditions = mutableListOf<(Any) -> Boolean>()
    private var order: Comparator<Any>? = null

    private fun valueOf(item: Any, fieldName: String): Any? {
        var type: Class<*>? = item.javaClass
        while (type != null) {
            type.declaredFields.find { it.name == fieldName }?.let { it.isAccessible = true; return it.get(item) }
            type = type.superclass
        }
        throw IllegalArgumentException("Invalid field name: '$fieldName' in ${clazz.simpleName}")
    }

    private fun compare(a: Any?, b: Any?): Int = compareValues(a as Comparable<Any>?, b as Comparable<Any>?)

    fun equalTo(fieldName: String, value: Any?) = apply { conditions.add { valueOf(it, fieldName) == value } }
    fun notEqualTo(fieldName: String, value: Any?) = apply { conditions.add { valueOf(it, fieldName) != value } }
    fun greaterThan(fieldName: String, value: Any) = apply { conditions.add { compare(valueOf(it, fieldName), value) > 0 } }
    fun lessThan(fieldName: String, value: Any) = apply { conditions.add { compare(valueOf(it, fieldName), value) < 0 } }

    @JvmOverloads
    fun sort(fieldName: String, sortOrder: Sort = Sort.ASCENDING) = apply {
        val ascending = Comparator<Any> { a, b -> compare(valueOf(a, fieldName), valueOf(b, fieldName)) }
        order = if (sortOrder == Sort.ASCENDING) ascending else ascending.reversed()
    }

    @Suppress("UNCHECKED_CAST")
    fun findAll(): RealmResults<E> {
        val found = store.lock.withLock { store.objects[clazz].orEmpty().filter { item -> conditions.all { it(item) } } }
        return RealmResults(store, (order?.let { found.sortedWith(it) } ?: found) as List<E>)
    }

    fun findFirst(): E? = findAll().firstOrNull()

    fun count(): Long = findAll().size.toLong()
}
