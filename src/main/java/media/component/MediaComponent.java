/*
 * Defines the lifecycle shared by the capture, encode and writer components: initialize, start,
 * stop and dispose. It also declares the listener types through which components report numbered
 * errors and status changes.
 */
package media.component;

import android.content.Context;

import media.surface.HasModuleType;
import media.surface.ModuleException;
import media.surface.ModuleType;
import media.surface.Result;

/**
 * 音视频组件
 */
public interface MediaComponent extends HasModuleType {

    /**
     * 初始化组件
     */
    Result initialize(Context context);

    /**
     * 释放资源
     */
    Result dispose();

    /**
     * 开始执行工作
     */
    Result start();

    /**
     * 暂停
     */
    Result stop();

    /**
     * 组件产生错误
     */
    interface ErrorListener {
        void onError(int code, ModuleException e);
    }

    /**
     * 组件状态改变
     */
    interface StatusListener {
        /**
         * Status codes are plain ints; the writer component sends 8020 to 8022.
         */
        void onStatus(ModuleType type, int status);
    }
}
