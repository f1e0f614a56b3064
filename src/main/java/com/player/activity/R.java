package com.player.activity;

/** 自动生成R.java类 */
public final class R {
    public static final class anim {
        public static final int left_in=0x7f040000;
        public static final int left_out=0x7f040001;
        public static final int right_in=0x7f040002;
        public static final int right_out=0x7f040003;
        public static final int slide_in_left=0x7f040004;
        public static final int slide_in_right=0x7f040005;
        public static final int slide_in_top=0x7f040006;
        public static final int slide_left=0x7f040007;
        public static final int slide_out_down=0x7f040008;
        public static final int slide_out_left=0x7f040009;
        public static final int slide_out_right=0x7f04000a;
        public static final int slide_right=0x7f04000b;
        public static final int zoom_enter=0x7f04000c;
        public static final int zoom_exit=0x7f04000d;
        public static final int zoomin=0x7f04000e;
        public static final int zoomout=0x7f04000f;
    }

    public static final class array {
        public static final int fileOperationList=0x7f070001;
        public static final int listingOperationList=0x7f070000;
        public static final int listingfileOperationList=0x7f070002;
        public static final int playModel=0x7f070003;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bigGreen=0x7f050009;
        public static final int gray=0x7f050006;
        public static final int green=0x7f050008;
        public static final int indexBackground=0x7f050000;
        public static final int litter_red=0x7f050005;
        public static final int loginEditBackground=0x7f050002;
        public static final int loginTextColor=0x7f050001;
        public static final int tableBorder=0x7f050004;
        public static final int transparent=0x7f050007;
        public static final int yellow=0x7f050003;
    }

    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int add_layoutbg=0x7f020001;
        public static final int all=0x7f020002;
        public static final int dialog_bg=0x7f020007;
        public static final int ic_launcher=0x7f020003;
        public static final int listing_img=0x7f020004;
        public static final int mylisting=0x7f020005;
        public static final int transparent_background=0x7f020006;
    }

    public static final class id {
        public static final int adView=0x7f090000;
        public static final int addMyListing=0x7f090006;
        public static final int border=0x7f090002;
        public static final int fileList=0x7f090001;
        public static final int fileSize=0x7f090005;
        public static final int itemDesc=0x7f090004;
        public static final int itemImg=0x7f090003;
        public static final int textName=0x7f090008;
        public static final int video=0x7f090007;
    }

    public static final class layout {
        public static final int adview=0x7f030000;
        public static final int file_list=0x7f030001;
        public static final int file_list_item=0x7f030002;
        public static final int listing_list_item=0x7f030003;
        public static final int main=0x7f030004;
        public static final int my_listing=0x7f030005;
        public static final int paly_file=0x7f030006;
        public static final int single_text=0x7f030007;
    }

    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int cancel=0x7f060004;
        public static final int exitStr=0x7f060005;
        public static final int exitToastMsg=0x7f060007;
        public static final int fileNoExsit=0x7f06000e;
        public static final int firstFileToastMsg=0x7f060010;
        public static final int hello=0x7f060000;
        public static final int helpInfo=0x7f060002;
        public static final int helpStr=0x7f060009;
        public static final int helpTitle=0x7f06000a;
        public static final int lastFileToastMsg=0x7f06000f;
        public static final int noExsitVideoFile=0x7f06000c;
        public static final int ok=0x7f060003;
        public static final int playErrorMsg=0x7f06000d;
        public static final int playModelStr=0x7f06000b;
        public static final int setStr=0x7f060008;
        public static final int toast=0x7f060006;
    }

    public static final class style {
        public static final int calendarDialog=0x7f080000;
        public static final int height_full=0x7f080004;
        public static final int layout_full=0x7f080002;
        public static final int layout_horizontal=0x7f080006;
        public static final int layout_vertical=0x7f080007;
        public static final int layout_wrap=0x7f080005;
        public static final int myDialog=0x7f080001;
        public static final int width_full=0x7f080003;
    }
}
