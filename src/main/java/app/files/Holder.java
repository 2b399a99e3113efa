/*
 * Generic interface with no members that implementers must provide.
 */
package app.files;

public interface Holder<T> {
}
