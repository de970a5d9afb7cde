/*
 * Holds int resource identifiers under names for button icons and text backgrounds in dark, light,
 * focused, normal and disabled forms, plus two further image identifiers, each a public static
 * final field to be read and never changed.
 */
package app.res.drawable;

public final class DrawableIds {
  /**
   * Left blank here and assigned in the static block, so it is not a compile-time constant and
   * cannot serve as a switch case label, unlike the fields given their values at declaration.
   */
  public static final int common_full_open_on_phone;

  public static final int common_google_signin_btn_icon_dark = 2131165301;

  public static final int common_google_signin_btn_icon_dark_focused = 2131165302;

  public static final int common_google_signin_btn_icon_dark_normal = 2131165303;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165304;

  public static final int common_google_signin_btn_icon_disabled = 2131165305;

  public static final int common_google_signin_btn_icon_light = 2131165306;

  public static final int common_google_signin_btn_icon_light_focused = 2131165307;

  public static final int common_google_signin_btn_icon_light_normal = 2131165308;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131165309;

  public static final int common_google_signin_btn_text_dark = 2131165310;

  public static final int common_google_signin_btn_text_dark_focused = 2131165311;

  public static final int common_google_signin_btn_text_dark_normal = 2131165312;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131165313;

  public static final int common_google_signin_btn_text_disabled = 2131165314;

  public static final int common_google_signin_btn_text_light = 2131165315;

  public static final int common_google_signin_btn_text_light_focused = 2131165316;

  public static final int common_google_signin_btn_text_light_normal = 2131165317;

  public static final int common_google_signin_btn_text_light_normal_background = 2131165318;

  public static final int googleg_disabled_color_18 = 2131165381;

  public static final int googleg_standard_color_18 = 2131165382;

  static {
    // Its only assignment; Java requires a blank static final to be set exactly once before class
    // initialization ends.
    common_full_open_on_phone = 2131165300;
  }
}
