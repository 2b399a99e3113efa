/*
 * Turns a LiveData Integer into a Boolean that is true only for a non-null value equal to 2; one
 * stateless shared instance is reused.
 */
package app.floating.overlay;

import androidx.arch.core.util.Function;

public final class ValueIsTwoPredicate implements Function<Integer, Boolean> {
    public static final ValueIsTwoPredicate instance = new ValueIsTwoPredicate();

    @Override
    public final Boolean apply(Integer value) {
        return value != null && value.intValue() == 2;
    }
}
