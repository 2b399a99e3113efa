package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Provides the root view group and the inflater for inflating layouts.
 */
public interface ContainerProvider {
    /**
     * Callers inflate layouts into this group with the inflater from getLayoutInflater.
     */
    ViewGroup getContainer();

    LayoutInflater getLayoutInflater();
}
