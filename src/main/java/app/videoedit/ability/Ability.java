/*
 * Declares the single apply action shared by ratio changes and editing tools.
 */
package app.videoedit.ability;

public interface Ability {

    void apply();
}
