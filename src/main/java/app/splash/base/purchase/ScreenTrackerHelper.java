/*
 * A fragment delegate whose only active hook is onResume. When the fragment implements
 * TitleProvider, onResume reports that title to Firebase Analytics as the current screen, tied to
 * the fragment's host activity. All other lifecycle hooks do nothing.
 */
package app.splash.base.purchase;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.activity.FragmentDelegate;
import app.activity.TitleProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen tracker.
 */
public final class ScreenTrackerHelper implements FragmentDelegate {
  /**
   * The fragment whose resume is reported; it is fixed at construction and checked to be non-null.
   */
  public final Fragment fragment;

  public ScreenTrackerHelper(Fragment fragment) {
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    this.fragment = fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    /* nothing */
  }

  @Override
  public void onStart() {
    /* nothing */
  }

  @Override
  public void onResume() {
    Fragment current = this.fragment;
    if (current instanceof TitleProvider) {
      // requireContext and requireActivity throw if the fragment is not attached to an activity.
      // The null last argument passes no screen class override.
      FirebaseAnalytics.getInstance(current.requireContext())
          .setCurrentScreen(
              this.fragment.requireActivity(),
              ((TitleProvider) this.fragment).getTitle(), null
          );
    }
  }

  @Override
  public void onViewCreated() {
    /* nothing */
  }

  @Override
  public void onStop() {
    /* nothing */
  }

  @Override
  public void onDestroyView() {
    /* nothing */
  }

  @Override
  public void onDestroy() {
    /* nothing */
  }
}
