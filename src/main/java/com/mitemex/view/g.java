package com.mitemex.view;

/**
 * Types of SuperActivityToast.
 */
public final class g {
  /** Standard: message only. */
  public static final int a = 1;
  /** Progress. */
  public static final int b = 2;
  /** Horizontal progress. */
  public static final int c = 3;
  /** With an action button. */
  public static final int d = 4;
}
