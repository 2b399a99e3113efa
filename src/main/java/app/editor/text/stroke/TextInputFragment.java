/*
 * Full-screen dialog for typing a text string. It fills the edit field with any initial text,
 * focuses the field, and opens the keyboard after the field is first drawn. The fragment itself is
 * the binding's click handler and the field's text watcher: the watcher is added in
 * createContentView and removed in onDestroyView, and it hides the right button whenever the field
 * is empty. A click on the done view hands the current text to the callback, and any click, like a
 * back press, dismisses the dialog.
 */
package app.editor.text.stroke;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OneShotPreDrawListener;

import app.activity.BaseDialogFragment;
import app.ui.binding.ItemClickListener;
import app.util2.ShowKeyboardRunnable;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentTextInputBinding;
import com.bravolia.module.photoedit.widget.InputEditText;
import com.galnemex.screen.video.recorder.R;

import kotlin.jvm.internal.Reflection;

public final class TextInputFragment extends BaseDialogFragment
        implements ItemClickListener, TextWatcher {

    public final kotlin.Lazy<PeFragmentTextInputBinding> binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(PeFragmentTextInputBinding.class),
                    TextInputFragment.this,
                    kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));
    public final String initialText;
    /**
     * This may be null; onItemClick then only dismisses.
     */
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> onDone;

    public static final int NO_FLAGS = 0;

    /**
     * The unchecked cast holds because a function that accepts a supertype of String also accepts
     * a String.
     */
    @SuppressWarnings("unchecked")
    public TextInputFragment(String initialText, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onDone) {
        this.initialText = initialText;
        this.onDone = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) onDone;
    }

    /**
     * A fragment built through this constructor has no initial text and no callback, so it opens
     * empty and done only dismisses.
     */
    public TextInputFragment() {
        this(null, null);
    }

    public final PeFragmentTextInputBinding getViewBind() {
        return binding.getValue();
    }

    @Override
    public float getDimAmount() {
        return 0.8f;
    }

    @Override
    public boolean usesFullScreenStyle() {
        return true;
    }

    @Override
    public View createContentView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedState) {
        final PeFragmentTextInputBinding viewBind = getViewBind();
        viewBind.setViewModel(this);
        // With null initial text the field keeps its layout content.
        if (initialText != null) {
            viewBind.peTextEdit.setText(initialText);
            // This moves the caret to the end. For example, "abc" puts it at index 3.
            viewBind.peTextEdit.setSelection(initialText.length());
        }
        // The field must be focusable in touch mode before requestFocus can give it focus, which
        // the keyboard needs.
        viewBind.peTextEdit.setFocusable(true);
        viewBind.peTextEdit.setFocusableInTouchMode(true);
        viewBind.peTextEdit.requestFocus();
        viewBind.peTextEdit.addTextChangedListener(this);
        // Done starts hidden while the field is empty, as after an edit.
        afterTextChanged(viewBind.peTextEdit.getText());
        viewBind.peTextEdit.setOnKeyEventPreImeListener(
                new InputEditText.OnKeyEventPreImeListener() {
                    @Override
                    public boolean onKeyEventPreIme(View v, KeyEvent event) {
                        // This catches back before the keyboard sees it. A first down press with
                        // no repeats starts tracking and is consumed. Later repeats fall through
                        // to false.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                                    event.getRepeatCount() == 0) {
                                v.getKeyDispatcherState()
                                        .startTracking(event, this);
                                return true;
                            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                                v.getKeyDispatcherState().handleUpEvent(event);
                                dismiss();
                                return true;
                            }
                        }
                        return false;
                    }
                });
        // Shows the keyboard shortly after the edit field is first drawn.
        InputEditText editText = getViewBind().peTextEdit;
        OneShotPreDrawListener.add(editText, () -> {
            // The field is read again from the binding when the listener fires, and showing the
            // keyboard is only posted if the field is non-null.
            View view = getViewBind().peTextEdit;
            if (view != null) {
                // The keyboard request waits 100 ms after the first draw.
                view.postDelayed(new ShowKeyboardRunnable(view), 100L);
            }
        });
        return getViewBind().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher is removed because afterTextChanged goes through the binding, so it must
        // stop getting calls once the view is destroyed.
        getViewBind().peTextEdit.removeTextChangedListener(this);
    }

    @Override
    public void onItemClick(View v, Object item) {
        // Only the done view passes text on, and only when a callback was supplied. The text is
        // read at click time.
        if (v.getId() == R.id.pe_text_done && onDone != null) {
            onDone.invoke(String.valueOf(getViewBind().peTextEdit.getText()));
        }
        // Every click reaching here closes the dialog, including done without a callback.
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable inputText) {
        // Called once for the initial text from createContentView, then after each edit.
        if (inputText != null) {
            if (TextUtils.isEmpty(inputText.toString())) {
                // INVISIBLE keeps the button's space, so the layout does not shift as text comes
                // and goes.
                getViewBind().rightButton.setVisibility(View.INVISIBLE);
            } else {
                getViewBind().rightButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
