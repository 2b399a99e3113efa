/*
 * Wraps a module failure, prefixing the cause's message with the module type.
 */
package media.surface;

public class ModuleException extends Exception {
    public ModuleException(ModuleType moduleType, Exception e) {
        super("module=" + moduleType + ", " + e.getMessage(), e);
    }
}
