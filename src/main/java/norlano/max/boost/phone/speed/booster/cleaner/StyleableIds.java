/*
 * Holds attribute id arrays in named groups, each paired with index constants that share the
 * array's name as a prefix. An index constant is a position inside its own array, not an id:
 * AdsAttrs_adUnitId = 2 picks the third entry of AdsAttrs. Every index is within its array's
 * length, and each array's indices cover every position exactly once.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

public final class StyleableIds {
    public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
    /**
     * These indices do not follow declaration order: circleCrop is 2 and imageAspectRatioAdjust is
     * 0, so read each constant rather than counting lines.
     */
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = {2130771974, 2130771975, 2130771976};
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    /**
     * Six entries are matched by six indices, 0 through 5, declared out of numeric order.
     */
    public static final int[] com_facebook_like_view = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
    public static final int com_facebook_like_view_com_facebook_object_id = 1;
    public static final int com_facebook_like_view_com_facebook_object_type = 2;
    public static final int com_facebook_like_view_com_facebook_style = 3;
    public static final int[] com_facebook_login_view = {2130771983, 2130771984, 2130771985, 2130771986};
    public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
    public static final int com_facebook_login_view_com_facebook_login_text = 1;
    public static final int com_facebook_login_view_com_facebook_logout_text = 2;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
    public static final int[] com_facebook_profile_picture_view = {2130771987, 2130771988};
    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    public static final int[] customImageView = {2130771989};
    public static final int customImageView_highZoom = 0;
}
