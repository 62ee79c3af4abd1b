/*
 * Observer contract with subscribe, success and error callbacks, receiving an RxJava Disposable on
 * subscription.
 */
package com.pelveno.internal.internal;

import io.reactivex.rxjava3.disposables.Disposable;

public interface SingleObserver2 {
    void onError(Throwable error);

    void onSubscribe(Disposable disposable);

    void onSuccess(Object obj);
}
