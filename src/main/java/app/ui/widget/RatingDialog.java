/*
 * Dialog with two modes in one layout: a star rating with yes and no buttons, and a feedback form
 * that replaces it when the user declines. Texts, tint and callbacks all come from a Config built
 * before the dialog. onCreate inflates the layout, caches its views into fields and registers this
 * dialog as the click handler, so onClick relies on onCreate having run. Accepting records a
 * stored flag, opens the store and dismisses; submitting records the same flag, sends the feedback
 * and dismisses. Each action uses the context held by its callback object and happens only when
 * that callback is set.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.galnemex.screen.video.recorder.R;

import app.dialog.RatingContextProvider2;
import app.dialog.NoOpRatingCallback;
import app.dialog.RatingContextProvider;
import app.common.AppUtils;
import app.util2.PermissionUtil;
import app.util2.PrefsUtil;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rating Dialog &Feedback
 * ---
 * 应用内评级&反馈
 *
 */
public class RatingDialog extends AppCompatDialog implements View.OnClickListener {
    public LinearLayout buttons;
    public LinearLayout feedbackButtons;

    //Rating View
    public TextView ratingTitle;
    public RatingBar ratingBar;
    public TextView negativeButton;
    public TextView positiveButton;
    /**
     * Never reassigned here. onCreate and onClick read texts and callbacks from it.
     */
    public Config config;
    //Feedback View
    public TextView feedbackTitle;
    public TextView feedbackSubmitButton;
    public TextView feedbackCancelButton;
    public EditText feedbackInput;
    /**
     * Used to load the shake animation and the grey star color.
     */
    public Context context;

    public RatingDialog(@NonNull Context context, @NonNull Config config) {
        super(context, 0);
        this.context = context;
        this.config = config;
    }

