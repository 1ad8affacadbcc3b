/*
 * Every posted event goes through one serialized subject. register scans the subscriber's class
 * chain for @Subscribe methods and subscribes each one to events of its parameter type, delivered
 * on the main thread. The disposables are kept per subscriber, so unregister can end them all at
 * once.
 */
package cn.com.elrotor.mobile.base.rxbus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

// Event bus: posted events reach registered objects' @Subscribe methods on the main thread.
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    /**
     * Serialized, so post can be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * The subject keeps nothing, so an event posted before a subscriber registers never reaches
     * it.
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized void register(Object subscriber) {
        // Registering the same object again is ignored, so no method is subscribed twice.
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        Set<String> seen = new HashSet<>();
        // The walk starts at the object's own class and goes up to Object, which is why the
        // subclass reaches the seen check first.
        for (Class<?> c = subscriber.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // The seen key joins the method name and the parameter type name, so overloads
                // that take different types are kept apart.
                Class<?>[] params = method.getParameterTypes();
                // An overridden method is subscribed once, from the subclass.
                if (!method.isAnnotationPresent(Subscribe.class) || params.length != 1
                        || !seen.add(method.getName() + params[0].getName())) {
                    continue;
                }
                // Lets private and protected handlers be called reflectively.
                method.setAccessible(true);
                // ofType also passes events whose type is a subclass of the parameter type.
                disposables.add(bus.ofType(params[0]).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> method.invoke(subscriber, event)));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        // Does nothing for an object that is not registered.
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
