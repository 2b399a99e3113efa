package app.capture3;

import android.content.Intent;

import app.ipc.IpcResultCaller;

import g.l;

/**
 * Success runs resumeAction when it is non-null. Failure does nothing, so resumeAction never runs
 * on that path.
 */
public final class InterruptCallback extends IpcResultCaller.Stub {

    public final g.p.b.a<l> resumeAction;

    public InterruptCallback(g.p.b.a<l> resumeAction) {
        this.resumeAction = resumeAction;
    }

    @Override
    public void onSuccess(Intent result, boolean isCancel) {
        g.p.b.a<l> function0 = this.resumeAction;
        if(function0 != null) {
            function0.d();
        }
    }

    @Override
    public void onFailed(String message) {
    }
}
