/*
 * Builds the viewer's content in the constructor: it copies the images into an ImageAdapter, puts
 * the adapter into a ViewPager2 and stacks the overlay on top. Each page is an ImageView whose
 * taps go back to this view, so onClick can show or hide the overlay. The page-change callback
 * reports the index of the image in view to onImageChange. The dialog is shown and closed through
 * setShown.
 */
package app.kernel.core.common.widget.imageviewer.viewer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.widget.viewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Content of an image viewer's dialog: a pager over the images with the overlay view on top; a
 * tap on an image shows or hides the overlay. onImageChange gets the index of the image in view.
 */
public final class ImageViewerView extends FrameLayout implements View.OnClickListener {

    public final Dialog dialog;
    public final ViewPager2 pager;
    public final ImageAdapter adapter;
    public final View overlay;

    public ImageViewerView(Context context, Dialog dialog, List<?> images, ImageLoader imageLoader, View overlay,
                           Function1<? super Integer, Unit> onImageChange) {
        super(context);
        this.dialog = dialog;
        this.overlay = overlay;
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(context);
        adapter = new ImageAdapter(images, imageLoader, this);
        pager.setAdapter(adapter);
        // The callback is registered only when a listener is given, so a null onImageChange is
        // never invoked.
        if (onImageChange != null) {
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    onImageChange.invoke(position);
                }
            });
        }
        // The pager is added before the overlay because a FrameLayout draws later children above
        // earlier ones; reversing the order would hide the overlay behind the images.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (overlay != null) {
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the viewer's dialog, or closes it.
     */
    public void setShown(boolean shown) {
        if (shown) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (overlay != null) {
            // Only VISIBLE counts as shown, so a tap on an overlay that is INVISIBLE or GONE makes
            // it VISIBLE, and the next tap makes it GONE.
            overlay.setVisibility(overlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public static final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own copy of the list, so later changes to the caller's list reach
         * the pager only through setImages.
         */
        public final List<Object> images = new ArrayList<>();
        public final ImageLoader imageLoader;
        public final View.OnClickListener clickListener;

        public ImageAdapter(List<?> images, ImageLoader imageLoader, View.OnClickListener clickListener) {
            this.images.addAll(images);
            this.imageLoader = imageLoader;
            this.clickListener = clickListener;
        }

        public void setImages(List<?> images) {
            this.images.clear();
            this.images.addAll(images);
            // notifyDataSetChanged rebinds every page, because the list may change in any way.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Every page sends its taps to clickListener, which ImageViewerView sets to itself to
            // toggle the overlay.
            imageView.setOnClickListener(clickListener);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always creates an ImageView, and each
            // image is passed to the loader unchanged.
            imageLoader.loadImage((ImageView) holder.itemView, images.get(position));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
