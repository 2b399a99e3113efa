package e.d.a;

import android.content.Context;

import app.glide.AppRequestManager;

import e.d.a.n.l;
import e.d.a.n.m;

public final class a implements l.b_2 {
  @Override
  public i_2 a(c_2 manager, e.d.a.n.h_2 config, m options, Context context) {
    return new AppRequestManager(manager, config, options, context);
  }
}
