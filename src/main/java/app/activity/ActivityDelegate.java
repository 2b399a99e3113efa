/*
 * Lifecycle callbacks an activity forwards to a delegate, plus onPreCreate, which also receives
 * the saved state.
 */
package app.activity;

import android.os.Bundle;

public interface ActivityDelegate {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onDestroy();

    void onStart();

    void onStop();

    void onPreCreate(Bundle savedInstanceState);
}
