package app.extension;

import app.core.base.kernel.extension.ExtensionManager;

/**
 * Holds the extension manager that the application sets up once.
 */
public final class Extensions {
    public static volatile ExtensionManager extensionManager;
}
