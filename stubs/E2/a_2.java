// Stand-in for the renamed RxJava 3 Schedulers: a() is the io scheduler, b() the computation one.
package E2;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class a_2 {
    public static Scheduler a() {
        return Schedulers.io();
    }

    public static Scheduler b() {
        return Schedulers.computation();
    }
}
