/*
 * Holds int resource identifiers under names for button insets and padding, fast-scroll sizes,
 * drag and swipe limits and notification sizes, each a public static final field to be read and
 * never changed.
 */
package app.res.dimen;

public final class DimenIds {
  public static final int compat_button_inset_horizontal_material = 2131100404;
  public static final int compat_button_inset_vertical_material = 2131100405;
  public static final int compat_button_padding_horizontal_material = 2131100406;
  public static final int compat_button_padding_vertical_material = 2131100407;
  public static final int compat_control_corner_material = 2131100408;
  public static final int compat_notification_large_icon_max_height = 2131100409;
  public static final int compat_notification_large_icon_max_width = 2131100410;
  /**
   * These three are blank finals given their values in the static block below, so unlike the
   * others they are not compile-time constants: other classes read them once this class is
   * initialized instead of having the number copied in, and they cannot serve as switch case
   * labels.
   */
  public static final int fastscroll_default_thickness;
  public static final int fastscroll_margin;
  public static final int fastscroll_minimum_range;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100484;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131100485;
  public static final int item_touch_helper_swipe_escape_velocity = 2131100486;
  public static final int notification_action_icon_size = 2131100540;
  public static final int notification_action_text_size = 2131100541;
  public static final int notification_big_circle_margin = 2131100542;
  public static final int notification_content_margin_start = 2131100543;
  public static final int notification_large_icon_height = 2131100544;
  public static final int notification_large_icon_width = 2131100545;
  public static final int notification_main_column_padding_top = 2131100546;
  public static final int notification_media_narrow_margin = 2131100547;
  public static final int notification_right_icon_size = 2131100548;
  public static final int notification_right_side_padding_top = 2131100549;
  public static final int notification_small_icon_background_padding = 2131100550;
  public static final int notification_small_icon_size_as_large = 2131100551;
  public static final int notification_subtext_size = 2131100552;
  public static final int notification_top_pad = 2131100553;
  public static final int notification_top_pad_large_text = 2131100554;

  static {
    // Runs once when the class is first initialized; each blank final must be assigned exactly
    // once here or the class will not compile.
    fastscroll_default_thickness = 2131100466;
    fastscroll_margin = 2131100467;
    fastscroll_minimum_range = 2131100468;
  }
}
