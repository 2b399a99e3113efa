/*
 * Preference list adapter that binds each row through its preference, then sets a minimum width on
 * the row's icon frame, if it has one, from a dimension resource.
 */
package app.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import androidx.preference.PreferenceGroup;

import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;

import com.galnemex.screen.video.recorder.R;

import app.common.component.AppComponent;
import app.service.ServiceLocator;
import app.util2.DisplayUtils;

@SuppressLint("RestrictedApi")
public class IconFrameAdapter extends PreferenceGroupAdapter {

  public IconFrameAdapter(PreferenceGroup preferenceGroup) {
    super(preferenceGroup);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder, int position) {
    getItem(position).onBindViewHolder(holder);

    View iconFrame = holder.itemView.findViewById(R.id.icon_frame);
    if (iconFrame != null) {
      Point screenSize = DisplayUtils.screenSize;
      // The dimension is read through the application context from the service locator, not
      // through the holder's context.
      Context context = ServiceLocator.get(AppComponent.class).getApplicationContext();

      int minWidth = context.getResources()
          .getDimensionPixelSize(R.dimen.preference_icon_min_width);
      iconFrame.setMinimumWidth(minWidth);
    }
  }
}
