package com.mitemex.view;

/**
 * Animation styles of SuperActivityToast.
 */
public final class d {
  /** Fade. */
  public static final int a = 1;
  /** Fly in. */
  public static final int b = 2;
}
