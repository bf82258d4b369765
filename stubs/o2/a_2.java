// Stand-in for the renamed RxAndroid AndroidSchedulers; hands on to its main-thread scheduler.
package o2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class a_2 {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
