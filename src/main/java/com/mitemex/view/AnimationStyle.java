package com.mitemex.view;

/**
 * Animation styles of SuperActivityToast.
 */
public final class AnimationStyle {
  /** Fade. */
  public static final int FADE = 1;
  /** Fly in. */
  public static final int FLY_IN = 2;
}
