package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Stand-in for the RxLife library, which no registry here serves:
 * observable.as(RxLife.asOnMain(owner)) gives an ObservableLife that delivers on the main thread
 * and is disposed at ON_DESTROY.
 */
public class RxLife {

    /**
     * Converts Observables only, whereas RxLife's converter also serves Flowable, Single, Maybe
     * and Completable sources.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(final LifecycleOwner owner) {
        return new ObservableConverter<T, ObservableLife<T>>() {
            @Override
            public ObservableLife<T> apply(Observable<T> upstream) {
                return new ObservableLife<>(upstream, owner);
            }
        };
    }
}
