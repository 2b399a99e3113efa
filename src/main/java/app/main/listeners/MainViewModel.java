/*
 * Holds two Boolean LiveData flags for the main screen, starting with enabledFlag true and
 * disabledFlag false.
 */
package app.main.listeners;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MainViewModel extends ViewModel {
    public final MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> disabledFlag = new MutableLiveData<>(Boolean.FALSE);
}
