/*
 * A DrawView subclass whose protected constructor passes null to the DrawView constructor.
 */
package app.draw;

public class StickerLayoutBase extends DrawView {
  protected StickerLayoutBase() {
    super(null);
  }
}
