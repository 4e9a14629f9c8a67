/*
 * Maps integer resource names to lookup ids for Resources.getInteger; the seven ids
 * 0x7f0b0000–0x7f0b0006 are distinct but are listed out of numeric order.
 */
package com.ixletra.shoushua;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0b0002;
    public static final int abc_config_activityShortDur = 0x7f0b0003;
    /**
     * Holds an id, not the configured number itself.
     */
    public static final int abc_max_action_buttons = 0x7f0b0000;
    public static final int snackbar_text_max_lines = 0x7f0b0001;
    public static final int cancel_button_image_alpha = 0x7f0b0004;
    public static final int ppd_animation_default_duration = 0x7f0b0005;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0006;
}
