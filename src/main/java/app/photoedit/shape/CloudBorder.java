/*
 * Gives PathBorder a fixed outline made of several closed subpaths, parsed once into a shared
 * static Path, with the ratios used to fit it and size the text area.
 */
package app.photoedit.shape;

import android.graphics.Path;

import app.common.AppUtils;

public final class CloudBorder extends PathBorder {

    public static final Path CLOUD_PATH = AppUtils.parsePathData("M16,0 C10.632976,0 6.3420893,4.2927546 6.1152344,9.603516 C2.4871973,11.665301 0,15.528298 0,20 C0,26.615466 5.3845336,32 12,32 C14.249748,32 16.311425,31.296857 18.113281,30.216797 C18.74246,30.900573 19.383936,31.580289 20.162109,32.095703 C21.978459,33.299665 24.162748,34 26.5,34 C30.900972,34 34.686146,31.485961 36.617188,27.841797 C41.315147,27.273072 45,23.347699 45,18.5 C45,14.436274 42.404055,11.023751 38.808594,9.669922 C38.140782,4.7979752 34.048462,1 29,1 C26.740328,1 24.716376,1.8490925 23.041016,3.1210938 C21.225399,1.2679048 18.793369,0 16,0 Z M17,36 C18.668699,36 20,37.331301 20,39 C20,40.668699 18.668699,42 17,42 C15.331301,42 14,40.668699 14,39 C14,37.331301 15.331301,36 17,36 Z M6,40 C7.116414,40 8,40.883586 8,42 C8,43.116414 7.116414,44 6,44 C4.8835859,44 4,43.116414 4,42 C4,40.883586 4.8835859,40 6,40 Z");

    public CloudBorder() {
        // Mask 48 (16+32) sets cornerDivisor and offsetX to 1.0f, while offsetY stays 0.8. The
        // text area is then square: a smaller input of 100 gives round(180) / 1 = 180 by 180.
        super(CLOUD_PATH, 1.8f, 1.8f, 0.8f, 0.0f, 0.0f, 0.8f, 48);
    }
}
