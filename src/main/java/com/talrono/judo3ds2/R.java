package com.talrono.judo3ds2;

public final class R {
   private R() {}

   public static final class color {
      public static int bankButtonColor = 2131034147;
      public static int judoColorOnPrimary = 2131034300;
      public static int judoColorOnSecondary = 2131034301;
      public static int judoColorPrimary = 2131034302;
      public static int judoColorSecondary = 2131034303;
      public static int judoDarkGrey = 2131034304;
      public static int judoGrey = 2131034305;
      public static int judoHintTextColor = 2131034306;
      public static int judoLightGrey = 2131034307;
      public static int judoWhite = 2131034308;
      public static int purpleishBlue = 2131034989;
      public static int purpleishBlueTwo = 2131034990;

      private color() {
      }
   }

   public static final class dimen {
      public static int height_1 = 2131099890;
      public static int height_23 = 2131099892;
      public static int height_32 = 2131099894;
      public static int height_40 = 2131099895;
      public static int height_44 = 2131099896;
      public static int min_height_46 = 2131100347;
      public static int min_width_220 = 2131100349;
      public static int min_width_260 = 2131100350;
      public static int radius_4 = 2131100591;
      public static int radius_6 = 2131100592;
      public static int space_14 = 2131100601;
      public static int space_16 = 2131100602;
      public static int space_32 = 2131100606;
      public static int space_40 = 2131100608;
      public static int space_8 = 2131100614;
      public static int text_size_12 = 2131100639;
      public static int text_size_14 = 2131100640;
      public static int text_size_16 = 2131100641;
      public static int text_size_18 = 2131100642;
      public static int text_size_24 = 2131100643;
      public static int width_0 = 2131100653;
      public static int width_1 = 2131100654;
      public static int width_23 = 2131100657;
      public static int width_75 = 2131100660;

      private dimen() {
      }
   }

   public static final class drawable {
      public static int background_toolbar = 2131165317;
      public static int checkbox_selector = 2131165351;
      public static int edit_text_background = 2131165427;
      public static int empty_8_divider = 2131165432;
      public static int ic_card_amex = 2131165467;
      public static int ic_card_maestro = 2131165469;
      public static int ic_card_mastercard = 2131165470;
      public static int ic_checkbox_off = 2131165479;
      public static int ic_checkbox_on = 2131165480;
      public static int ic_diners_club = 2131165486;
      public static int ic_discover = 2131165487;
      public static int ic_jcb = 2131165490;
      public static int ic_minus = 2131165498;
      public static int ic_plus = 2131165505;
      public static int ic_radio_button_off = 2131165507;
      public static int ic_radio_button_on = 2131165508;
      public static int ic_warning = 2131165516;
      public static int radio_button_selector = 2131165613;

      private drawable() {
      }
   }

   public static final class id {
      public static int action_cancel = 2131296316;
      public static int brandingDivider = 2131296408;
      public static int challengeContainer = 2131296470;
      public static int challengeInfoHeaderTextView = 2131296471;
      public static int challengeInfoLabelTextView = 2131296472;
      public static int challengeInfoTextIndicatorImageView = 2131296473;
      public static int challengeInfoTextView = 2131296474;
      public static int challengeInput = 2131296475;
      public static int challengeInputContainer = 2131296476;
      public static int challengeInputDivider = 2131296477;
      public static int challengeTitle = 2131296478;
      public static int challengeWebView = 2131296479;
      public static int continueOobButton = 2131296627;
      public static int ctaButtonsContainer = 2131296637;
      public static int expandInfoExpansionPanel = 2131296743;
      public static int expansionPanelDescription = 2131296748;
      public static int expansionPanelIcon = 2131296749;
      public static int expansionPanelTitle = 2131296750;
      public static int imagesContainer = 2131296830;
      public static int issuerImageView = 2131296841;
      public static int progressBar = 2131297033;
      public static int psImageView = 2131297039;
      public static int resendInformationButton = 2131297054;
      public static int rootContainer = 2131297060;
      public static int scrollView = 2131297077;
      public static int submitAuthenticationButton = 2131297156;
      public static int titleContainer = 2131297280;
      public static int toolbar = 2131297287;
      public static int whitelistingInformationText = 2131297334;
      public static int whitelistingSwitch = 2131297335;
      public static int whitelistingSwitchView = 2131297336;
      public static int whyInfoExpansionPanel = 2131297337;

      private id() {
      }
   }

   public static final class layout {
      public static int base_challenge_layout = 2131492921;
      public static int challenge_activity = 2131492938;
      public static int html_challenge_fragment = 2131493015;
      public static int judo_expansion_panel = 2131493026;
      public static int judo_switch_view = 2131493027;
      public static int judo_toolbar = 2131493028;
      public static int multi_select_challenge_fragment = 2131493089;
      public static int oob_fragment = 2131493108;
      public static int progress_dialog = 2131493138;
      public static int single_select_challenge_fragment = 2131493151;
      public static int text_challenge_fragment = 2131493156;

      private layout() {
      }
   }

   public static final class menu {
      public static int challenge_menu = 2131623936;

      private menu() {
      }
   }

   public static final class string {
      public static int app_name = 2131951657;
      public static int cancel = 2131951695;
      public static int no = 2131952164;
      public static int processing = 2131952190;
      public static int secure_checkout = 2131952218;
      public static int yes = 2131952247;

      private string() {
      }
   }

   public static final class style {
      public static int Divider = 2132017831;
      public static int JudoThreeDSTheme = 2132017863;
      public static int JudoThreeDSTheme_ActionBarTheme = 2132017864;
      public static int JudoThreeDSTheme_ActionMenuTextAppearance = 2132017865;
      public static int JudoThreeDSTheme_Button = 2132017866;
      public static int JudoThreeDSTheme_CheckBox = 2132017867;
      public static int JudoThreeDSTheme_EditText = 2132017868;
      public static int JudoThreeDSTheme_OutlinedButton = 2132017869;
      public static int JudoThreeDSTheme_RadioButton = 2132017870;
      public static int JudoThreeDSTheme_Switch = 2132017871;
      public static int JudoThreeDSTheme_TextView = 2132017872;
      public static int JudoThreeDSTheme_TextView_Heading = 2132017873;
      public static int JudoThreeDSTheme_TextView_Label = 2132017874;
      public static int JudoThreeDSTheme_TextView_PanelDescription = 2132017875;
      public static int JudoThreeDSTheme_TextView_PanelTitle = 2132017876;

      private style() {
      }
   }
}
