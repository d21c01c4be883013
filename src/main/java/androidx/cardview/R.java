package androidx.cardview;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StyleRes;

public final class R {
    private R() {}

    public static final class attr {
        @AttrRes
        public static final int cardBackgroundColor = 0x7f0400db;
        @AttrRes
        public static final int cardCornerRadius = 0x7f0400dc;
        @AttrRes
        public static final int cardElevation = 0x7f0400dd;
        @AttrRes
        public static final int cardMaxElevation = 0x7f0400df;
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f0400e0;
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f0400e1;
        @AttrRes
        public static final int cardViewStyle = 0x7f0400e2;
        @AttrRes
        public static final int contentPadding = 0x7f04018d;
        @AttrRes
        public static final int contentPaddingBottom = 0x7f04018e;
        @AttrRes
        public static final int contentPaddingLeft = 0x7f040190;
        @AttrRes
        public static final int contentPaddingRight = 0x7f040191;
        @AttrRes
        public static final int contentPaddingTop = 0x7f040193;

        private attr() {}
    }

    public static final class color {
        @ColorRes
        public static final int cardview_dark_background = 0x7f06005b;
        @ColorRes
        public static final int cardview_light_background = 0x7f06005c;
        @ColorRes
        public static final int cardview_shadow_end_color = 0x7f06005d;
        @ColorRes
        public static final int cardview_shadow_start_color = 0x7f06005e;

        private color() {}
    }

    public static final class dimen {
        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f07008a;
        @DimenRes
        public static final int cardview_default_elevation = 0x7f07008b;
        @DimenRes
        public static final int cardview_default_radius = 0x7f07008c;

        private dimen() {}
    }

    public static final class style {
        @StyleRes
        public static final int Base_CardView = 0x7f140033;
        @StyleRes
        public static final int CardView = 0x7f140143;
        @StyleRes
        public static final int CardView_Dark = 0x7f140144;
        @StyleRes
        public static final int CardView_Light = 0x7f140145;

        private style() {}
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 0x00000001;
        public static final int CardView_android_minWidth = 0x00000000;
        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000a;
        public static final int CardView_contentPaddingRight = 0x0000000b;
        public static final int CardView_contentPaddingTop = 0x0000000c;
        public static final int[] CardView = new int[] {
            0x0101013f, 0x01010140, 0x7f0400db, 0x7f0400dc,
            0x7f0400dd, 0x7f0400df, 0x7f0400e0, 0x7f0400e1,
            0x7f04018d, 0x7f04018e, 0x7f040190, 0x7f040191,
            0x7f040193
        };

        private styleable() {}
    }
}
