// Stand-in for the renamed RxJava 3 Single; each member hands on to the Single it wraps.
package m2;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.Callable;
import p2.b_2;
import r2.d_2;

public final class e_2 {
    private final Single<Object> single;

    private e_2(Single<Object> single) {
        this.single = single;
    }

    public static e_2 f(Callable<?> callable) {
        return new e_2(Single.fromCallable(callable));
    }

    public e_2 m(Scheduler scheduler) {
        return new e_2(single.subscribeOn(scheduler));
    }

    public e_2 g(Scheduler scheduler) {
        return new e_2(single.observeOn(scheduler));
    }

    public b_2 j(d_2 onSuccess, d_2 onError) {
        return new b_2(single.subscribe(onSuccess, onError));
    }
}
