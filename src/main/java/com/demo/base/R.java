package com.demo.base;

/** @noinspection ALL*/
public final class R {
    private R() {
    }

    public static final class xml {

        public static final int network_security_config = 0x7f0c0000;
        public static final int provider_file = 0x7f0c0001;

        private xml() {

        }
    }

    public static final class layout {

        public static final int sy37_demo_cp_filed = 0x7f070014;
        public static final int sy37_item_share = 0x7f070015;

        private layout() {
        }
    }

    public static final class id {

        public static final int btn_delete = 0x7f060014;
        public static final int btn_share = 0x7f060015;
        public static final int cp_track_key = 0x7f060023;
        public static final int cp_track_value = 0x7f060026;
        public static final int et_img_id = 0x7f060027;

        private id() {
        }
    }
}
