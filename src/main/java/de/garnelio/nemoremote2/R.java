package de.garnelio.nemoremote2;

public final class R {
    private R() {}

    public static final class attr {
        public static final int coordinatorLayoutStyle = 0x7f010000;
        public static final int font = 0x7f010001;
        public static final int fontProviderAuthority = 0x7f010002;
        public static final int fontProviderCerts = 0x7f010003;
        public static final int fontProviderFetchStrategy = 0x7f010004;
        public static final int fontProviderFetchTimeout = 0x7f010005;
        public static final int fontProviderPackage = 0x7f010006;
        public static final int fontProviderQuery = 0x7f010007;
        public static final int fontStyle = 0x7f010008;
        public static final int fontWeight = 0x7f010009;
        public static final int keylines = 0x7f01000a;
        public static final int layout_anchor = 0x7f01000b;
        public static final int layout_anchorGravity = 0x7f01000c;
        public static final int layout_behavior = 0x7f01000d;
        public static final int layout_dodgeInsetEdges = 0x7f01000e;
        public static final int layout_insetEdge = 0x7f01000f;
        public static final int layout_keyline = 0x7f010010;
        public static final int statusBarBackground = 0x7f010011;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f020000;

        private bool() {}
    }

    public static final class color {
        public static final int AliceBlue = 0x7f030000;
        public static final int AntiqueWhite = 0x7f030001;
        public static final int Aqua = 0x7f030002;
        public static final int Aquamarine = 0x7f030003;
        public static final int Azure = 0x7f030004;
        public static final int Beige = 0x7f030005;
        public static final int Bisque = 0x7f030006;
        public static final int Black = 0x7f030007;
        public static final int BlanchedAlmond = 0x7f030008;
        public static final int Blue = 0x7f030009;
        public static final int BlueViolet = 0x7f03000a;
        public static final int Brown = 0x7f03000b;
        public static final int BurlyWood = 0x7f03000c;
        public static final int CadetBlue = 0x7f03000d;
        public static final int Chartreuse = 0x7f03000e;
        public static final int Chocolate = 0x7f03000f;
        public static final int Coral = 0x7f030010;
        public static final int CornflowerBlue = 0x7f030011;
        public static final int Cornsilk = 0x7f030012;
        public static final int Crimson = 0x7f030013;
        public static final int Cyan = 0x7f030014;
        public static final int DarkBlue = 0x7f030015;
        public static final int DarkCyan = 0x7f030016;
        public static final int DarkGoldenrod = 0x7f030017;
        public static final int DarkGray = 0x7f030018;
        public static final int DarkGreen = 0x7f030019;
        public static final int DarkKhaki = 0x7f03001a;
        public static final int DarkMagenta = 0x7f03001b;
        public static final int DarkOliveGreen = 0x7f03001c;
        public static final int DarkOrange = 0x7f03001d;
        public static final int DarkOrchid = 0x7f03001e;
        public static final int DarkRed = 0x7f03001f;
        public static final int DarkSalmon = 0x7f030020;
        public static final int DarkSeaGreen = 0x7f030021;
        public static final int DarkSlateBlue = 0x7f030022;
        public static final int DarkSlateGray = 0x7f030023;
        public static final int DarkTurquoise = 0x7f030024;
        public static final int DarkViolet = 0x7f030025;
        public static final int DeepPink = 0x7f030026;
        public static final int DeepSkyBlue = 0x7f030027;
        public static final int DimGray = 0x7f030028;
        public static final int DodgerBlue = 0x7f030029;
        public static final int FireBrick = 0x7f03002a;
        public static final int FloralWhite = 0x7f03002b;
        public static final int ForestGreen = 0x7f03002c;
        public static final int Fuchsia = 0x7f03002d;
        public static final int Gainsboro = 0x7f03002e;
        public static final int GhostWhite = 0x7f03002f;
        public static final int Gold = 0x7f030030;
        public static final int Goldenrod = 0x7f030031;
        public static final int Gray = 0x7f030032;
        public static final int Green = 0x7f030033;
        public static final int GreenYellow = 0x7f030034;
        public static final int Honeydew = 0x7f030035;
        public static final int HotPink = 0x7f030036;
        public static final int IndianRed = 0x7f030037;
        public static final int Indigo = 0x7f030038;
        public static final int Ivory = 0x7f030039;
        public static final int Khaki = 0x7f03003a;
        public static final int Lavender = 0x7f03003b;
        public static final int LavenderBlush = 0x7f03003c;
        public static final int LawnGreen = 0x7f03003d;
        public static final int LemonChiffon = 0x7f03003e;
        public static final int LightBlue = 0x7f03003f;
        public static final int LightCoral = 0x7f030040;
        public static final int LightCyan = 0x7f030041;
        public static final int LightGoldenrodYellow = 0x7f030042;
        public static final int LightGreen = 0x7f030043;
        public static final int LightGrey = 0x7f030044;
        public static final int LightPink = 0x7f030045;
        public static final int LightSalmon = 0x7f030046;
        public static final int LightSeaGreen = 0x7f030047;
        public static final int LightSkyBlue = 0x7f030048;
        public static final int LightSlateGray = 0x7f030049;
        public static final int LightSteelBlue = 0x7f03004a;
        public static final int LightYellow = 0x7f03004b;
        public static final int Lime = 0x7f03004c;
        public static final int LimeGreen = 0x7f03004d;
        public static final int Linen = 0x7f03004e;
        public static final int Magenta = 0x7f03004f;
        public static final int Maroon = 0x7f030050;
        public static final int MediumAquamarine = 0x7f030051;
        public static final int MediumBlue = 0x7f030052;
        public static final int MediumOrchid = 0x7f030053;
        public static final int MediumPurple = 0x7f030054;
        public static final int MediumSeaGreen = 0x7f030055;
        public static final int MediumSlateBlue = 0x7f030056;
        public static final int MediumSpringGreen = 0x7f030057;
        public static final int MediumTurquoise = 0x7f030058;
        public static final int MediumVioletRed = 0x7f030059;
        public static final int MidnightBlue = 0x7f03005a;
        public static final int MintCream = 0x7f03005b;
        public static final int MistyRose = 0x7f03005c;
        public static final int Moccasin = 0x7f03005d;
        public static final int NavajoWhite = 0x7f03005e;
        public static final int Navy = 0x7f03005f;
        public static final int OldLace = 0x7f030060;
        public static final int Olive = 0x7f030061;
        public static final int OliveDrab = 0x7f030062;
        public static final int Orange = 0x7f030063;
        public static final int OrangeRed = 0x7f030064;
        public static final int Orchid = 0x7f030065;
        public static final int PaleGoldenrod = 0x7f030066;
        public static final int PaleGreen = 0x7f030067;
        public static final int PaleTurquoise = 0x7f030068;
        public static final int PaleVioletRed = 0x7f030069;
        public static final int PapayaWhip = 0x7f03006a;
        public static final int PeachPuff = 0x7f03006b;
        public static final int Peru = 0x7f03006c;
        public static final int Pink = 0x7f03006d;
        public static final int Plum = 0x7f03006e;
        public static final int PowderBlue = 0x7f03006f;
        public static final int Purple = 0x7f030070;
        public static final int Red = 0x7f030071;
        public static final int RosyBrown = 0x7f030072;
        public static final int RoyalBlue = 0x7f030073;
        public static final int SaddleBrown = 0x7f030074;
        public static final int Salmon = 0x7f030075;
        public static final int SandyBrown = 0x7f030076;
        public static final int SeaGreen = 0x7f030077;
        public static final int Seashell = 0x7f030078;
        public static final int Sienna = 0x7f030079;
        public static final int Silver = 0x7f03007a;
        public static final int SkyBlue = 0x7f03007b;
        public static final int SlateBlue = 0x7f03007c;
        public static final int SlateGray = 0x7f03007d;
        public static final int Snow = 0x7f03007e;
        public static final int SpringGreen = 0x7f03007f;
        public static final int SteelBlue = 0x7f030080;
        public static final int Tan = 0x7f030081;
        public static final int Teal = 0x7f030082;
        public static final int Thistle = 0x7f030083;
        public static final int Tomato = 0x7f030084;
        public static final int Transparent = 0x7f030085;
        public static final int Turquoise = 0x7f030086;
        public static final int Violet = 0x7f030087;
        public static final int Wheat = 0x7f030088;
        public static final int White = 0x7f030089;
        public static final int WhiteSmoke = 0x7f03008a;
        public static final int Yellow = 0x7f03008b;
        public static final int YellowGreen = 0x7f03008c;
        public static final int aqua = 0x7f03008d;
        public static final int black = 0x7f03008e;
        public static final int blue = 0x7f03008f;
        public static final int fuchsia = 0x7f030090;
        public static final int gray = 0x7f030091;
        public static final int green = 0x7f030092;
        public static final int lime = 0x7f030093;
        public static final int maroon = 0x7f030094;
        public static final int navy = 0x7f030095;
        public static final int notification_action_color_filter = 0x7f030096;
        public static final int notification_icon_bg_color = 0x7f030097;
        public static final int notification_material_background_media_default_color = 0x7f030098;
        public static final int olive = 0x7f030099;
        public static final int primary_text_default_material_dark = 0x7f03009a;
        public static final int purple = 0x7f03009b;
        public static final int red = 0x7f03009c;
        public static final int ripple_material_light = 0x7f03009d;
        public static final int secondary_text_default_material_dark = 0x7f03009e;
        public static final int secondary_text_default_material_light = 0x7f03009f;
        public static final int silver = 0x7f0300a0;
        public static final int teal = 0x7f0300a1;
        public static final int white = 0x7f0300a2;
        public static final int yellow = 0x7f0300a3;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f040000;
        public static final int compat_button_inset_vertical_material = 0x7f040001;
        public static final int compat_button_padding_horizontal_material = 0x7f040002;
        public static final int compat_button_padding_vertical_material = 0x7f040003;
        public static final int compat_control_corner_material = 0x7f040004;
        public static final int notification_action_icon_size = 0x7f040005;
        public static final int notification_action_text_size = 0x7f040006;
        public static final int notification_big_circle_margin = 0x7f040007;
        public static final int notification_content_margin_start = 0x7f040008;
        public static final int notification_large_icon_height = 0x7f040009;
        public static final int notification_large_icon_width = 0x7f04000a;
        public static final int notification_main_column_padding_top = 0x7f04000b;
        public static final int notification_media_narrow_margin = 0x7f04000c;
        public static final int notification_right_icon_size = 0x7f04000d;
        public static final int notification_right_side_padding_top = 0x7f04000e;
        public static final int notification_small_icon_background_padding = 0x7f04000f;
        public static final int notification_small_icon_size_as_large = 0x7f040010;
        public static final int notification_subtext_size = 0x7f040011;
        public static final int notification_top_pad = 0x7f040012;
        public static final int notification_top_pad_large_text = 0x7f040013;

