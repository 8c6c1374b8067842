package com.sq.common.ui.base;

public final class R {

    private R(){

    }
    public static final class style{

        public static final int FullScreenDialogStyle = 2131361792;
        public static final int authsdk_activity_dialog = 2131361795;
        public static final int authsdk_app_theme = 2131361796;
        public static final int authsdk_dialog = 2131361797;
        public static final int authsdk_loading_dialog = 2131361798;
        public static final int protocol_activity_dialog = 2131361799;

        private style(){}

    }

    public static final class string{
        public static final int authsdk_app_name = 2131296259;
        public static final int net_error_tips = 2131296302;
        public static final int net_error_title = 2131296303;
        public static final int sysq_doubt_37guide_content = 2131296334;
        public static final int sysq_doubt_37guide_copy_content = 2131296335;
        public static final int sysq_doubt_guide_content = 2131296336;
        public static final int sysq_doubt_guide_copy_content = 2131296337;
        public static final int sysq_switch_msg = 2131296338;

        private string(){}
    }

    public static final class layout{

        public static final int authsdk_dialog_layout = 2131165189;
        public static final int authsdk_loading_dialog_layout = 2131165190;
        public static final int sy37_base_web_dialog = 2131165202;
        public static final int sy37_base_web_normal_dialog = 2131165203;
        public static final int sy37_net_error_view_port = 2131165206;
        public static final int sy37_s_toast_layout = 2131165207;
        public static final int sy37_web_tool_bar = 2131165208;
        public static final int sysq_account_login_dialog_attach = 2131165209;
        public static final int sysq_doubt_guide_dialog = 2131165211;
        public static final int widget_pns_action_bar = 2131165213;
        public static final int widget_pns_optional_viewgroup = 2131165214;
        public static final int widget_pns_protocol = 2131165215;

        private layout(){}
    }

    public static final class id{
        public static final int authsdk_back_btn = 2131099653;
        public static final int authsdk_checkbox_view = 2131099654;
        public static final int authsdk_iv_loading = 2131099655;
        public static final int authsdk_login_view = 2131099656;
        public static final int authsdk_logorl_view = 2131099657;
        public static final int authsdk_nologobg_view = 2131099658;
        public static final int authsdk_number_view = 2131099659;
        public static final int authsdk_progressBar = 2131099660;
        public static final int authsdk_protocol_view = 2131099661;
        public static final int authsdk_switch_view = 2131099662;
        public static final int authsdk_title_rl = 2131099663;
        public static final int authsdk_title_tv = 2131099664;
        public static final int authsdk_title_view = 2131099665;
        public static final int authsdk_webview = 2131099666;
        public static final int iv_back_bar = 2131099699;
        public static final int iv_close_bar = 2131099700;
        public static final int iv_customer = 2131099701;
        public static final int iv_error_view = 2131099702;
        public static final int iv_forward_bar = 2131099703;
        public static final int iv_refresh_bar = 2131099705;
        public static final int net_error_view = 2131099711;
        public static final int pns_nav_return = 2131099756;
        public static final int pns_nav_title = 2131099757;
        public static final int pns_optional_layer_container = 2131099758;
        public static final int pns_protocol_checkbox = 2131099759;
        public static final int pns_protocol_textview = 2131099760;
        public static final int sy37_m_net_error_text = 2131099769;
        public static final int sy37_m_net_error_title = 2131099770;
        public static final int sy37_m_net_progress = 2131099771;
        public static final int sy37_web_toolbar = 2131099772;
        public static final int tv_cancel = 2131099783;
        public static final int tv_content = 2131099784;
        public static final int tv_copy = 2131099785;
        public static final int tv_msg = 2131099786;
        public static final int tv_sversion = 2131099787;
        public static final int web_back_bar = 2131099794;
        public static final int web_close_bar = 2131099795;
        public static final int web_forward_bar = 2131099796;
        public static final int web_refresh_bar = 2131099797;
        public static final int web_tool_bar = 2131099798;
        public static final int webView = 2131099793;


        private id(){}
    }

    public static final class drawable{

        public static final int authsdk_bg_loading_dialog = 2131034113;
        public static final int authsdk_checkbox_checked_bg = 2131034114;
        public static final int authsdk_checkbox_uncheck_bg = 2131034115;
        public static final int authsdk_dialog_login_btn_bg = 2131034116;
        public static final int authsdk_dialog_shape_corner = 2131034117;
        public static final int authsdk_load_dot_white = 2131034118;
        public static final int authsdk_return_bg = 2131034119;
        public static final int authsdk_waiting_icon = 2131034120;
        public static final int sy37_shape_white_radius_4 = 2131034123;
        public static final int sy37_web_back_disable = 2131034125;
        public static final int sy37_web_back_enable = 2131034126;
        public static final int sy37_web_exit = 2131034127;
        public static final int sy37_web_forward_disable = 2131034128;
        public static final int sy37_web_forward_enable = 2131034129;
        public static final int sy37_web_refresh = 2131034130;
        public static final int sysq_dialog_login_bg = 2131034131;
        public static final int sysq_dialog_login_privacy_check_box = 2131034133;
        public static final int sysq_ic_check_normal = 2131034134;
        public static final int sysq_ic_close = 2131034136;
        public static final int sysq_ic_logo = 2131034138;
        public static final int sysq_icon_customer = 2131034140;


        private drawable(){}
    }

    public static final  class dimen{
        public static final int pns_action_bar_height = 2130968594;
        private dimen(){}
    }

    public static final  class color{
        public static final int pns_action_bar_background = 2130903049;
        public static final int sysq_dialog_login_border = 2130903050;
        public static final int sysq_dialog_login_text_gray = 2130903052;
        private color(){}
    }

    public static final  class anim{
        public static final int authsdk_anim_loading = 2130771968;
        public static final int in_activity = 2130771969;
        public static final int out_activity = 2130771970;
        private anim(){}
    }
}
