/*
 * Groups independent static helpers that share no state. One shows a dialog about overlay and
 * background-start permission; others do gravity offset and measure-spec arithmetic. Another maps
 * a root or tree URI path to a canonical file, and another forwards an ad load to
 * BackgroundAdService. Two capture steps copy the latest ImageReader frame into a Bitmap, reject
 * blank frames and crop it, then save it as JPEG or PNG depending on capture mode.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.background.BackgroundAdService;
import app.capture.session.ScreenCapturer;
import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.main.listeners.SetFloatingFlagTrueAction;
import app.service.ServiceLocator;
import app.util.AppUtils;
import app.util2.FileOperationException;
import app.util2.FileUtil;
import app.util2.Logger2;
import app.util2.PermissionUtil;
import app.util2.PrefsUtil;
import floating.permission.DismissCallbackListener;
import floating.permission.DismissClickListener;
import floating.permission.NeverShowClickListener;
import floating.permission.PermissionClickListener;
import image.blank.BlankChecker;
import screen.capture.CaptureExecutor;
import screen.capture.crop.RectAdjuster;
import screen.capture.model.CaptureInfo;
import screen.capture.model.CaptureMode;
import screen.capture.model.CaptureParams;

import com.bravolia.module.kernel.widget.ArrowIndicateView;
import com.galnemex.screen.video.recorder.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class AdUtils {

    /**
     * Returns true at once when overlays can already be drawn. Otherwise it returns false: either
     * right away when long mode is on and the never-show preference is set, or after showing a
     * non-cancelable explanation dialog.
     */
    public static boolean showOverlayPermissionDialog(Context context, 
                                                        Function0 onRequestListener, 
                                                        Function0 onSecondary, 
                                                        Function0 floatingFlagAction, 
                                                        Function0 dismissAction, 
                                                        boolean useLongShowDialog, 
                                                        int flags) {
        // Set bits in flags mark arguments that fall back to their defaults.
        if ((flags & 8) != 0) {
            // Bit 8 drops the floating-flag action, 0x10 drops the dismiss action and 0x20 turns
            // long mode off, whatever was passed.
            floatingFlagAction = null;
        }
        if ((flags & 0x10) != 0) {
            dismissAction = null;
        }
        if ((flags & 0x20) != 0) {
            useLongShowDialog = false;
        }
        // Kotlin null checks: a null context or request listener throws here, after the flag bits
        // are applied.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onRequestListener, "onRequestListener");
        if (CommonUtilsKt.canDrawOverlays(context)) {
            return true;
        } 
        boolean canShow = true;
        // The never-show preference is read only in long mode.
        if (useLongShowDialog && PrefsUtil.getBoolean3("never_show_overlay_dialog", false)) {
            canShow = false;
        }
        if (!canShow) {
            return false;
        }
        // Both permissions are read once, passed to the positive button's listener and used to
        // pick which dialog sections to hide.
        final boolean allowOverlay = PermissionUtil.isOverlayAllowed(context);
        final boolean allowBackgroundStart = PermissionUtil.isBackgroundStartAllowed(context);
        
        final View view = LayoutInflater.from(context).inflate(R.layout.bb_dialog_for_overlay_permission, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.kn_hint);
        builder.setPositiveButton(android.R.string.ok, new PermissionClickListener(allowBackgroundStart, context, onRequestListener, allowOverlay, null));
        builder.setOnDismissListener(new DismissCallbackListener(dismissAction));
        View findViewById = view.findViewById(R.id.bb_app_divider);
        View findViewById2 = view.findViewById(R.id.bb_permisson_layout);
        View findViewById3 = view.findViewById(R.id.bb_miui_divider);
        View findViewById4 = view.findViewById(R.id.bb_miui_start_bg);
        View findViewById5 = view.findViewById(R.id.bb_miui_popup);
        ArrowIndicateView arrowIndicateView = (ArrowIndicateView)view.findViewById(R.id.bb_miui_step_2);
        if (useLongShowDialog) {
            // The negative and neutral buttons are added only in long mode.
            builder.setNegativeButton(R.string.kn_cancel, DismissClickListener.instance);
            builder.setNeutralButton(R.string.kn_never_show_tips, NeverShowClickListener.instance);
        }
        // Visibility 8 is View.GONE. With both permissions allowed, the permission section and app
        // divider are hidden; with only overlay, the popup and divider; with only background
        // start, the start background and divider, and the step-two indicator gets the text 1.
        // With neither, every section stays visible.
        if (allowOverlay && allowBackgroundStart) {
            Intrinsics.checkNotNullExpressionValue(findViewById2, "permissionLayout");
            findViewById2.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(findViewById, "appDivider");
            findViewById.setVisibility(8);
        } else if (allowOverlay) {
            Intrinsics.checkNotNullExpressionValue(findViewById5, "popup");
            findViewById5.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "divider");
            findViewById3.setVisibility(8);
        } else if (allowBackgroundStart) {
            Intrinsics.checkNotNullExpressionValue(findViewById4, "startBg");
            findViewById4.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "divider");
            findViewById3.setVisibility(8);
            arrowIndicateView.setIndicateText("1");
        }
        Logger2.infoAndReport("FloatingViewChecker", "no drawOver or startBg permission: %s, %s", allowOverlay, allowBackgroundStart);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        CharSequence drawOn = CommonUtilsKt.getTextRes(R.string.bb_enable_float_permission);
        // Wraps the resource string in quotes and bold tags, so the message reads as the enable
        // text, an ampersand, then the bold quoted name.
        String format = String.format("\"<b>%s</b>\"", Arrays.copyOf(new Object[]{CommonUtilsKt.getStringRes(R.string.bb_miui_start_bg)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        Spanned fromHtml = Html.fromHtml(format);
        ssb.append(drawOn).append(" & ").append(fromHtml);
        builder.setMessage(ssb);
        builder.setView(view);
        // Not cancelable, so back presses and outside touches do not dismiss it.
        builder.setCancelable(false);
        builder.show();
        // The action must be a SetFloatingFlagTrueAction, since it is cast before being invoked;
        // it runs after the dialog is shown.
        if (floatingFlagAction != null) {
            ((SetFloatingFlagTrueAction) floatingFlagAction).invoke();
        }
        // False means the permission was still missing when asked, even though the dialog was
        // shown.
        return false;
    }

    /**
     * Returns containerSize - size for TOP, size for BOTTOM and twice the smaller of size and the
     * remaining space otherwise: container 1000 and size 300 give 700, 300 and 600.
     */
    public static int verticalGravityOffset(int gravity, int containerSize, int size) {
        // Masking keeps only the vertical bits, so a combined gravity such as TOP|LEFT still
        // matches TOP.
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            return containerSize - size;
        } else {
            if (vertical == Gravity.BOTTOM) {
                return size;
            }
            else {
                return Math.min(size, containerSize - size) * 2;
            }
        }
    }

    /**
     * AT_MOST caps the default at the spec size, EXACTLY uses the spec size, and any other mode
     * keeps the default: AT_MOST 300 with default 500 gives 300, and with default 200 gives 200.
     */
    public static int measureSpecSize(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, View.MeasureSpec.getSize(measureSpec));
        }
        if (mode != View.MeasureSpec.EXACTLY) {
            return defaultSize;
        }
        return View.MeasureSpec.getSize(measureSpec);
    }

    /**
     * Same arithmetic on the horizontal bits: LEFT gives containerSize - size, RIGHT gives size,
     * and anything else, centre included, gives twice the smaller remainder.
     */
    public static int horizontalGravityOffset(int gravity, int containerSize, int size) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            return containerSize - size;
        } else {
            if (horizontal == Gravity.RIGHT) {
                return size;
            } else {
                return Math.min(size, containerSize - size)*2;
            }
        }
    }

    /**
     * Maps an encoded URI path whose first segment is root or tree, in any letter case, to a
     * canonical file under /: /root/sdcard/a.txt gives /sdcard/a.txt. Any other first segment
     * throws IllegalArgumentException.
     */
    public static File uriToFile(Uri uri) {
        String path = uri.getEncodedPath();
        // Split the path into the root name and the remaining path.
        String rootString = path.substring(1, path.indexOf('/', 1));
        String pathString = path.substring(path.indexOf('/', 1) + 1);
        String hostString = Uri.decode(rootString);

        if ("root".equalsIgnoreCase(hostString) || "tree".equalsIgnoreCase(hostString)) {
            File hostRoot = new File("/");
            File hostFile = new File(hostRoot, Uri.decode(pathString));

            File returnFile;
            try {
                // Canonicalizing resolves . and .. segments and symbolic links; an I/O failure
                // here becomes IllegalArgumentException.
                returnFile = hostFile.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + hostFile);
            }
            // Don't allow parent references to break out of configured roots.
            String returnFilePath = returnFile.getPath();
            if (!returnFilePath.startsWith(hostRoot.getPath())) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return returnFile;
        } else {
            throw new IllegalArgumentException(String.format("Can't decode paths to '%s', only for 'root' or 'tree' paths.", hostString));
        }
    }

    /**
     * Forwards the placement, size, listener and condition to BackgroundAdService.loadAd with null
     * as its last argument and returns its result.
     */
    public static boolean loadAdWithDefaults(BackgroundAdService service, String placementId, AdSize size, AdLoader.AdEventListener adEventListener, AdConfig.AdCondition adCondition, Point pt, int adCategory, Object data) {
        return service.loadAd(placementId, size, adEventListener, adCondition, null);
    }

    /**
     * Copies the latest ImageReader frame into an ARGB_8888 bitmap. It throws when the registered
     * BlankChecker finds the frame blank, and crops the bitmap when rectAdjuster returns a
     * different rectangle for the rotation.
     */
    public static Bitmap captureBitmap(CaptureExecutor $this$imageReader, 
                                        ImageReader imageReader, 
                                        int rotation, 
                                        RectAdjuster rectAdjuster) throws FileOperationException {
        Intrinsics.checkNotNullParameter($this$imageReader, "this");
        Intrinsics.checkNotNullParameter(imageReader, "imageReader");
        Image image = imageReader.acquireLatestImage();
        // acquireLatestImage gives null when no new frame is queued, which becomes
        // IllegalStateException here.
        if (image == null) {
            throw new IllegalStateException("image == null");
        } else {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();

            try {
                // Rows may be padded, so the bitmap is first made rowStride / pixelStride pixels
                // wide to match the buffer: width 1080, pixelStride 4 and rowStride 4352 give 1088
                // columns, later trimmed to 1080.
                Bitmap bmp = Bitmap.createBitmap(rowStride / pixelStride, imageHeight, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(buffer);

                if (pixelStride * imageWidth != rowStride) {
                    bmp = Bitmap.createBitmap(bmp, 0, 0, imageWidth, imageHeight);
                }

                image.close();

                // The blank check runs only when a BlankChecker is registered; its
                // IllegalStateException is not caught by the OutOfMemoryError handler below.
                BlankChecker blankChecker = ServiceLocator.get(BlankChecker.class);
                if (blankChecker != null) {
                    long startTime = System.currentTimeMillis();
                    Intrinsics.checkNotNullExpressionValue(bmp, "bitmap");
                    if (!blankChecker.isNotBlank(bmp)) {
                        String message = "image is blank".toString();
                        throw new IllegalStateException(message);
                    }

                    Logger2.infoAndReport("ScreenCaptureExecutor", "blank check use: %s", System.currentTimeMillis() - startTime);
                }

                if (rectAdjuster != null) {
                    int bmpWidth = bmp.getWidth();
                    int bmpHeight = bmp.getHeight();
                    Rect rect = new Rect(0, 0, bmpWidth, bmpHeight);
                    // The adjuster receives the full bitmap bounds and the rotation; an equal
                    // rectangle means no crop, and any other one is cut out of the bitmap.
                    Rect cut = rectAdjuster.adjust(rect, rotation);
                    if (!Intrinsics.areEqual(cut, rect)) {
                        bmp = Bitmap.createBitmap(bmp, cut.left, cut.top, cut.width(), cut.height());
                    }
                }

                Intrinsics.checkNotNullExpressionValue(bmp, "bitmap");
                return bmp;
            } catch (OutOfMemoryError e) {
                String message = String.format("require size: %sx%s\n", Arrays.copyOf(new Object[]{imageWidth, imageHeight}, 2));
                Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                message = Intrinsics.stringPlus(message, e.getMessage());
                throw new FileOperationException(message);
            } finally {
                // Closes the frame on every path out of the try, the exception paths included.
                image.close();
            }
        }
    }

    /**
     * Returns the bitmap alone for modes that neither save nor stitch. Otherwise it writes the
     * bitmap to a new file, a save file in save modes and a temp file for STITCH, and returns it
     * with that file, quality and format.
     */
    public static CaptureInfo saveBitmap(ScreenCapturer $this$params, 
                                          Bitmap bitmap, 
                                          CaptureParams params) {
        Intrinsics.checkNotNullParameter($this$params, "this");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(params, "params");
        if (!params.mode.isSaveMode() && !(params.mode == CaptureMode.STITCH)) {
            return new CaptureInfo(bitmap);
        } else {
            File file = params.mode.isSaveMode() ? FileUtil.createSaveFile(params.ext) : FileUtil.createTempFile(params.ext);
            int qual = params.quality;
            String cf = params.ext;
            Bitmap.CompressFormat compressFormat;
            // The extension picks the format case-insensitively: jpg gives JPEG, png gives PNG,
            // and anything else, jpeg included, throws IllegalArgumentException.
            if (cf.equalsIgnoreCase("jpg")) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else {
                if (!cf.equalsIgnoreCase("png")) {
                    String errMsg = AppUtils.concatStrings("Invalid format: ", cf);
                    throw new IllegalArgumentException(errMsg);
                }

                compressFormat = Bitmap.CompressFormat.PNG;
            }

            CaptureInfo info = new CaptureInfo(bitmap, file, qual, compressFormat);
            // The write uses the application context from the service locator and a file URI built
            // from the new file.
            Context ctx = ServiceLocator.get(AppComponent.class).getApplicationContext();
            CommonUtilsKt.saveBitmap(ctx, info.bitmap, Uri.fromFile(info.file), info.format, info.quality, false);

            return info;
        }
    }
}