        private dimen() {}
    }

    public static final class drawable {
        public static final int akku2_48x48 = 0x7f050000;
        public static final int akku_ch_1_48x48 = 0x7f050001;
        public static final int akku_ch_1_48x48_2 = 0x7f050002;
        public static final int akku_ch_2_48x48 = 0x7f050003;
        public static final int akku_ch_2_48x48_2 = 0x7f050004;
        public static final int akku_ch_3_48x48 = 0x7f050005;
        public static final int akku_ch_3_48x48_2 = 0x7f050006;
        public static final int akku_dis_1_48x48_2 = 0x7f050007;
        public static final int akku_dis_2_48x48_2 = 0x7f050008;
        public static final int akku_dis_3_48x48_2 = 0x7f050009;
        public static final int bluetooth_connect2_155x155 = 0x7f05000a;
        public static final int bluetooth_connect_155x155 = 0x7f05000b;
        public static final int bluetooth_disconnect_155x155 = 0x7f05000c;
        public static final int bluetooth_goconnect_155x155 = 0x7f05000d;
        public static final int bluetooth_godisconnect_155x155 = 0x7f05000e;
        public static final int brightness_0_ma_241x51 = 0x7f05000f;
        public static final int brightness_0_ye_241x51 = 0x7f050010;
        public static final int brightness_1_ma_241x51 = 0x7f050011;
        public static final int brightness_1_ye_241x51 = 0x7f050012;
        public static final int brightness_2_ma_241x51 = 0x7f050013;
        public static final int brightness_2_ye_241x51 = 0x7f050014;
        public static final int brightness_3_ma_241x51 = 0x7f050015;
        public static final int brightness_3_ye_241x51 = 0x7f050016;
        public static final int brightness_4_ma_241x51 = 0x7f050017;
        public static final int brightness_4_ye_241x51 = 0x7f050018;
        public static final int brightness_5_ma_241x51 = 0x7f050019;
        public static final int brightness_5_ye_241x51 = 0x7f05001a;
        public static final int bt_l_24x24 = 0x7f05001b;
        public static final int button_256x256_bluetooth_master_off = 0x7f05001c;
        public static final int button_256x256_bluetooth_master_on = 0x7f05001d;
        public static final int button_256x256_lauti_off = 0x7f05001e;
        public static final int button_256x256_lauti_on = 0x7f05001f;
        public static final int button_256x256_lost_and_find_off = 0x7f050020;
        public static final int button_256x256_lost_and_find_on = 0x7f050021;
        public static final int button_256x256_vibra_off = 0x7f050022;
        public static final int button_256x256_vibra_on = 0x7f050023;
        public static final int button_bluetooth_master_256x256_off = 0x7f050024;
        public static final int button_bluetooth_master_256x256_on = 0x7f050025;
        public static final int button_ch_3_256x256 = 0x7f050026;
        public static final int button_ch_48x48 = 0x7f050027;
        public static final int button_ch_4_256x256 = 0x7f050028;
        public static final int button_d_3_256x256 = 0x7f050029;
        public static final int button_d_48x48 = 0x7f05002a;
        public static final int button_d_4_256x256 = 0x7f05002b;
        public static final int button_edit_48x48_off = 0x7f05002c;
        public static final int button_edit_48x48_on = 0x7f05002d;
        public static final int button_i_3_256x256 = 0x7f05002e;
        public static final int button_i_48x48 = 0x7f05002f;
        public static final int button_i_4_256x256 = 0x7f050030;
        public static final int button_lauti2_48x48 = 0x7f050031;
        public static final int button_lauti_3_256x256 = 0x7f050032;
        public static final int button_lauti_4_256x256 = 0x7f050033;
        public static final int button_lauti_4_256x256_off9 = 0x7f050034;
        public static final int button_lauti_4_256x256_on9 = 0x7f050035;
        public static final int button_lost_and_find_4_256x256_off9 = 0x7f050036;
        public static final int button_lost_and_find_4_256x256_on9 = 0x7f050037;
        public static final int button_sos2_48x48 = 0x7f050038;
        public static final int button_sos_3_256x256 = 0x7f050039;
        public static final int button_sos_4_256x256 = 0x7f05003a;
        public static final int button_sos_4_256x256_off = 0x7f05003b;
        public static final int button_sos_4_256x256_on = 0x7f05003c;
        public static final int button_vibra2_48x48 = 0x7f05003d;
        public static final int button_vibra_3_256x256 = 0x7f05003e;
        public static final int button_vibra_4_256x256 = 0x7f05003f;
        public static final int button_vibra_4_256x256_off = 0x7f050040;
        public static final int button_vibra_4_256x256_on = 0x7f050041;
        public static final int einstellungen2_48x48 = 0x7f050042;
        public static final int geraet2_48x48 = 0x7f050043;
        public static final int ic_launcher = 0x7f050044;
        public static final int laderegler2_48x48 = 0x7f050045;
        public static final int lampe2_48x48 = 0x7f050046;
        public static final int lampenregler2_48x48 = 0x7f050047;
        public static final int lauti_off_256x256 = 0x7f050048;
        public static final int lauti_on_256x256 = 0x7f050049;
        public static final int lauti_on_4_256x256 = 0x7f05004a;
        public static final int lost_and_find_256x256 = 0x7f05004b;
        public static final int lupe2_24x24_2 = 0x7f05004c;
        public static final int lupe2_36x36 = 0x7f05004d;
        public static final int lupe_48x48 = 0x7f05004e;
        public static final int nemo_background_990x1388 = 0x7f05004f;
        public static final int nemo_background_990x1388_1 = 0x7f050050;
        public static final int notification_action_background = 0x7f050051;
        public static final int notification_bg = 0x7f050052;
        public static final int notification_bg_low = 0x7f050053;
        public static final int notification_bg_low_normal = 0x7f050054;
        public static final int notification_bg_low_pressed = 0x7f050055;
        public static final int notification_bg_normal = 0x7f050056;
        public static final int notification_bg_normal_pressed = 0x7f050057;
        public static final int notification_icon_background = 0x7f050058;
        public static final int notification_template_icon_bg = 0x7f050059;
        public static final int notification_template_icon_low_bg = 0x7f05005a;
        public static final int notification_tile_bg = 0x7f05005b;
        public static final int notify_panel_notification_icon_bg = 0x7f05005c;
        public static final int solaluna_background_1440x2430_2 = 0x7f05005d;
        public static final int solaluna_background_1440x2430_3 = 0x7f05005e;
        public static final int solaluna_background_1440x2430_5 = 0x7f05005f;
        public static final int solaluna_background_1440x2430_6 = 0x7f050060;
        public static final int solaluna_background_1440x2430_7 = 0x7f050061;
        public static final int solaluna_background_1644x3345_1 = 0x7f050062;
        public static final int solaluna_background_1644x3840_1 = 0x7f050063;
        public static final int solaluna_background_990x1388_1 = 0x7f050064;
        public static final int solaluna_background_990x1388_2 = 0x7f050065;
        public static final int vibra_off_256x256 = 0x7f050066;
        public static final int vibra_on_256x256 = 0x7f050067;
        public static final int vibra_on_4_256x256 = 0x7f050068;

