package vstc.AKCXKJ.client;

public final class R {
    public static final class plurals {
        public static final int exo_controls_fastforward_by_amount_description= 2131755008;
        public static final int exo_controls_rewind_by_amount_description= 2131755009;
        public static final int mtrl_badge_content_description= 2131755010;
    }

    public static final class raw {
        public static final int cutpic= 2131820544;
        public static final int doorbell= 2131820545;
        public static final int keep= 2131820546;
        public static final int mq_new_message= 2131820547;
        public static final int mq_send_message= 2131820548;
        public static final int warner_tautz_off_broadway= 2131820549;
        public static final int webviewjavascriptbridge= 2131820550;
        public static final int zeus_keep_res_live= 2131820551;
        public static final int zxing_beep= 2131820552;
    }

    public static final class xml {
        public static final int bd_file_paths= 2132082688;
        public static final int beizi_file_path= 2132082689;
        public static final int file_paths= 2132082690;
        public static final int filepaths= 2132082691;
        public static final int flutter_image_picker_file_paths= 2132082692;
        public static final int gdt_file_path= 2132082693;
        public static final int ksad_file_paths= 2132082694;
        public static final int mq_file_paths= 2132082695;
        public static final int network_security_config= 2132082696;
        public static final int pangle_file_paths= 2132082697;
        public static final int standalone_badge= 2132082698;
        public static final int standalone_badge_gravity_bottom_end= 2132082699;
        public static final int standalone_badge_gravity_bottom_start= 2132082700;
        public static final int standalone_badge_gravity_top_start= 2132082701;
    }
}
