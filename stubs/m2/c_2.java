// Stand-in for the renamed RxJava 3 Observable; each member hands on to the Observable it wraps.
package m2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.Callable;
import p2.b_2;
import r2.d_2;

public final class c_2 {
    private final Observable<Object> observable;

    private c_2(Observable<Object> observable) {
        this.observable = observable;
    }

    public static c_2 c(Callable<?> callable) {
        return new c_2(Observable.fromCallable(callable));
    }

    public c_2 o(Scheduler scheduler) {
        return new c_2(observable.subscribeOn(scheduler));
    }

    public c_2 d(Scheduler scheduler) {
        return new c_2(observable.observeOn(scheduler));
    }

    public b_2 j(d_2 onNext) {
        return new b_2(observable.subscribe(onNext));
    }

    public b_2 k(d_2 onNext, d_2 onError) {
        return new b_2(observable.subscribe(onNext, onError));
    }
}
