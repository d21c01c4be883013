package com.torverel.ivorysdk.max;

public final class R
{
    private R() {}

    /**
     * String resource IDs.
     */
    public static final class string {
        public static final int app_name = 2131951712;

        private string() {}
    }

    /**
     * XML resource IDs.
     */
    public static final class xml {
        public static final int network_security_config = 2132148231;

        private xml() {}
    }
}
