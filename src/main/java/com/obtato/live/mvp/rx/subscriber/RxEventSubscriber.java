/*
 * Reactive Streams subscriber that passes each received item to the abstract success method and
 * ignores errors and completion.
 */
package com.obtato.live.mvp.rx.subscriber;

import org.reactivestreams.Subscriber;

public abstract class RxEventSubscriber<T> implements Subscriber<T> {

    @Override
    public void onNext(T t) {
        success(t);
    }

    public abstract void success(T t);

    /**
     * No callback runs on failure, so subclasses see nothing unless they override this.
     */
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }


}
