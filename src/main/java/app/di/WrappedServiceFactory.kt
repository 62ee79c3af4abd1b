/*
 * Wraps a SecureStorage, obtained through the scope, in a new StorageWrapper.
 */
package app.di

import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker
import com.pelveno.internal.internal.StorageWrapper

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

class WrappedServiceFactory : Lambda<StorageWrapper>(2), Function2<Scope, Tracker, StorageWrapper>{

    /**
     * The value scope.b gives for the SecureStorage class must cast to SecureStorage. Otherwise
     * invoke throws and no wrapper is built.
     */
    override fun invoke(scope: Scope, tracker: Tracker): StorageWrapper = StorageWrapper(scope.b(Reflection.getOrCreateKotlinClass(SecureStorage::class.java), null, null) as SecureStorage,)
}
