package de.braneren.android.weightlooser;

/**
 * R class
 */
public final class R {
    public static final class array {
        public static final int languages=0x7f040000;
    }
    public static final class attr {
        public static final int backgColor=0x7f010000;
        public static final int marginLeft=0x7f010001;
        public static final int marginRight=0x7f010002;
        public static final int marginTop=0x7f010003;
        public static final int marginBottom=0x7f010004;
        /**  axis color */
        public static final int axisColor=0x7f010005;
        /**
         axis font color
         */
        public static final int aixsTextColor=0x7f010006;
        /**
         aim line color
         */
        public static final int aimLineColor=0x7f010007;
        /**
         graph line color
         */
        public static final int graphLineColor=0x7f010008;
        /**
         graph color
         */
        public static final int graphBackgColor=0x7f010009;
        /**
         graph background line color
         */
        public static final int graphBackgLineColor=0x7f01000a;
    }
    public static final class drawable {
        public static final int bottom_bar=0x7f020000;
        public static final int ic_dialog_alert=0x7f020001;
        public static final int ic_launcher_android=0x7f020002;
        public static final int ic_menu_add=0x7f020003;
        public static final int ic_menu_config=0x7f020004;
        public static final int ic_menu_exit=0x7f020005;
        public static final int ic_menu_graph=0x7f020006;
        public static final int ic_menu_help=0x7f020007;
        public static final int ic_menu_home=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int icon_vodafone=0x7f02000a;
        public static final int popup_inline_error_above=0x7f02000b;
    }
    public static final class id {
        public static final int btnAdd=0x7f070019;
        public static final int btnAddCancel=0x7f07000b;
        public static final int btnAddOK=0x7f07000a;
        public static final int btnAddUser=0x7f07000e;
        public static final int btnAddUserCancel=0x7f070005;
        public static final int btnAddUserOK=0x7f070004;
        public static final int btnConfigCancel=0x7f070013;
        public static final int btnConfigOK=0x7f070012;
        public static final int btnGraph=0x7f07001a;
        public static final int btnOK=0x7f070021;
        public static final int imgTarget=0x7f070016;
        public static final int imgWelcome=0x7f070020;
        /** ListView */
        public static final int lsvWeightRecord=0x7f07001b;
        public static final int rdbFemale=0x7f070003;
        public static final int rdbMale=0x7f070002;
        public static final int rdgGender=0x7f070001;
        public static final int spnLanguage=0x7f07000c;
        public static final int spnUser=0x7f07000d;
        public static final int txtDate=0x7f070006;
        public static final int txtHeight=0x7f07000f;
        public static final int txtInitWeight=0x7f070010;
        public static final int txtName=0x7f070000;
        public static final int txtTargetWeight=0x7f070011;
        public static final int txtWeight=0x7f070007;
        public static final int txvBMIValue=0x7f070008;
        public static final int txvDate=0x7f07001c;
        public static final int txvHealthyStatus=0x7f070009;
        public static final int txvTarget=0x7f070017;
        public static final int txvTargetWeight=0x7f070018;
        public static final int txvWeight=0x7f07001d;
        public static final int txvWelcome=0x7f07001f;
        public static final int title=0x7f07001e;
        public static final int viewChart=0x7f070014;
        /** WebView */
        public static final int wbvHelp=0x7f070015;
    }
    public static final class layout {
        /** Add User */
        public static final int add_user_layout=0x7f030000;
        /** Add Weekly Weight */
        public static final int add_weekly_entry_layout=0x7f030001;
        public static final int config_layout=0x7f030002;
        /** Graph */
        public static final int graph_layout=0x7f030003;
        /** Help */
        public static final int help_layout=0x7f030004;
        /** Home */
        public static final int home_layout=0x7f030005;
        /** Weight List */
        public static final int list_layout=0x7f030006;
        /** Weight List Item */
        public static final int record_listitem_view=0x7f030007;
        public static final int title_view=0x7f030008;
        /** Welcome */
        public static final int welcome_layout=0x7f030009;
    }
    public static final class string {
        public static final int CM=0x7f05000c;
        public static final int KG=0x7f05000b;
        public static final int MSG_CHANGE_INIT_WEIGHT=0x7f050024;
        public static final int MSG_ERROR_HEIGHT=0x7f05001f;
        public static final int MSG_ERROR_INIT_WEIGHT=0x7f050021;
        public static final int MSG_ERROR_TARGET_WEIGHT=0x7f050023;
        public static final int MSG_ERROR_WEIGHT=0x7f050028;
        public static final int MSG_EXIST_USER_NAME=0x7f050026;
        public static final int MSG_INPUT_HEIGHT=0x7f05001e;
        public static final int MSG_INPUT_INIT_WEIGHT=0x7f050020;
        public static final int MSG_INPUT_TARGET_WEIGHT=0x7f050022;
        public static final int MSG_INPUT_USER_NAME=0x7f050025;
        public static final int MSG_INPUT_WEIGHT=0x7f050027;
        public static final int MSG_SELECT_USER=0x7f05001d;
        public static final int add=0x7f050002;
        public static final int addUser=0x7f050018;
        public static final int addUserTitle=0x7f050017;
        public static final int addWeeklyEntryAlert=0x7f05002f;
        /** Application name */
        public static final int app_name=0x7f050000;
        public static final int cancel=0x7f050016;
        public static final int config=0x7f050003;
        public static final int encouragingMsg=0x7f05002d;
        public static final int error=0x7f05002a;
        public static final int female=0x7f05001c;
        public static final int gender=0x7f05001a;
        public static final int graph=0x7f050004;
        public static final int help=0x7f050005;
        public static final int home=0x7f050001;
        public static final int male=0x7f05001b;
        public static final int name=0x7f050019;
        public static final int notice=0x7f050029;
        public static final int ok=0x7f050015;
        public static final int promptLanguage=0x7f05002b;
        public static final int promptUser=0x7f05002c;
        public static final int titleAdd=0x7f050006;
        public static final int titleConfig=0x7f050007;
        public static final int titleGraph=0x7f050008;
        public static final int titleHelp=0x7f050009;
        public static final int txvBMI=0x7f050014;
        public static final int txvDate=0x7f050012;
        public static final int txvHeight=0x7f05000f;
        public static final int txvInitWeight=0x7f050010;
        public static final int txvLanguage=0x7f05000d;
        public static final int txvTarget=0x7f05000a;
        public static final int txvTargetWeight=0x7f050011;
        public static final int txvUser=0x7f05000e;
        public static final int txvWeight=0x7f050013;
        public static final int welcomeMsg=0x7f05002e;
    }
    public static final class style {
        public static final int font_config=0x7f060002;
        public static final int font_home=0x7f060000;
        public static final int font_target=0x7f060001;
    }
    public static final class styleable {
        /**
         Attributes of the LineChartView
         */
        public static final int[] LineChartView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        /**
        * <p>This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#backgColor}
        * attribute's value can be found in the {@link #LineChartView} array.
        * @see #LineChartView
        */
        public static final int LineChartView_backgColor=0;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#marginLeft}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_marginLeft=1;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#marginRight}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_marginRight=2;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#marginTop}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_marginTop=3;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#marginBottom}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_marginBottom=4;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#axisColor}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_axisColor=5;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#aixsTextColor}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_aixsTextColor=6;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#aimLineColor}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_aimLineColor=7;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#graphLineColor}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_graphLineColor=8;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#graphBackgColor}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_graphBackgColor=9;
        /**
          This symbol is the offset where the {@link de.braneren.android.weightlooser.R.attr#graphBackgLineColor}
          attribute's value can be found in the {@link #LineChartView} array.
          @see #LineChartView
          */
        public static final int LineChartView_graphBackgLineColor=10;
    }
}
