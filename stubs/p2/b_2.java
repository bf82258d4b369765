// Stand-in for the renamed RxJava 3 Disposable: holds the one that a subscription returned.
package p2;

import io.reactivex.rxjava3.disposables.Disposable;

public final class b_2 {
    final Disposable disposable;

    public b_2(Disposable disposable) {
        this.disposable = disposable;
    }
}
