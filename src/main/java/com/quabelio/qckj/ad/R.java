package com.quabelio.qckj.ad;

public final class R {

    private R() {}

    public static final class xml {
        public static final int bd_file_paths = 2131951619;
        public static final int csj_file_paths = 2131951623;
        public static final int gdt_file_paths = 2131951629;
        public static final int sigmob_provider_paths = 2131951641;

        private xml() {}
    }
}