    @Override
    public void onBackPressed() {
        // Throws if config is null, before the back press is handled.
        Objects.requireNonNull(config);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Declining never closes the dialog. It hides the rating row and shows the feedback title,
        // input and buttons in the same window.
        if (view.getId() == R.id.dialog_rating_button_negative) {
            feedbackTitle.setVisibility(View.VISIBLE);
            feedbackInput.setVisibility(View.VISIBLE);
            feedbackButtons.setVisibility(View.VISIBLE);
            buttons.setVisibility(View.GONE);
            ratingTitle.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        } else if (view.getId() == R.id.dialog_rating_button_positive) {
            Config.PositiveListener positiveListener = this.config.positiveListener;
            // With no positive callback the tap does nothing and the dialog stays open. Otherwise
            // the callback must be a RatingContextProvider, whose context opens the store page for
            // this app's package.
            if (positiveListener != null) {
                Context callbackContext = ((RatingContextProvider) positiveListener).context;
                Intrinsics.checkNotNullParameter(callbackContext, "$context");
                // Stores the same flag as a feedback submit, so both outcomes leave the same mark
                // in preferences.
                PrefsUtil.putBoolean("s_r_nv", Boolean.TRUE);
                PermissionUtil.openAppStore(callbackContext, AppUtils.getPackageName());
                dismiss();
            }
        } else if (view.getId() == R.id.dialog_rating_button_feedback_submit) {
            // The input is trimmed first, so input of only spaces counts as empty and triggers the
            // shake instead of a submit.
            String feedback = feedbackInput.getText().toString().trim();
            if (TextUtils.isEmpty(feedback)) {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.kn_rate_shake);
                feedbackInput.startAnimation(animation);
                return;
            }
            Config.SubmitListener submitListener = config.submitListener;
            if (submitListener != null) {
                // submitListener must be a RatingContextProvider2 or the cast throws.
                Context callbackContext = ((RatingContextProvider2) submitListener).context;
                Intrinsics.checkNotNullParameter(callbackContext, "$context");
                PrefsUtil.putBoolean("s_r_nv", Boolean.TRUE);
                PermissionUtil.sendFeedback(callbackContext, feedback, true);
                dismiss();
            }
        } else if (view.getId() == R.id.dialog_rating_button_feedback_cancel) {
            Config.CancelListener cancelListener = config.cancelListener;
            // Cancel dismisses only when a cancel callback is set, and that callback must be a
            // NoOpRatingCallback or the cast throws.
            if (cancelListener != null) {
                NoOpRatingCallback noOpCallback = (NoOpRatingCallback) cancelListener;
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title must come before setContentView, since window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means the window adds no backdrop of its own around
        // the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.kn_dialog_rating);
        // Taps outside do not close the dialog, but back still does.
        setCanceledOnTouchOutside(false);


        ratingTitle = (TextView) findViewById(R.id.dialog_rating_title);
        negativeButton = (TextView) findViewById(R.id.dialog_rating_button_negative);
        positiveButton = (TextView) findViewById(R.id.dialog_rating_button_positive);
        feedbackTitle = (TextView) findViewById(R.id.dialog_rating_feedback_title);
        feedbackSubmitButton = (TextView) findViewById(R.id.dialog_rating_button_feedback_submit);
        feedbackCancelButton = (TextView) findViewById(R.id.dialog_rating_button_feedback_cancel);
        ratingBar = (RatingBar) findViewById(R.id.dialog_rating_rating_bar);
        feedbackInput = (EditText) findViewById(R.id.dialog_rating_feedback);
        buttons = (LinearLayout) findViewById(R.id.dialog_rating_buttons);
        feedbackButtons = (LinearLayout) findViewById(R.id.dialog_rating_feedback_buttons);

        ratingTitle.setText(config.title);
        positiveButton.setText(config.positiveText);
        negativeButton.setText(config.negativeText);
        feedbackTitle.setText(config.feedbackTitle);
        feedbackSubmitButton.setText(config.submitText);
        feedbackCancelButton.setText(config.cancelText);
        feedbackInput.setHint(config.feedbackHint);
        // A tintColor of 0, the Config default, leaves the stars in their themed colors.
        if (config.tintColor != 0) {
            // Assumes the bar's progress drawable is a layer list. Layers 2 and 1, the filled and
            // secondary stars, get the config color. Layer 0, the empty-star background, is set to
            // light grey.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(config.tintColor, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(config.tintColor, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.color_grey_ee), PorterDuff.Mode.SRC_ATOP);
        }
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        feedbackSubmitButton.setOnClickListener(this);
        feedbackCancelButton.setOnClickListener(this);
    }

    /**
     * Settings read by onCreate and again on each click. The constructor fills every text with a
     * resource default, tintColor stays 0, and all three callbacks start null until the caller
     * assigns them.
     */
    public static class Config {
        public final Context context;

        @Nullable
        public RatingDialog.Config.PositiveListener positiveListener;

        @Nullable
        public RatingDialog.Config.CancelListener cancelListener;

        @Nullable
        public RatingDialog.Config.SubmitListener submitListener;

        public String title;
        public String positiveText;
        public String negativeText;
        public String feedbackTitle;
        public String submitText;
        public String cancelText;
        public int tintColor;
        public String feedbackHint;

        public Config(Context context) {
            this.context = context;
            this.title = this.context.getString(R.string.kn_rate_des);
            this.feedbackTitle = this.context.getString(R.string.kn_feedback);
            this.feedbackHint = this.context.getString(R.string.kn_feedback_desc);
            this.positiveText = this.context.getString(android.R.string.yes);
            this.negativeText = this.context.getString(android.R.string.no);
            this.cancelText = this.context.getString(android.R.string.cancel);
            this.submitText = this.context.getString(R.string.kn_submit);

        }

        /**
         * These interfaces have no methods. onClick gets a context by casting the callback to a
         * concrete class.
         */
        public interface PositiveListener {
        }

        public interface CancelListener {
        }

        public interface SubmitListener {
        }
    }

}
