// Stand-in for Realm (Realm needs its Gradle transformer, annotation processor and native libraries,
// which this build can't run): an in-memory database per configuration name, kept for the process.
// Writes need a transaction (one thread at a time, like Realm's write lock); cancelTransaction
// restores which objects were stored when it began.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.util.concurrent.locks.ReentrantLock

/**
 * The schema version and the delete-if-migration-needed flag are only stored. Nothing here
 * compares or migrates anything, unlike Realm, which checks them when it opens the file.
 */
class RealmConfiguration private constructor(val realmFileName: String, val schemaVersion: Long, val shouldDeleteRealmIfMigrationNeeded: Boolean) {

    class Builder {
        private var name = "default.realm"
        private var version = 0L
        private var deleteIfMigrationNeeded = false

        fun name(filename: String) = apply { name = filename }
        fun schemaVersion(schemaVersion: Long) = apply { version = schemaVersion }
        fun deleteRealmIfMigrationNeeded() = apply { deleteIfMigrationNeeded = true }
        fun build() = RealmConfiguration(name, version, deleteIfMigrationNeeded)
    }
}

internal class RealmStore {
    val objects = mutableMapOf<Class<*>, MutableList<Any>>()
    val lock = ReentrantLock()
    val inTransaction get() = lock.isHeldByCurrentThread
    private var snapshot: Map<Class<*>, List<Any>> = emptyMap()

    fun checkWrite() = check(inTransaction) { "Cannot modify managed objects outside of a write transaction." }

    fun begin() {
        check(!inTransaction) { "The Realm is already in a write transaction." }
        lock.lock()
        snapshot = objects.mapValues { it.value.toList() }
    }

    fun end(commit: Boolean) {
        check(inTransaction) { "Changes cannot be committed or cancelled outside of a write transaction." }
        if (!commit) {
            objects.values.flatten().forEach { (it as? RealmObject)?.store = null }
            objects.clear()
            snapshot.forEach { (type, items) ->
                objects[type] = items.toMutableList()
                items.forEach { (it as? RealmObject)?.store = this }
            }
        }
        lock.unlock()
    }

    fun remove(item: Any) {
        objects[item.javaClass]?.remove(item)
        (item as? RealmObject)?.store = null
    }

    fun add(item: Any, update: Boolean) {
        checkWrite()
        val key = item.javaClass.primaryKey()
        val list = objects.getOrPut(item.javaClass) { mutableListOf() }
        val existing = key?.let { field -> list.find { it !== item && field.get(it) == field.get(item) } }
        require(update || existing == null) { "Primary key value already exists: ${key?.get(item)}" }
        require(!update || key != null) { "A RealmObject with no @PrimaryKey cannot be updated: ${item.javaClass}" }
        existing?.let(::remove)
        if (list.none { it === item }) list.add(item)
        (item as? RealmObject)?.store = this
    }

    private fun Class<*>.primaryKey() = declaredFields.find { it.isAnnotationPresent(PrimaryKey::class.java) }?.apply { isAccessible = true }
}

class Realm private constructor(val configuration: RealmConfiguration, private val store: RealmStore) {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    var isClosed = false
        private set

    val isInTransaction get() = store.inTransaction

    fun beginTransaction() = store.begin()
    fun commitTransaction() = store.end(true)
    fun cancelTransaction() = store.end(false)

    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
            commitTransaction()
        } catch (e: Throwable) {
            if (isInTransaction) cancelTransaction()
            throw e
        }
    }

    /**
     * Only the flag is set, so a closed instance can still read and write its store. Realm throws
     * when a closed instance is used.
     */
    fun close() {
        isClosed = true
    }

    fun <E : RealmModel> where(clazz: Class<E>) = RealmQuery(store, clazz)

    /**
     * The caller's own object is stored and returned, so later changes to its fields reach the
     * store directly, with no write-transaction check. Realm instead returns a managed copy and
     * rejects changes made outside a transaction.
     */
    fun <E : RealmModel> copyToRealm(obj: E): E = obj.also { store.add(it, false) }
    fun <E : RealmModel> copyToRealmOrUpdate(obj: E): E = obj.also { store.add(it, true) }
    fun <E : RealmModel> copyToRealm(objects: Iterable<E>): List<E> = objects.map { copyToRealm(it) }
    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }
    fun insert(obj: RealmModel) = store.add(obj, false)
    fun insertOrUpdate(obj: RealmModel) = store.add(obj, true)
    fun insertOrUpdate(objects: Collection<RealmModel>) = objects.forEach { insertOrUpdate(it) }

    fun <E : RealmModel> delete(clazz: Class<E>) {
        store.checkWrite()
        store.objects.remove(clazz)?.forEach { (it as? RealmObject)?.store = null }
    }

    fun deleteAll() {
        store.checkWrite()
        store.objects.keys.toList().forEach { delete(it as Class<RealmModel>) }
    }

    companion object {
        private val stores = mutableMapOf<String, RealmStore>()
        private var context: Context? = null
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
            if (defaultConfiguration == null) defaultConfiguration = RealmConfiguration.Builder().build()
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultConfiguration(): RealmConfiguration? = defaultConfiguration

        @JvmStatic
        fun getDefaultInstance(): Realm = getInstance(checkNotNull(defaultConfiguration) { "Call `Realm.init(Context)` before calling this method." })

        @JvmStatic
        @Synchronized
        fun getInstance(configuration: RealmConfiguration): Realm {
            checkNotNull(context) { "Call `Realm.init(Context)` before creating a RealmConfiguration" }
            return Realm(configuration, stores.getOrPut(configuration.realmFileName) { RealmStore() })
        }
    }
}