        private drawable() {}
    }

    public static final class id {
        public static final int BluetoothMasterButton = 0x7f060000;
        public static final int ChannelButton = 0x7f060001;
        public static final int Lafbutton = 0x7f060002;
        public static final int LautiButton = 0x7f060003;
        public static final int SOSbutton = 0x7f060004;
        public static final int VibraButton = 0x7f060005;
        public static final int action0 = 0x7f060006;
        public static final int action_container = 0x7f060007;
        public static final int action_divider = 0x7f060008;
        public static final int action_image = 0x7f060009;
        public static final int action_text = 0x7f06000a;
        public static final int actions = 0x7f06000b;
        public static final int akku_dis_2 = 0x7f06000c;
        public static final int all = 0x7f06000d;
        public static final int alwaysConnectCheckBox = 0x7f06000e;
        public static final int async = 0x7f06000f;
        public static final int blocking = 0x7f060010;
        public static final int bluetooth = 0x7f060011;
        public static final int bottom = 0x7f060012;
        public static final int brightness = 0x7f060013;
        public static final int brightnessDButton = 0x7f060014;
        public static final int brightnessIButton = 0x7f060015;
        public static final int cancel_action = 0x7f060016;
        public static final int center = 0x7f060017;
        public static final int center_horizontal = 0x7f060018;
        public static final int center_vertical = 0x7f060019;
        public static final int chronometer = 0x7f06001a;
        public static final int clip_horizontal = 0x7f06001b;
        public static final int clip_vertical = 0x7f06001c;
        public static final int connectionState = 0x7f06001d;
        public static final int deviceNameAndAddress = 0x7f06001e;
        public static final int device_address = 0x7f06001f;
        public static final int device_name = 0x7f060020;
        public static final int editbutton = 0x7f060021;
        public static final int end = 0x7f060022;
        public static final int end_padder = 0x7f060023;
        public static final int fill = 0x7f060024;
        public static final int fill_horizontal = 0x7f060025;
        public static final int fill_vertical = 0x7f060026;
        public static final int forever = 0x7f060027;
        public static final int icon = 0x7f060028;
        public static final int icon_akku = 0x7f060029;
        public static final int icon_akkuregler = 0x7f06002a;
        public static final int icon_geraet = 0x7f06002b;
        public static final int icon_group = 0x7f06002c;
        public static final int icon_lampe = 0x7f06002d;
        public static final int icon_lampenregler = 0x7f06002e;
        public static final int icon_software = 0x7f06002f;
        public static final int incomingText = 0x7f060030;
        public static final int info = 0x7f060031;
        public static final int italic = 0x7f060032;
        public static final int left = 0x7f060033;
        public static final int line1 = 0x7f060034;
        public static final int line3 = 0x7f060035;
        public static final int media_actions = 0x7f060036;
        public static final int menu_about = 0x7f060037;
        public static final int menu_connect = 0x7f060038;
        public static final int menu_disconnect = 0x7f060039;
        public static final int menu_english = 0x7f06003a;
        public static final int menu_exit = 0x7f06003b;
        public static final int menu_german = 0x7f06003c;
        public static final int menu_help = 0x7f06003d;
        public static final int menu_scan = 0x7f06003e;
        public static final int none = 0x7f06003f;
        public static final int normal = 0x7f060040;
        public static final int notification_background = 0x7f060041;
        public static final int notification_main_column = 0x7f060042;
        public static final int notification_main_column_container = 0x7f060043;
        public static final int outgoingText = 0x7f060044;
        public static final int outgoingText1 = 0x7f060045;
        public static final int outgoingText10 = 0x7f060046;
        public static final int outgoingText11 = 0x7f060047;
        public static final int outgoingText12 = 0x7f060048;
        public static final int outgoingText13 = 0x7f060049;
        public static final int outgoingText14 = 0x7f06004a;
        public static final int outgoingText15 = 0x7f06004b;
        public static final int outgoingText2 = 0x7f06004c;
        public static final int outgoingText3 = 0x7f06004d;
        public static final int outgoingText4 = 0x7f06004e;
        public static final int outgoingText5 = 0x7f06004f;
        public static final int right = 0x7f060050;
        public static final int right_icon = 0x7f060051;
        public static final int right_side = 0x7f060052;
        public static final int start = 0x7f060053;
        public static final int status_bar_latest_event_content = 0x7f060054;
        public static final int tag_transition_group = 0x7f060055;
        public static final int text = 0x7f060056;
        public static final int text2 = 0x7f060057;
        public static final int textbox_BTA1 = 0x7f060058;
        public static final int textbox_BTA11 = 0x7f060059;
        public static final int textbox_BTA12 = 0x7f06005a;
        public static final int textbox_BTA13 = 0x7f06005b;
        public static final int textbox_BTA14 = 0x7f06005c;
        public static final int textbox_BTA15 = 0x7f06005d;
        public static final int textbox_BTA2 = 0x7f06005e;
        public static final int textbox_BTA3 = 0x7f06005f;
        public static final int textbox_BTA4 = 0x7f060060;
        public static final int textbox_BTA5 = 0x7f060061;
        public static final int textbox_BTA_client = 0x7f060062;
        public static final int textbox_BTA_master = 0x7f060063;
        public static final int textbox_akkuinhalt = 0x7f060064;
        public static final int textbox_akkuleistung = 0x7f060065;
        public static final int textbox_akkureglerspannung = 0x7f060066;
        public static final int textbox_akkureglertemperatur = 0x7f060067;
        public static final int textbox_akkuspannung = 0x7f060068;
        public static final int textbox_akkustrom = 0x7f060069;
        public static final int textbox_akkutemperatur = 0x7f06006a;
        public static final int textbox_appsoftware = 0x7f06006b;
        public static final int textbox_bta_mirror = 0x7f06006c;
        public static final int textbox_device_mode = 0x7f06006d;
        public static final int textbox_einstellungen_LostandFind = 0x7f06006e;
        public static final int textbox_einstellungen_bluetoothMaster = 0x7f06006f;
        public static final int textbox_einstellungen_lampenkanal = 0x7f060070;
        public static final int textbox_einstellungen_lampenmode = 0x7f060071;
        public static final int textbox_einstellungen_ton = 0x7f060072;
        public static final int textbox_einstellungen_vibration = 0x7f060073;
        public static final int textbox_geraetedrehwinkel = 0x7f060074;
        public static final int textbox_geraetedruck = 0x7f060075;
        public static final int textbox_geraetefeuchte = 0x7f060076;
        public static final int textbox_geraetefirmware = 0x7f060077;
        public static final int textbox_geraetetemperatur = 0x7f060078;
        public static final int textbox_lampenhelligkeit = 0x7f060079;
        public static final int textbox_lampenleistung = 0x7f06007a;
        public static final int textbox_lampenregler_temperatur = 0x7f06007b;
        public static final int textbox_lampenregler_wirkungsgrad = 0x7f06007c;
        public static final int textbox_lampenspannung = 0x7f06007d;
        public static final int textbox_lampenstrom = 0x7f06007e;
        public static final int textbox_lampentemperatur = 0x7f06007f;
        public static final int textbox_serial_no = 0x7f060080;
        public static final int textbox_sos = 0x7f060081;
        public static final int time = 0x7f060082;
        public static final int title = 0x7f060083;
        public static final int top = 0x7f060084;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f070000;
        public static final int status_bar_notification_info_maxnum = 0x7f070001;

