package com.cydatro.lib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int loading = 0x7f060056;
        public static final int loading_anim = 0x7f060057;
        public static final int logo = 0x7f060059;

        private drawable() {
        }
    }


    public static final class id {
        public static final int loading = 0x7f070040;
        public static final int logo_activity = 0x7f070041;

        private id() {
        }
    }


    public static final class layout {
        public static final int logo_activity = 0x7f09001c;

        private layout() {
        }
    }


    public static final class string {
        public static final int done = 0x7f0a0020;
        public static final int go = 0x7f0a0021;
        public static final int next = 0x7f0a0022;
        public static final int search = 0x7f0a0023;
        public static final int send = 0x7f0a0025;

        private string() {
        }
    }


    public static final class style {
        public static final int AppWelcome = 0x7f0b0005;

        private style() {
        }
    }

}
