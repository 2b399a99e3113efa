package com.galnemex.screen.video.recorder;

/**
 * The data binding variable ids of this module, as the data binding compiler writes them. The
 * bindings pass these ids as literals: 2 is item (ItemFaq's faq uses it too), 4 is
 * childScrollUpCallback, 5 is clickHandler (DialogCapturePreview's viewModel uses it too) and 6 is
 * viewModel.
 */
public class BR {
  public static final int _all = 0;

  public static final int childScrollUpCallback = 4;

  public static final int clickHandler = 5;

  public static final int faq = 2;

  public static final int item = 2;

  public static final int viewModel = 6;
}
