package org.koin.android.architecture;

public final class R {
    private R() {
    }
    
    public static final class attr {
        public static final int font = 2130969183;
        public static final int fontProviderAuthority = 2130969186;
        public static final int fontProviderCerts = 2130969187;
        public static final int fontProviderFetchStrategy = 2130969188;
        public static final int fontProviderFetchTimeout = 2130969189;
        public static final int fontProviderPackage = 2130969190;
        public static final int fontProviderQuery = 2130969191;
        public static final int fontStyle = 2130969193;
        public static final int fontWeight = 2130969195;
        
        private attr() {
        }
    }
    
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        
        private bool() {
        }
    }
    
    public static final class color {
        public static final int notification_action_color_filter = 2131100589;
        public static final int notification_icon_bg_color = 2131100590;
        public static final int ripple_material_light = 2131100620;
        public static final int secondary_text_default_material_light = 2131100622;
        
        private color() {
        }
    }
    
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165333;
        public static final int compat_button_inset_vertical_material = 2131165334;
        public static final int compat_button_padding_horizontal_material = 2131165335;
        public static final int compat_button_padding_vertical_material = 2131165336;
        public static final int compat_control_corner_material = 2131165337;
        public static final int notification_action_icon_size = 2131166193;
        public static final int notification_action_text_size = 2131166194;
        public static final int notification_big_circle_margin = 2131166195;
        public static final int notification_content_margin_start = 2131166196;
        public static final int notification_large_icon_height = 2131166197;
        public static final int notification_large_icon_width = 2131166198;
        public static final int notification_main_column_padding_top = 2131166199;
        public static final int notification_media_narrow_margin = 2131166200;
        public static final int notification_right_icon_size = 2131166201;
        public static final int notification_right_side_padding_top = 2131166202;
        public static final int notification_small_icon_background_padding = 2131166203;
        public static final int notification_small_icon_size_as_large = 2131166204;
        public static final int notification_subtext_size = 2131166205;
        public static final int notification_top_pad = 2131166206;
        public static final int notification_top_pad_large_text = 2131166207;
        
        private dimen() {
        }
    }
    
    public static final class drawable {
        public static final int notification_action_background = 2131231652;
        public static final int notification_bg = 2131231653;
        public static final int notification_bg_low = 2131231654;
        public static final int notification_bg_low_normal = 2131231655;
        public static final int notification_bg_low_pressed = 2131231656;
        public static final int notification_bg_normal = 2131231657;
        public static final int notification_bg_normal_pressed = 2131231658;
        public static final int notification_icon_background = 2131231659;
        public static final int notification_template_icon_bg = 2131231660;
        public static final int notification_template_icon_low_bg = 2131231661;
        public static final int notification_tile_bg = 2131231662;
        public static final int notify_panel_notification_icon_bg = 2131231663;
        
        private drawable() {
        }
    }
    
    public static final class id {
        public static final int action_container = 2131361892;
        public static final int action_divider = 2131361894;
        public static final int action_image = 2131361895;
        public static final int action_text = 2131361902;
        public static final int actions = 2131361903;
        public static final int async = 2131362017;
        public static final int blocking = 2131362062;
        public static final int chronometer = 2131362168;
        public static final int forever = 2131362439;
        public static final int icon = 2131362600;
        public static final int icon_group = 2131362603;
        public static final int info = 2131362618;
        public static final int italic = 2131362629;
        public static final int line1 = 2131362665;
        public static final int line3 = 2131362667;
        public static final int normal = 2131362988;
        public static final int notification_background = 2131362990;
        public static final int notification_main_column = 2131362991;
        public static final int notification_main_column_container = 2131362992;
        public static final int right_icon = 2131363221;
        public static final int right_side = 2131363222;
        public static final int text = 2131363419;
        public static final int text2 = 2131363420;
        public static final int time = 2131363458;
        public static final int title = 2131363462;
        
        private id() {
        }
    }
    
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427406;
        
        private integer() {
        }
    }
    
    public static final class layout {
        public static final int notification_action = 2131558706;
        public static final int notification_action_tombstone = 2131558707;
        public static final int notification_template_custom_big = 2131558714;
        public static final int notification_template_icon_group = 2131558715;
        public static final int notification_template_part_chronometer = 2131558719;
        public static final int notification_template_part_time = 2131558720;
        
        private layout() {
        }
    }
    
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131952316;
        
        private string() {
        }
    }
    
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017723;
        public static final int TextAppearance_Compat_Notification_Info = 2132017724;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017726;
        public static final int TextAppearance_Compat_Notification_Time = 2132017729;
        public static final int TextAppearance_Compat_Notification_Title = 2132017731;
        public static final int Widget_Compat_NotificationActionContainer = 2132018093;
        public static final int Widget_Compat_NotificationActionText = 2132018094;
        
        private style() {
        }
    }
    
    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        
        public static final int[] FontFamily = new int[]{2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969183, 2130969193, 2130969194, 2130969195, 2130970025};
        
        private styleable() {
        }
    }
}
