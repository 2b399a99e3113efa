/*
 * Lets an object supply its title as a string.
 */
package app.activity;

public interface TitleProvider {

    String getTitle();
}
