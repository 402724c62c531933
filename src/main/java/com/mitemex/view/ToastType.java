package com.mitemex.view;

/**
 * Types of SuperActivityToast.
 */
public final class ToastType {
  /** Standard: message only. */
  public static final int STANDARD = 1;
  /** Progress. */
  public static final int PROGRESS = 2;
  /** Horizontal progress. */
  public static final int PROGRESS_HORIZONTAL = 3;
  /** With an action button. */
  public static final int BUTTON = 4;
}
