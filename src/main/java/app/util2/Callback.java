/*
 * Single-method callback that takes one value of type P1 and returns nothing.
 */
package app.util2;

public interface Callback<P1> {
    void accept(P1 p1);
}
