package app.ext.kit.util

import app.common.AppUtils
import app.util2.PrefsUtil

/**
 * True when more time has passed since the time stored under prefKey (0 when unset) than the
 * remote-config long configKey gives, in milliseconds.
 */
fun evaluateAdDelayConfig(prefKey: String, configKey: String): Boolean =
    System.currentTimeMillis() - PrefsUtil.getLong3(prefKey, 0) > AppUtils.getLong2(configKey)
