/*
 * Runs a caller's block inside a Realm write transaction and reports the outcome as an Either.
 * executeTransaction is the entry point and turns any exception that escapes runTransaction into a
 * DbError. runTransaction opens the instance, commits or cancels, closes it, and maps the
 * collected result and error.
 */
package app.realm

import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmException

class RealmExecutor {

    companion object {

        suspend fun <T> executeTransaction(
            configuration: RealmConfiguration?,
            function: (realm: Realm) -> T?,
        ): Either<IFailure, T> {
            return try {
                runTransaction(configuration, function)
            } catch (error: Exception) {
                error.printStackTrace()
                Either.Error(Failure.DbError(error.message.orEmpty(), error))
            }
        }

        private suspend fun <T> runTransaction(
            configuration: RealmConfiguration?,
            function: (realm: Realm) -> T?,
        ): Either<IFailure, T> {
            // A null configuration falls back to the default Realm instance.
            val realm = if (configuration != null) Realm.getInstance(configuration) else Realm.getDefaultInstance()
            var error: Throwable? = null
            var result: T? = null
            try {
                realm.beginTransaction()
                result = function.invoke(realm)
                // a null result rolls the transaction back
                if (result != null)
                    realm.commitTransaction()
                else
                    realm.cancelTransaction()
            } catch (e: RuntimeException) {
                // Cancel only while a transaction is still open, since cancelling outside one
                // fails.
                if (realm.isInTransaction) realm.cancelTransaction()
                error = RealmException("Error during transaction.", e)
            } catch (e: Error) {
                error = e
                if (realm.isInTransaction) realm.cancelTransaction()
            }
            try {
                // Close runs after the block above whether it finished normally or took one of the
                // two catch branches; a RealmException here replaces any earlier error.
                realm.close()
            } catch (e: RealmException) {
                error = e
            }

            // A non-null result with no error succeeds. Any error wins even when a result was
            // produced, as after a failed close. A null result with no error becomes a generic
            // "object == null" failure.
            return when {
                result != null && error == null ->
                    Either.Success(result)
                error != null ->
                    Either.Error(Failure.DbError(error.message.orEmpty(), error))
                else -> {
                    val err = Throwable("Error getting Realm object.", Throwable("object == null"))
                    Either.Error(Failure.DbError(err.message.orEmpty(), err))
                }
            }
        }
    }
}
