// Stand-in for the renamed Kotlin one-argument function, the target of the view models' lambdas.
package U2;

public interface l_2 {
    Object i(Object value);
}
