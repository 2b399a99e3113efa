/*
 * Factory that Glide's RequestManagerRetriever calls to build request managers. Each call returns
 * a new AppRequestManager built from the Glide instance, lifecycle, tree node and context it
 * receives.
 */
package e.d.a;

import android.content.Context;

import app.glide.AppRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class a implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide manager, Lifecycle config, RequestManagerTreeNode options, Context context) {
    return new AppRequestManager(manager, config, options, context);
  }
}
