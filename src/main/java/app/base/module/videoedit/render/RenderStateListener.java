/*
 * A single method, so a lambda can serve as RenderState.listener.
 */
package app.base.module.videoedit.render;

public interface RenderStateListener {
    void onStateChanged();
}
