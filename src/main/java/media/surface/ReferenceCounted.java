/*
 * Retain and release operations for an object shared by several holders.
 */
package media.surface;

public interface ReferenceCounted {
    void release();

    void retain();
}