        private integer() {}
    }

    public static final class layout {
        public static final int main_terminal_screen = 0x7f080000;
        public static final int notification_action = 0x7f080001;
        public static final int notification_action_tombstone = 0x7f080002;
        public static final int notification_media_action = 0x7f080003;
        public static final int notification_media_cancel_action = 0x7f080004;
        public static final int notification_template_big_media = 0x7f080005;
        public static final int notification_template_big_media_custom = 0x7f080006;
        public static final int notification_template_big_media_narrow = 0x7f080007;
        public static final int notification_template_big_media_narrow_custom = 0x7f080008;
        public static final int notification_template_custom_big = 0x7f080009;
        public static final int notification_template_icon_group = 0x7f08000a;
        public static final int notification_template_lines_media = 0x7f08000b;
        public static final int notification_template_media = 0x7f08000c;
        public static final int notification_template_media_custom = 0x7f08000d;
        public static final int notification_template_part_chronometer = 0x7f08000e;
        public static final int notification_template_part_time = 0x7f08000f;
        public static final int scan_list_item = 0x7f080010;
        public static final int scan_list_screen = 0x7f080011;

        private layout() {}
    }

    public static final class menu {
        public static final int main_terminal_menu = 0x7f090000;
        public static final int scan_activity_menu = 0x7f090001;

