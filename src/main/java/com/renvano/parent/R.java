package com.renvano.parent;

public final class R {
  private R() {}

  public static final class color {
    public static int alert_orange_500=0x7f040000;

    public static int alert_red_50=0x7f040001;

    public static int alert_red_500=0x7f040002;

    public static int alert_red_600=0x7f040003;

    public static int alert_yellow_500=0x7f040004;

    public static int bg_window=0x7f040007;

    public static int card_white=0x7f04000a;

    public static int divider=0x7f04000b;

    public static int indigo_400=0x7f04000c;

    public static int indigo_50=0x7f04000d;

    public static int indigo_500=0x7f04000e;

    public static int indigo_600=0x7f04000f;

    public static int purple_500=0x7f040012;

    public static int purple_600=0x7f040013;

    public static int safe_green_500=0x7f040014;

    public static int safe_green_600=0x7f040015;

    public static int text_hint=0x7f040016;

    public static int text_primary=0x7f040017;

    public static int text_secondary=0x7f040018;

    public static int warm_100=0x7f04001b;

    public static int warm_400=0x7f04001c;

    public static int warm_50=0x7f04001d;

    public static int warm_500=0x7f04001e;

    public static int warm_600=0x7f04001f;

    private color() {}
  }

  public static final class dimen {
    public static int card_radius_large=0x7f050000;

    public static int card_radius_medium=0x7f050001;

    public static int card_radius_small=0x7f050002;

    public static int spacing_lg=0x7f050019;

    public static int spacing_md=0x7f05001a;

    public static int spacing_sm=0x7f05001b;

    public static int spacing_xs=0x7f05001c;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_launcher_background=0x7f060006;

    public static int ic_launcher_foreground=0x7f060007;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0a0000;

    public static int ic_launcher_round=0x7f0a0001;

    private mipmap() {}
  }

  public static final class string {
    public static int ai_name=0x7f0b0000;

    public static int ai_subtitle=0x7f0b0001;

    public static int app_name=0x7f0b0003;

    public static int emergency_help=0x7f0b0010;

    public static int emergency_hotline_12355=0x7f0b0011;

    public static int emergency_hotline_bj=0x7f0b0012;

    public static int emergency_hotline_hope=0x7f0b0013;

    public static int role_parent=0x7f0b0053;

    public static int tab_chat=0x7f0b005b;

    public static int tab_home=0x7f0b005c;

    public static int tab_profile=0x7f0b005d;

    private string() {}
  }

  public static final class style {
    public static int Theme_RenvaNoParent=0x7f0c000a;

    public static int Theme_RenvaNoParent_Splash=0x7f0c000b;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules=0x7f0e0000;

    public static int data_extraction_rules=0x7f0e0001;

    private xml() {}
  }
}
