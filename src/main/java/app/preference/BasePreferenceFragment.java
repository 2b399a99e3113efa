/*
 * Base for preference screens. Its root view gets a generated id that is kept through state save
 * and restore. When a preference starts a fragment, that fragment is placed into this view by id
 * and added to the back stack. Preference XML is inflated whole or from a nested screen key, and
 * rows bind through IconFrameAdapter.
 */
package app.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.internal.AudioSettingsFragment;
import app.util.AppUtils;

/**
 * 偏好
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

  private static final String KEY_VIEW_ID = "app.preference.BasePreferenceFragment.viewId";

  private int mViewId = View.NO_ID;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Gives the view a generated id, kept across state restore so each instance keeps its id.
    super.onViewCreated(view, savedInstanceState);
    // Restores only when no id is held yet, so a fragment whose view is recreated while the
    // instance lives keeps its current id.
    if (mViewId == View.NO_ID && savedInstanceState != null) {
      mViewId = savedInstanceState.getInt(KEY_VIEW_ID, View.NO_ID);
    }
    if (mViewId == View.NO_ID) {
      mViewId = ViewCompat.generateViewId();
    }
    view.setId(mViewId);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving the id lets a recreated fragment put the same id on its view, so the back-stack
    // transaction that used it as a container can still find it.
    outState.putInt(KEY_VIEW_ID, mViewId);
  }

  @Override
  protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen screen) {
    return new IconFrameAdapter(screen);
  }

  @Override
  public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent,
                                  Bundle savedInstanceState) {
    RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
    // Item animations are turned off only for AudioSettingsFragment; other subclasses keep the
    // default animator.
    if (this instanceof AudioSettingsFragment) {
      recyclerView.setItemAnimator(null);
    }

    return recyclerView;
  }

  public final void inflatePreferences(int preferencesResId, String root) {
    final Context context = getContext();
    final PreferenceManager preferenceManager = getPreferenceManager();

    // Preference edits made during inflation and attach are batched, and applied once the
    // hierarchy is attached.
    PreferenceScreen xmlRoot = preferenceManager.inflateFromResource(context, preferencesResId, null);

    Preference rootPreferences = xmlRoot;

    // With a null root the whole inflated screen is used; otherwise root must be the key of a
    // nested PreferenceScreen.
    if (root != null) {
      rootPreferences = xmlRoot.findPreference(root);
      // A missing key gives null from findPreference, which also fails this check and throws
      // IllegalArgumentException.
      if (!(rootPreferences instanceof PreferenceScreen)) {
        final String so = AppUtils.concatThreeStrings("Preference object with key ", root, " is not a PreferenceScreen");
        throw new IllegalArgumentException(so);
      }
    }

    PreferenceScreen preferences = (PreferenceScreen) rootPreferences;

    // The preferences are bound once the list exists; repeated calls do not queue duplicate
    // binds.
    setPreferenceScreen(preferences);
  }

  @Override
  public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference preference) {
    final String extraFragment = preference.getFragment();
    // The preference's fragment attribute names the class, which is created through the activity's
    // fragment factory and class loader.
    final Fragment extraFragment2 = this.requireActivity().getSupportFragmentManager().getFragmentFactory().instantiate(this.requireActivity().getClassLoader(), extraFragment);
    extraFragment2.setArguments(preference.getExtras());
    final FragmentManager supportFragmentManager = this.requireActivity().getSupportFragmentManager();
    final FragmentTransaction targetFragment = supportFragmentManager.beginTransaction();
    // Replaces whatever sits in this fragment's own root view, found by its id, so getView() must
    // be non-null here.
    targetFragment.replace(this.getView().getId(), extraFragment2, null);
    targetFragment.addToBackStack(null);
    targetFragment.commit();
    return true;
  }

  @SuppressLint("RestrictedApi")
  @Override
  public Fragment getCallbackFragment() {
    // Returning this makes the library route preference fragment starts to
    // onPreferenceStartFragment above.
    return this;
  }
}
