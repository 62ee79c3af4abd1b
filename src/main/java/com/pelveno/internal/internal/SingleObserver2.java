package com.pelveno.internal.internal;

public interface SingleObserver2 {
    void onError(Throwable error);

    void onSubscribe(Disposable disposable);

    void onSuccess(Object obj);
}
