package app.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.internal.AudioSettingsFragment;
import app.util.AppUtils;
import app.util2.ReflectUtil;

import c.k.k.z;
import c.r.c.b0;
import c.r.c.d_2;
import c.r.c.q;
import c.w.g_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 偏好
 */
public abstract class BasePreferenceFragment extends g_2 implements g_2.e_2 {

  @Override
  public void E0(View view, Bundle savedInstanceState) {
    // Gives the view a freshly generated id, so each instance gets a distinct id.
    super.E0(view, savedInstanceState);
    AtomicInteger nextGeneratedId = z.a_4;
    view.setId(z.e_2.a());
  }

  @Override
  public RecyclerView.e_2 a1(PreferenceScreen screen) {
    return new IconFrameAdapter(screen);
  }

  @Override
  public RecyclerView d1(LayoutInflater inflater, ViewGroup parent,
                                  Bundle savedInstanceState) {
    RecyclerView recyclerView = super.d1(inflater, parent, savedInstanceState);
    // Item animations are turned off for the audio settings list only.
    if (this instanceof AudioSettingsFragment) {
      recyclerView.setItemAnimator(null);
    }

    return recyclerView;
  }

  /**
   * Inflates a preference XML resource and installs it as this fragment's preferences. If root is
   * given, it installs the nested screen with that key instead.
   */
  public final void inflatePreferences(int preferencesResId, String root) {
    final Context context = E();
    final PreferenceManager preferenceManager = this.m0;

    // setNoCommit is not public, so it is reached by reflection
    try {
      // While no-commit is on, preference edits made during inflation and attach are batched. A
      // failure to switch it on is ignored.
      ReflectUtil.invokeMethod(PreferenceManager.class, preferenceManager, "setNoCommit", new Class[]{Boolean.TYPE}, new Object[]{true});
    }
    catch (Exception exception) {
    }
    final PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
    XmlResourceParser parser = context.getResources().getXml(preferencesResId);
    PreferenceScreen xmlRoot = null;

    try {
      xmlRoot = (PreferenceScreen) inflater.inflate(parser, null);
    } finally {
      // The parser is closed even when inflation throws.
      parser.close();
    }

    Preference rootPreferences = xmlRoot;
    try {
      // The attach runs while no-commit is still on, so any edits it makes are part of the batch.
      ReflectUtil.invokeMethod(Preference.class, rootPreferences, "onAttachedToHierarchy", new Class[]{PreferenceManager.class}, new Object[]{preferenceManager});
    }
    catch (Exception exception2) {
    }

    try {
      // Switching no-commit off applies the batched edits. This must come after the attach.
      ReflectUtil.invokeMethod(PreferenceManager.class, preferenceManager, "setNoCommit", new Class[]{Boolean.TYPE}, new Object[]{false});
    }
    catch (Exception exception1) {
      exception1.printStackTrace();
    }

    // If root is given, the key must name a PreferenceScreen. A missing key or another preference
    // type throws IllegalArgumentException.
    if (root != null) {
      rootPreferences = xmlRoot.e(root);
      if (!(rootPreferences instanceof PreferenceScreen)) {
        final String so = AppUtils.concatThreeStrings("Preference object with key ", root, " is not a PreferenceScreen");
        throw new IllegalArgumentException(so);
      }
    }

    PreferenceScreen preferences = (PreferenceScreen) rootPreferences;

    if (this.m0.setPreferences(preferences) && preferences != null) {
      this.o0 = true;
      // Message 1 is posted only if it is not already pending, so repeated calls do not queue
      // duplicates.
      if (this.p0 && !this.r0.hasMessages(1)) {
        this.r0.obtainMessage(1).sendToTarget();
      }
    }
  }

  @Override
  public boolean q(g_2 caller, Preference preference) {
    // Instantiates the fragment class named by the preference and hands it the preference's
    // extras. Always returns true, so the click counts as handled.
    final String extraFragment = preference.getFragment();
    final q extraFragment2 = this.K0().j0().J().a(this.K0().getClassLoader(), extraFragment);
    extraFragment2.P0(preference.getExtras());
    final b0 supportFragmentManager = this.K0().j0();
    final d_2 targetFragment = new d_2(supportFragmentManager);
    targetFragment.j(this.V.getId(), extraFragment2, null);
    targetFragment.c(null);
    targetFragment.d();
    return true;
  }

  @SuppressLint("RestrictedApi")
  @Override
  public q Y0() {
    return this;
  }
}
