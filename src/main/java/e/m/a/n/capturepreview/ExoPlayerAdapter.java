package e.m.a.n.capturepreview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

import ad.util.t;
import ad.util.w;

import app.common.CommonUtilsKt;

import e.i.b.b.d1.s;
import e.i.b.b.h1.z;
import e.i.b.b.i1.p;
import e.i.b.b.i1.q;
import e.i.b.b.k0;
import e.i.b.b.l0;
import e.i.b.b.m0;
import e.i.b.b.n;
import e.i.b.b.s0;
import e.i.b.b.t0;
import e.i.b.b.y;
import e.i.b.b.z0.h_2;

import g.p.c.j_2;

import java.util.Objects;

/**
 * Bridges the player interface on jzvd to an ExoPlayer instance. Every control call is a no-op
 * while player is null.
 */
public final class ExoPlayerAdapter extends t implements m0.a, q {
    public s0 player;
    public long lastSeekPosition;

    public ExoPlayerAdapter(w jzvd) {
        super(jzvd);
        j_2.e(jzvd, "jzvd");
    }

    @Override
    public void a(int i2, int i3, int i4, float f2) {
        this.jzvd.G(i2, i3);
    }

    @Override
    public void c() {
        Objects.requireNonNull(this.jzvd);
    }

    @Override
    public void f(boolean z, int i2) {
        // 3 and 4 are ExoPlayer's ready and ended states. Ready is forwarded only while playback
        // is requested; all other states are ignored.
        if (i2 != 3) {
            if (i2 == 4) {
                this.jzvd.v();
            }
        } else if (z) {
            this.jzvd.C();
        }
    }

    @Override
    public long getCurrentPosition() {
        s0 s0Var = this.player;
        // With no player, position and duration read 0 and isPlaying reads false.
        if (s0Var == null) {
            return 0;
        }
        return s0Var.k();
    }

    @Override
    public long getDuration() {
        s0 s0Var = this.player;
        if (s0Var == null) {
            return 0;
        }
        return s0Var.n();
    }

    @Override
    public boolean isPlaying() {
        s0 s0Var = this.player;
        if (s0Var == null) {
            return false;
        }
        return s0Var.d();
    }

    @Override
    public void n(y yVar) {
        j_2.e(yVar, "error");
        this.jzvd.w(yVar.n, 1000);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i2, int i3) {
        j_2.e(surfaceTexture, "surface");
        SurfaceTexture surfaceTexture2 = t.SAVED_SURFACE;
        // A player is built only when no texture is saved yet.
        if (surfaceTexture2 == null) {
            t.SAVED_SURFACE = surfaceTexture;
            release();
            Context context = this.jzvd.getContext();
            Context context2 = this.jzvd.getContext();
            String appName = CommonUtilsKt.getAppName();
            int i4 = z.a_4;
            // Falls back to "?" when the package lookup fails, so the user agent is always
            // complete.
            String versionName = "?";
            try {
                String packageName = context2.getPackageName();
                versionName = context2.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e2) {
            }
            // The user agent takes the form appName/versionName (Linux;Android release)
            // ExoPlayerLib/2.11.5.
            String userAgent = appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11.5";
            e.i.b.b.g1.q dataSourceFactory = new e.i.b.b.g1.q(context, userAgent);
            e.i.b.b.a1.f_2 extractorsFactory = new e.i.b.b.a1.f_2();
            e.i.b.b.z0.f_2<h_2> drmSessionManager = e.i.b.b.z0.f_2.a;
            e.i.b.b.g1.t loadErrorPolicy = new e.i.b.b.g1.t();
            Uri parse = Uri.parse(this.jzvd.A.c().toString());
            s sVar = new s(parse, dataSourceFactory, extractorsFactory, drmSessionManager, loadErrorPolicy, null, 1048576, null);
            Context context3 = this.jzvd.getContext();
            s0 s0Var = new s0.b_2(context3).a();
            s0Var.z();
            s0Var.c.h.addIfAbsent(new e.i.b.b.s.a(this));
            s0Var.f.add(this);
            Objects.requireNonNull(this.jzvd.A);
            s0Var.z();
            // repeat mode off
            e.i.b.b.z playerImpl = s0Var.c;
            // The message is sent only when the repeat mode actually changes, so no redundant
            // update is queued.
            if (playerImpl.n != 0) {
                playerImpl.n = 0;
                playerImpl.f.t.a.obtainMessage(12, 0, 0).sendToTarget();
                playerImpl.s(new n(0));
            }
            s0Var.p(sVar);
            // Playback is requested before a surface exists. If N has no texture yet, setSurface
            // must supply one later.
            s0Var.t(true);
            TextureView textureView = this.jzvd.N;
            if (textureView != null) {
                SurfaceTexture surfaceTexture3 = textureView.getSurfaceTexture();
                if (surfaceTexture3 != null) {
                    s0Var.v(new Surface(surfaceTexture3));
                }
            }
            this.player = s0Var;
        } else {
            // A saved texture is put back on N and no new player is created.
            this.jzvd.N.setSurfaceTexture(surfaceTexture2);
        }
    }

