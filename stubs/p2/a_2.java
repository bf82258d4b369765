// Stand-in for the renamed RxJava 3 CompositeDisposable; hands on to a real one.
package p2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void a(b_2 disposable) {
        disposables.add(disposable.disposable);
    }

    public void e() {
        disposables.dispose();
    }
}