        private menu() {}
    }

    public static final class mipmap {
        public static final int bluetooth_logo = 0x7f0a0000;

        private mipmap() {}
    }

    public static final class string {
        public static final int about_contents = 0x7f0b0000;
        public static final int about_ok_button = 0x7f0b0001;
        public static final int about_title = 0x7f0b0002;
        public static final int app_name = 0x7f0b0003;
        public static final int autoconnect_cancel_button = 0x7f0b0004;
        public static final int autoconnect_contents = 0x7f0b0005;
        public static final int autoconnect_title = 0x7f0b0006;
        public static final int ble_not_supported = 0x7f0b0007;
        public static final int button_bluetooth = 0x7f0b0008;
        public static final int button_lauti = 0x7f0b0009;
        public static final int button_middle = 0x7f0b000a;
        public static final int button_sos = 0x7f0b000b;
        public static final int button_vibra = 0x7f0b000c;
        public static final int clear = 0x7f0b000d;
        public static final int clear2 = 0x7f0b000e;
        public static final int connected = 0x7f0b000f;
        public static final int connecting = 0x7f0b0010;
        public static final int disconnecting = 0x7f0b0011;
        public static final int enabling_bluetooth = 0x7f0b0012;
        public static final int exit_cancel_button = 0x7f0b0013;
        public static final int exit_contents = 0x7f0b0014;
        public static final int exit_ok_button = 0x7f0b0015;
        public static final int exit_title = 0x7f0b0016;
        public static final int help_contents = 0x7f0b0017;
        public static final int help_ok_button = 0x7f0b0018;
        public static final int help_title = 0x7f0b0019;
        public static final int label_device = 0x7f0b001a;
        public static final int label_incoming = 0x7f0b001b;
        public static final int label_outgoing = 0x7f0b001c;
        public static final int label_state = 0x7f0b001d;
        public static final int lost_cancel_button = 0x7f0b001e;
        public static final int lost_contents = 0x7f0b001f;
        public static final int lost_ok_button = 0x7f0b0020;
        public static final int lost_title = 0x7f0b0021;
        public static final int menu_about = 0x7f0b0022;
        public static final int menu_connect = 0x7f0b0023;
        public static final int menu_disconnect = 0x7f0b0024;
        public static final int menu_english = 0x7f0b0025;
        public static final int menu_exit = 0x7f0b0026;
        public static final int menu_german = 0x7f0b0027;
        public static final int menu_help = 0x7f0b0028;
        public static final int menu_scan = 0x7f0b0029;
        public static final int mldp_not_supported = 0x7f0b002a;
        public static final int no_data = 0x7f0b002b;
        public static final int no_devices_found = 0x7f0b002c;
        public static final int noconnect_cancel_button = 0x7f0b002d;
        public static final int noconnect_contents = 0x7f0b002e;
        public static final int noconnect_ok_button = 0x7f0b002f;
        public static final int noconnect_title = 0x7f0b0030;
        public static final int not_connected = 0x7f0b0031;
        public static final int scan_for_devices = 0x7f0b0032;
        public static final int send = 0x7f0b0033;
        public static final int status_bar_notification_info_overflow = 0x7f0b0034;
        public static final int text_akku_inhalt = 0x7f0b0035;
        public static final int text_akku_leistung = 0x7f0b0036;
        public static final int text_akku_spannung = 0x7f0b0037;
        public static final int text_akku_strom = 0x7f0b0038;
        public static final int text_akku_temperatur = 0x7f0b0039;
        public static final int text_akkuregler_spannung = 0x7f0b003a;
        public static final int text_akkuregler_temperatur = 0x7f0b003b;
        public static final int text_einstellungen_lampenkanal = 0x7f0b003c;
        public static final int text_einstellungen_lampenmode = 0x7f0b003d;
        public static final int text_einstellungen_ton = 0x7f0b003e;
        public static final int text_einstellungen_vibration = 0x7f0b003f;
        public static final int text_geraet = 0x7f0b0040;
        public static final int text_geraete_drehwinkel = 0x7f0b0041;
        public static final int text_geraete_druck = 0x7f0b0042;
        public static final int text_geraete_feuchte = 0x7f0b0043;
        public static final int text_geraete_firmware = 0x7f0b0044;
        public static final int text_geraete_temperatur = 0x7f0b0045;
        public static final int text_laderegler = 0x7f0b0046;
        public static final int text_lampen_helligkeit = 0x7f0b0047;
        public static final int text_lampen_leistung = 0x7f0b0048;
        public static final int text_lampen_spannung = 0x7f0b0049;
        public static final int text_lampen_strom = 0x7f0b004a;
        public static final int text_lampen_temperatur = 0x7f0b004b;
        public static final int text_lampenregler = 0x7f0b004c;
        public static final int text_lampenregler_temperatur = 0x7f0b004d;
        public static final int text_lampenregler_wirkungsgrad = 0x7f0b004e;
        public static final int text_potiwinkel = 0x7f0b004f;
        public static final int text_setting = 0x7f0b0050;
        public static final int text_sos = 0x7f0b0051;
        public static final int text_to_send = 0x7f0b0052;
        public static final int unknown = 0x7f0b0053;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f0c0000;
        public static final int TextAppearance_Compat_Notification = 0x7f0c0001;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0c0002;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0c0003;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c0004;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c0005;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0c0006;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0007;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0c0008;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0009;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0c000a;
        public static final int Theme_Base = 0x7f0c000b;
        public static final int Theme_Sample = 0x7f0c000c;
        public static final int Widget = 0x7f0c000d;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0c000e;
        public static final int Widget_Compat_NotificationActionText = 0x7f0c000f;
        public static final int Widget_SampleMessage = 0x7f0c0010;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0c0011;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout_Layout = {0x010100b3, 0x7f01000b, 0x7f01000c,
                0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout = {0x7f01000a, 0x7f010011};
        public static final int[] FontFamily = {0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f010001, 0x7f010008, 0x7f010009};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        private styleable() {}
    }
}
