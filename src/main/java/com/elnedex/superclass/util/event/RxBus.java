/*
 * Process-wide event bus built on one serialized PublishSubject. register subscribes a consumer to
 * one event type and groups the subscription under its subscriber object in a map. unregister
 * disposes the whole group at once. The map holds each subscriber until unregister, and repeated
 * register calls for the same subscriber add to its group.
 */
package com.elnedex.superclass.util.event;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 的事件同步交给所有按类型注册的订阅者，订阅按订阅对象分组，unregister 时一起取消。
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads. Each event reaches consumers on the
     * posting thread, and only consumers registered before the post receive it.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized <T> void register(Object subscriber, Class<T> eventType, Consumer<T> consumer) {
        CompositeDisposable disposables = subscriptions.get(subscriber);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            subscriptions.put(subscriber, disposables);
        }
        // ofType also passes subclasses of eventType. If the consumer throws, the error handler
        // prints the stack trace and that subscription ends.
        disposables.add(bus.ofType(eventType).subscribe(consumer, Throwable::printStackTrace));
    }

    public synchronized void unregister(Object subscriber) {
        // Removing an unknown subscriber does nothing.
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
