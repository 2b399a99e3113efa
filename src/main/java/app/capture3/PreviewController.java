/*
 * Keeps what a CameraX preview needs and starts provider setup. setupCamera asks for the provider
 * future, queues CameraBindTask on the main executor to bind when the future completes, and keeps
 * the future so that a call made while it is pending returns false. The task reads lensFacing at
 * bind time and fills in cameraProvider.
 */
package app.capture3;

import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import app.util2.Logger2;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class PreviewController {

    public final Context context;
    public final PreviewView previewView;
    public final LifecycleOwner lifecycleOwner;
    public final PreviewListener listener;
    public int lensFacing;
    public ListenableFuture<ProcessCameraProvider> setupFuture;
    public ProcessCameraProvider cameraProvider;

    public PreviewController(Context context, PreviewView previewView, LifecycleOwner lifecycleOwner, PreviewListener listener) {
        this.context = context;
        this.previewView = previewView;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    public final boolean setupCamera() {
        ListenableFuture future = this.setupFuture;
        // A completed future does not block a new call, so setup can run again and rebind.
        if(future != null && !future.isDone()) {
            Logger2.infoAndReport("cpRender", "setup in processing");
            return false;
        }

        Context context = this.context;
        Objects.requireNonNull(context);

        // Start CameraX once and share its initialisation future. Every later call reuses the
        // first one.
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(context);

        Runnable bindTask = new CameraBindTask(providerFuture, this);
        // The main executor keeps binding and listener callbacks on the main thread, where CameraX
        // binding must run.
        Executor mainExecutor = ContextCompat.getMainExecutor(this.context);
        providerFuture.addListener(bindTask, mainExecutor);
        this.setupFuture = providerFuture;

        return true;
    }

    /**
     * Codes seen here are -1 when binding fails in CameraBindTask and 1 when PreviewResultCallback
     * gets a failure.
     */
    public interface PreviewListener {

        void onError(int code);

    }

}
