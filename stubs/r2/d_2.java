// Stand-in for the renamed RxJava 3 Consumer, the target of the view models' callbacks.
package r2;

import io.reactivex.rxjava3.functions.Consumer;

public interface d_2 extends Consumer<Object> {
}
