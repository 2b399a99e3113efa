/*
 * Turns a LiveData Integer into a Boolean that is true only for a non-null value equal to 1; one
 * stateless shared instance is reused.
 */
package app.floating.overlay;

import androidx.arch.core.util.Function;

public final class ValueIsOnePredicate implements Function<Integer, Boolean> {
    public static final ValueIsOnePredicate instance = new ValueIsOnePredicate();

    @Override
    public final Boolean apply(Integer value) {
        return value != null && value.intValue() == 1;
    }
}
