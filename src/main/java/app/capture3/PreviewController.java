package app.capture3;

import android.content.Context;

import androidx.camera.view.PreviewView;

import c.e.b.p1;
import c.t.o;

import app.util2.Logger;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Sets up the camera preview for previewView. The listener receives -1 for a binding failure and 1
 * for a failed IPC result.
 */
public final class PreviewController {

    public final Context context;
    public final PreviewView previewView;
    public final o lifecycleOwner;
    public final PreviewListener listener;
    public int lensFacing;
    public e.i.c.a.a.a<c.e.c.f_2> setupFuture;
    public c.e.c.f_2 cameraProvider;

    public PreviewController(Context context, PreviewView previewView, o lifecycleOwner, PreviewListener listener) {
        this.context = context;
        this.previewView = previewView;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    /**
     * Returns false while an earlier setup is still pending. Returns true once a new setup is
     * scheduled; the bind task itself runs later.
     */
    public final boolean setupCamera() {
        e.i.c.a.a.a future = this.setupFuture;
        if(future != null && !future.isDone()) {
            Logger.infoAndReport("cpRender", "setup in processing");
            return false;
        }

        Context context = this.context;
        // A null context fails here with NullPointerException, before any shared state is touched.
        Objects.requireNonNull(context);

        // Start CameraX once and share its initialisation future.
        c.e.c.f_2 providerInstance = c.e.c.f_2.a_4;
        e.i.c.a.a.a cameraStartFuture;
        // The lock keeps concurrent callers from creating two start futures. Every later call
        // reuses the first one.
        synchronized (providerInstance.b) {
            cameraStartFuture = providerInstance.c_4;
            if(cameraStartFuture == null) {
                p1 cameraX = new p1(context, null);
                cameraStartFuture = c.f.a.d(new c.e.c.b_2(providerInstance, cameraX));
                providerInstance.c_4 = cameraStartFuture;
            }
        }

        c.e.c.c_2 providerFunction = new c.e.c.c_2(context);
        Executor directExecutor = c.b.a.k();
        c.e.b.v2.m2.l.f_2 asyncFunction = new c.e.b.v2.m2.l.f_2(providerFunction);
        c.e.b.v2.m2.l.c_2 providerFuture = new c.e.b.v2.m2.l.c_2<>(asyncFunction, cameraStartFuture);
        cameraStartFuture.d(providerFuture, directExecutor);

        Runnable bindTask = new CameraBindTask(providerFuture, this);
        Executor mainExecutor = c.k.c.a.d(this.context);
        providerFuture.n.d(bindTask, mainExecutor);
        // Kept so the next call can tell whether this setup is still running.
        this.setupFuture = providerFuture;

        return true;
    }

    public interface PreviewListener {

        void onError(int code);

    }

}
