/*
 * Fragment lifecycle callbacks, including view creation and destruction, forwarded by both base
 * fragments.
 */
package app.activity;

import android.os.Bundle;

public interface FragmentDelegate {
    void onStart();

    void onDestroy();

    void onCreate(Bundle bundle);

    void onResume();

    void onStop();

    void onViewCreated();

    void onDestroyView();
}
