/*
 * Lets an object report which ModuleType it belongs to.
 */
package media.surface;

public interface HasModuleType {
    ModuleType getModuleType();
}
