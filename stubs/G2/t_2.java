// Stand-in for the renamed Kotlin Unit: the one shared instance that the view models return.
package G2;

public final class t_2 {
    public static final t_2 a = new t_2();
}