    @Override
    public void pause() {
        s0 s0Var = this.player;
        if (s0Var != null) {
            s0Var.t(false);
        }
    }

    @Override
    public void prepare() {
        // Releasing first keeps at most one player alive per adapter.
        release();
        Context context = this.jzvd.getContext();
        Context context2 = this.jzvd.getContext();
        String appName = CommonUtilsKt.getAppName();
        int i2 = z.a_4;
        String versionName = "?";
        try {
            String packageName = context2.getPackageName();
            versionName = context2.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e2) {
        }
        String userAgent = appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11.5";
        e.i.b.b.g1.q dataSourceFactory = new e.i.b.b.g1.q(context, userAgent);
        e.i.b.b.a1.f_2 extractorsFactory = new e.i.b.b.a1.f_2();
        e.i.b.b.z0.f_2<h_2> drmSessionManager = e.i.b.b.z0.f_2.a;
        e.i.b.b.g1.t loadErrorPolicy = new e.i.b.b.g1.t();
        Uri parse = Uri.parse(this.jzvd.A.c().toString());
        s sVar = new s(parse, dataSourceFactory, extractorsFactory, drmSessionManager, loadErrorPolicy, null, 1048576, null);
        Context context3 = this.jzvd.getContext();
        s0 s0Var = new s0.b_2(context3).a();
        s0Var.z();
        s0Var.c.h.addIfAbsent(new e.i.b.b.s.a(this));
        s0Var.f.add(this);
        Objects.requireNonNull(this.jzvd.A);
        s0Var.z();
        // repeat mode off
        e.i.b.b.z playerImpl = s0Var.c;
        if (playerImpl.n != 0) {
            playerImpl.n = 0;
            playerImpl.f.t.a.obtainMessage(12, 0, 0).sendToTarget();
            playerImpl.s(new n(0));
        }
        s0Var.p(sVar);
        s0Var.t(true);
        TextureView textureView = this.jzvd.N;
        if (textureView != null) {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (surfaceTexture != null) {
                s0Var.v(new Surface(surfaceTexture));
            }
        }
        this.player = s0Var;
    }

    @Override
    public void release() {
        // Clears the shared saved texture even when there is no player.
        t.SAVED_SURFACE = null;
        s0 s0Var = this.player;
        if (s0Var != null) {
            s0Var.q();
        }
        this.player = null;
    }

    @Override
    public void seekTo(long j) {
        s0 s0Var = this.player;
        // A repeat seek to the same position is skipped. Because lastSeekPosition starts at 0, a
        // first seek to 0 is also skipped.
        if (s0Var != null && j != this.lastSeekPosition) {
            s0Var.c(s0Var.j(), j);
            this.lastSeekPosition = j;
            this.jzvd.E = j;
        }
    }

    @Override
    public void setSpeed(float f2) {
        // Without a player the speed is dropped, not stored, so a speed set before prepare has no
        // effect.
        k0 k0Var = new k0(f2, 1.0f, false);
        s0 s0Var = this.player;
        if (s0Var != null) {
            s0Var.u(k0Var);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        s0 s0Var = this.player;
        if (s0Var != null) {
            s0Var.v(surface);
        }
    }

    @Override
    public void setVolume(float f2, float f3) {
        s0 s0Var = this.player;
        if (s0Var != null) {
            // Only the first channel's volume is applied; f3 is ignored.
            s0Var.x(f2);
        }
    }

    @Override
    public void start() {
        s0 s0Var = this.player;
        if (s0Var != null) {
            s0Var.t(true);
        }
    }

    @Override
    public void C(boolean z) {
        l0.a(this, z);
    }

    @Override
    public void b() {
        p.a(this);
    }

    @Override
    public void e(int i2) {
        l0.d(this, i2);
    }

    @Override
    public void g(boolean z) {
        l0.b(this, z);
    }

    @Override
    public void h(int i2) {
        l0.f(this, i2);
    }

    @Override
    public void l(t0 t0Var, Object obj, int i2) {
        l0.j(this, t0Var, obj, i2);
    }

    @Override
    public void m(int i2) {
        l0.g(this, i2);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        j_2.e(surfaceTexture, "surface");
        // Returning false leaves the SurfaceTexture unreleased after the view drops it, so it can
        // still be set back on N.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i2, int i3) {
        j_2.e(surfaceTexture, "surface");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        j_2.e(surfaceTexture, "surface");
    }

    @Override
    public void q(t0 t0Var, int i2) {
        l0.i(this, t0Var, i2);
    }

    @Override
    public void v(e.i.b.b.d1.z zVar, e.i.b.b.f1.h_2 selections) {
        l0.k(this, zVar, selections);
    }

    @Override
    public void y(int i2, int i3) {
        p.b(this, i2, i3);
    }

    @Override
    public void z(k0 k0Var) {
        l0.c(this, k0Var);
    }
}
