package com.example.chaoshi;

public final class R {

    private R() {
        // 资源索引类不允许手动实例化。
    }

    public static final class id {
        public static int action_check_update = 2131230778;

        public static int action_logout = 2131230783;

        public static int addButton = 2131230793;

        public static int alipayButton = 2131230796;

        public static int amountText = 2131230800;

        public static int bottomNavigation = 2131230819;

        public static int cancelButton = 2131230827;

        public static int cashButton = 2131230830;

        public static int categoryInput = 2131230831;

        public static int categoryText = 2131230832;

        public static int costInput = 2131230861;

        public static int dateInput = 2131230868;

        public static int deleteButton = 2131230874;

        public static int detailText = 2131230882;

        public static int editButton = 2131230905;

        public static int emptyText = 2131230910;

        public static int formSubtitleText = 2131230933;

        public static int formTitleText = 2131230934;

        public static int fragmentContainer = 2131230935;

        public static int inventoryValue = 2131230964;

        public static int loginButton = 2131230982;

        public static int menu_inventory = 2131231009;

        public static int menu_products = 2131231010;

        public static int menu_purchase = 2131231011;

        public static int menu_report = 2131231012;

        public static int menu_sales = 2131231013;

        public static int monthProfitValue = 2131231017;

        public static int monthSalesValue = 2131231018;

        public static int nameInput = 2131231050;

        public static int nameText = 2131231051;

        public static int noteInput = 2131231067;

        public static int operatorText = 2131231088;

        public static int otherExpenseInput = 2131231089;

        public static int passwordInput = 2131231099;

        public static int paymentGroup = 2131231103;

        public static int phoneInput = 2131231106;

        public static int priceText = 2131231112;

        public static int productInput = 2131231113;

        public static int productNameText = 2131231114;

        public static int profitHintText = 2131231115;

        public static int progressBar = 2131231116;

        public static int purchasePriceInput = 2131231119;

        public static int quantityInput = 2131231120;

        public static int recordList = 2131231123;

        public static int recyclerView = 2131231125;

        public static int revenueInput = 2131231127;

        public static int saveButton = 2131231135;

        public static int searchInput = 2131231146;

        public static int sellingPriceInput = 2131231160;

        public static int stockInput = 2131231194;

        public static int stockText = 2131231195;

        public static int timeText = 2131231232;

        public static int titleText = 2131231235;

        public static int todayProfitValue = 2131231237;

        public static int todayPurchaseValue = 2131231238;

        public static int todaySalesValue = 2131231239;

        public static int toolbar = 2131231241;

        public static int unitCostInput = 2131231258;

        public static int wechatButton = 2131231271;

        private id() {
        }
    }

    public static final class dimen {
        public static int button_height = 2131099730;

        public static int card_corner = 2131099731;

        public static int screen_padding = 2131100445;

        public static int text_body = 2131100446;

        public static int text_list_main = 2131100447;

        public static int text_list_meta = 2131100448;

        public static int text_small = 2131100449;

        public static int text_subtitle = 2131100450;

        public static int text_title = 2131100451;

        private dimen() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;

        public static int activity_main = 2131427357;

        public static int dialog_adjust_stock = 2131427374;

        public static int dialog_product_form = 2131427375;

        public static int fragment_inventory = 2131427376;

        public static int fragment_products = 2131427377;

        public static int fragment_purchase = 2131427378;

        public static int fragment_report = 2131427379;

        public static int fragment_sales = 2131427380;

        public static int item_product_inventory = 2131427383;

        public static int item_product_manage = 2131427384;

        public static int item_purchase_record = 2131427385;

        public static int item_sales_record = 2131427386;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        public static int main_menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_check_update = 2131755035;

        public static int action_login = 2131755036;

        public static int action_logout = 2131755037;

        public static int api_base_url = 2131755039;

        public static int app_name = 2131755040;

        public static int default_store_name = 2131755059;

        public static int error_invalid_credentials = 2131755062;

        public static int error_login_failed = 2131755063;

        public static int error_not_logged_in = 2131755064;

        public static int error_product_not_found = 2131755065;

        public static int error_server_busy = 2131755066;

        public static int error_server_not_ready = 2131755067;

        public static int error_session_expired = 2131755068;

        public static int hint_password = 2131755073;

        public static int hint_phone = 2131755074;

        public static int inventory_empty = 2131755076;

        public static int inventory_search_hint = 2131755077;

        public static int label_adjust_stock = 2131755079;

        public static int label_first_login = 2131755080;

        public static int label_inventory_cost = 2131755081;

        public static int label_login_subtitle = 2131755082;

        public static int label_login_title = 2131755083;

        public static int label_month_profit = 2131755084;

        public static int label_month_sales = 2131755085;

        public static int label_recent_purchases = 2131755086;

        public static int label_recent_sales = 2131755087;

        public static int label_today_profit = 2131755088;

        public static int label_today_purchase = 2131755089;

        public static int label_today_sales = 2131755090;

        public static int menu_inventory = 2131755129;

        public static int menu_products = 2131755130;

        public static int menu_purchase = 2131755131;

        public static int menu_report = 2131755132;

        public static int menu_sales = 2131755133;

        public static int message_latest_version = 2131755134;

        public static int message_update_downloading = 2131755135;

        public static int message_update_failed = 2131755136;

        public static int message_update_install_failed = 2131755137;

        public static int message_update_permission = 2131755138;

        public static int products_empty = 2131755206;

        public static int purchase_empty = 2131755207;

        public static int sales_empty = 2131755208;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_ChaoShi_Body = 2131820995;

        public static int TextAppearance_ChaoShi_FormTitle = 2131820996;

        public static int TextAppearance_ChaoShi_Hint = 2131820997;

        public static int TextAppearance_ChaoShi_ListMain = 2131820998;

        public static int TextAppearance_ChaoShi_ListMeta = 2131820999;

        public static int TextAppearance_ChaoShi_SectionTitle = 2131821000;

        public static int TextAppearance_ChaoShi_Small = 2131821001;

        public static int TextAppearance_ChaoShi_Subtitle = 2131821002;

        public static int TextAppearance_ChaoShi_Title = 2131821003;

        public static int Theme_ChaoShiManager = 2131821098;

        public static int Widget_ChaoShi_Button = 2131821369;

        public static int Widget_ChaoShi_Button_Compact = 2131821370;

        public static int Widget_ChaoShi_Button_Secondary = 2131821371;

        public static int Widget_ChaoShi_Card = 2131821372;

        public static int Widget_ChaoShi_TextInputLayout = 2131821373;

        private style() {
        }
    }

    public static final class color {
        public static int border_blue = 2131034145;

        public static int card_background = 2131034156;

        public static int danger_red = 2131034161;

        public static int page_background = 2131034866;

        public static int primary_blue = 2131034867;

        public static int primary_blue_dark = 2131034868;

        public static int text_primary = 2131034889;

        public static int text_secondary = 2131034890;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_form_header = 2131165305;

        public static int ic_inventory = 2131165328;

        public static int ic_launcher_foreground = 2131165330;

        public static int ic_products = 2131165338;

        public static int ic_purchase = 2131165339;

        public static int ic_report = 2131165340;

        public static int ic_sales = 2131165341;

        private drawable() {
        }
    }
}
