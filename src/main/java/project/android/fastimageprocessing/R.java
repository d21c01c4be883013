package project.android.fastimageprocessing;

public final class R {
    private R() {
    }
    
    public static final class drawable {
        public static final int ic_launcher = 2131231289;
        public static final int lookup = 2131231390;
        public static final int lookup_amatorka;
        public static final int lookup_miss_etikate;
        public static final int lookup_soft_elegance_1;
        public static final int lookup_soft_elegance_2;
        
        static {
            lookup_amatorka = 2131231393;
            lookup_miss_etikate = 2131231394;
            lookup_soft_elegance_1 = 2131231395;
            lookup_soft_elegance_2 = 2131231396;
        }
        
        private drawable() {
        }
    }
    
    public static final class string {
        public static final int app_name = 2131951712;
        
        private string() {
        }
    }
    
    public static final class style {
        public static final int AppBaseTheme = 2132017163;
        public static final int AppTheme = 2132017197;
        
        private style() {
        }
    }
}
