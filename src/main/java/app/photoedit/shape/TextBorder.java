/*
 * Defines the contract every text border shape implements and lists the selectable styles. A
 * caller lays out a path around a text box with layoutPath, asks computeTextRect for the text
 * area, and paints with draw using a stroke paint and a fill paint. copy yields another instance
 * of the same border. Each BorderType constant stores a label, a list of direction points and its
 * implementing class.
 */
package app.photoedit.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galnemex.screen.video.recorder.R;

import java.util.List;

public interface TextBorder {

    TextBorder copy();

    /**
     * Writes a text area size into rectF from two integer inputs, and implementations read them
     * differently. AbstractTextBorder uses only the second input as the width, while PathBorder
     * uses the smaller of the two.
     */
    void computeTextRect(int i, int i2, RectF rectF);

    void draw(Canvas canvas, Path path, RectF rectF, Paint paint, Paint paint2);

    /**
     * Vertical offset for the text. The base class returns 0, and PathBorder derives it from its
     * last layout.
     */
    float getOffset(int i);

    boolean isClosedPath();

    boolean isFilledBorder();

    boolean isShadowed();

    /**
     * Rewrites path and updates rectF to the border's bounds. In the box-based shapes, f2 and f3
     * act as horizontal and vertical padding, and i and i2 carry a direction pair of ±1.
     */
    void layoutPath(RectF rectF, Path path, float f, float f2, float f3, int i, int i2);

    public enum BorderType {

        NONE("none", R.id.pe_text_border_none, R.drawable.pe_border_none, false, kotlin.collections.CollectionsKt.emptyList(), RectBorder.class),
        RECT("rect", R.id.pe_text_border_rect, R.drawable.pe_border_rect, false, kotlin.collections.CollectionsKt.emptyList(), RoundRectBorder.class),
        ROUND("round", R.id.pe_text_border_round, R.drawable.pe_border_round, false, kotlin.collections.CollectionsKt.emptyList(), PillBorder.class),
        /**
         * Each point is an "x,y" pair of ±1. The directional styles list all four combinations,
         * matching the i and i2 arguments of layoutPath.
         */
        Bomb("Bomb", R.id.pe_text_border_bomb, R.drawable.pe_border_bomb, false, kotlin.collections.CollectionsKt.listOf(new String[]{"-1,1", "-1,-1", "1,-1", "1,1"}), BombBorder.class),
        RECT_BUBBLE("rect_bubble", R.id.pe_text_border_rect_bubble, R.drawable.pe_border_rect_bubble, false, kotlin.collections.CollectionsKt.listOf(new String[]{"-1,1", "-1,-1", "1,-1", "1,1"}), RectBubbleBorder.class),
        BUBBLE("bubble", R.id.pe_text_border_bubble, R.drawable.pe_border_bubble, false, kotlin.collections.CollectionsKt.listOf(new String[]{"-1,1", "-1,-1", "1,-1", "1,1"}), BubbleBorder.class),
        Cloud("Cloud", R.id.pe_text_border_cloud, R.drawable.pe_border_cloud, false, kotlin.collections.CollectionsKt.listOf(new String[]{"-1,1", "-1,-1", "1,-1", "1,1"}), CloudBorder.class),
        /**
         * TAG offers only the two pairs with y = 1.
         */
        TAG("Tag", R.id.pe_text_border_tag, R.drawable.pe_border_tag, true, kotlin.collections.CollectionsKt.listOf(new String[]{"-1,1", "1,1"}), CircleTagShape.class),
        FoldDot("FoldDot", R.id.pe_text_border_fold_dot, R.drawable.pe_border_fold_dot, true, kotlin.collections.CollectionsKt.listOf(new String[]{"-1,1", "-1,-1", "1,-1", "1,1"}), FoldDotBorder.class);
        
        public static final Companion companion = new Companion(null);
        public final Class<? extends TextBorder> borderClass;
        public final String label;
        public final List<String> points;

        private BorderType(String str, int i, int i2, boolean z, List<String> list, Class<? extends TextBorder> cls) {
            this.label = str;
            this.points = list;
            this.borderClass = cls;
        }

        public static final class Companion {

            public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            }
        }
    }
}
