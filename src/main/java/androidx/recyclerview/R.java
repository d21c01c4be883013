package androidx.recyclerview;

import androidx.annotation.AttrRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;

public final class R {
    private R() {}

    public static final class attr {
        @AttrRes
        public static final int fastScrollEnabled = 0x7f040234;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 0x7f040235;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 0x7f040236;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 0x7f040237;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 0x7f040238;
        @AttrRes
        public static final int layoutManager = 0x7f0402fa;
        @AttrRes
        public static final int recyclerViewStyle = 0x7f040447;
        @AttrRes
        public static final int reverseLayout = 0x7f04044f;
        @AttrRes
        public static final int spanCount = 0x7f0404b5;
        @AttrRes
        public static final int stackFromEnd = 0x7f0404c5;

        private attr() {}
    }

    public static final class dimen {
        @DimenRes
        public static final int fastscroll_default_thickness = 0x7f0700f7;
        @DimenRes
        public static final int fastscroll_margin = 0x7f0700f8;
        @DimenRes
        public static final int fastscroll_minimum_range = 0x7f0700f9;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07013c;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07013d;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f07013e;

        private dimen() {}
    }

    public static final class id {
        @IdRes
        public static final int item_touch_helper_previous_elevation = 0x7f0a034c;

        private id() {}
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 0x00000001;
        public static final int RecyclerView_android_descendantFocusability = 0x00000002;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
        public static final int RecyclerView_layoutManager = 0x00000008;
        public static final int RecyclerView_reverseLayout = 0x00000009;
        public static final int RecyclerView_spanCount = 0x0000000a;
        public static final int RecyclerView_stackFromEnd = 0x0000000b;
        public static final int[] RecyclerView = new int[] {
            0x010100c4, 0x010100eb, 0x010100f1, 0x7f040234,
            0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238,
            0x7f0402fa, 0x7f04044f, 0x7f0404b5, 0x7f0404c5
        };

        private styleable() {}
    }
}
