/*
 * Turns a layout resource id and a view into the matching ViewDataBinding object, and maps tags
 * and variable ids back to layout ids and names. The static layoutIds table gives each of 122
 * layouts a dense local id. getDataBinder looks that id up, requires a tag on the view, splits
 * local ids into groups of 50 and calls one of three create methods, whose switch compares the tag
 * with the expected layout string and constructs the binding class. The table and the switches
 * must agree: an id with no case returns null, while a wrong tag throws. getLayoutId goes from a
 * tag string to a layout id by reflection on R.layout, convertBrIdToString searches the public
 * fields of BR, and collectDependencies lists three further mappers.
 */
package com.tallafen.visitor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import binding.InmateChooserAccountFragmentComponent;
import binding.VideoViewFragmentBinding;
import binding.ItemNameBinding;
import binding.PopupTransferBinding;
import binding.DialogConfirmGeneralFundsBinding;
import binding.FragmentLoginBinding;
import binding.FragmentVisitDetailsBinding;
import app.ui.binding.ItemNotificationBindingImpl;
import app.ui.binding.StepperViewBindingImpl;
import app.ui.binding.DialogContactUsBinding;
import app.ui.binding.FragmentManualRechargeBinding;
import app.ui.binding.FragmentVisitsBindingImpl;
import app.ui.binding.ItemPendingConnectionBinding;
import app.ui.binding.ViewStatusBindingImpl;
import binding.DialogInputBinding;
import binding.FragmentMediaChooserBinding;
import binding.FragmentWelcomeSlideBinding;
import binding.ItemQuestionBinding;
import binding.ViewTernaryBinding;
import binding.DialogProgressBinding;
import binding.HideMessageDescriptionViewBinding;
import binding.ItemSimpleListBinding;
import binding.WelcomeStepperBinding;
import binding.DialogRecognizedNamesBinding;
import binding.NestedEditPhotosFragmentComponent;
import binding.IdRecognitionHintBinding;
import binding.ItemSimpleListDarkBinding;
import binding.DialogSourcePickerBinding;
import binding.FragmentNotificationSettingsBinding;
import binding.ItemAnswerBinding;
import binding.ItemSlotBinding;
import binding.DialogTermsBinding;
import binding.NotificationListFragmentComponent;
import binding.ItemChatNotificationBinding;
import binding.ItemSpinnerBigBinding;
import app.ui.binding.FragmentAccountBindingImpl;
import app.ui.binding.FragmentPayNearMeBindingImpl;
import app.ui.binding.ItemSpinnerBindingImpl;
import app.databinding.FragmentPayNearMeCardBindingImpl;
import app.ui.binding.ItemTutorialBindingImpl;
import app.ui.binding.FragmentAddCardBindingImpl;
import app.ui.binding.FragmentPayNearMeViewerBindingImpl;
import binding.ItemDateHeaderBinding;
import app.ui.binding.ItemVideoBindingImpl;
import app.ui.binding.FragmentAddConnectionBindingImpl;
import app.ui.binding.FragmentPendingMivatiaBindingImpl;
import binding.ItemDayBinding;
import app.ui.binding.ItemVideoCallBinding;
import app.ui.binding.FragmentChooseFundsBindingImpl;
import app.ui.binding.FragmentRecoverUserCredentialsBindingImpl;
import app.ui.binding.ItemGalleryItemSmallBindingImpl;
import app.ui.binding.ItemVisitBindingImpl;
import app.ui.binding.FragmentCodeVerifyBindingImpl;
import app.ui.binding.FragmentReportBugBindingImpl;
import app.ui.binding.ItemGifBindingImpl;
import app.ui.binding.ItemVisitorHiddenMessageBindingImpl;
import app.ui.binding.ActivityIncomingCallBindingImpl;
import app.ui.binding.CallBackgroundBindingImpl;
import app.ui.binding.FragmentConversationListBindingImpl;
import app.ui.binding.FragmentSignUp1BindingImpl;
import app.ui.binding.ItemImageBindingImpl;
import app.databinding.ItemVisitorImageMessageBindingImpl;
import app.ui.binding.FragmentDateChooserBindingImpl;
import app.ui.binding.FragmentSignUp2BindingImpl;
import app.ui.binding.ItemInmateApprovedNotificationBindingImpl;
import app.databinding.ItemVisitorVoiceMessageBindingImpl;
import app.ui.binding.ActivityMainBindingImpl;
import app.ui.binding.FragmentDocumentCropBindingImpl;
import app.ui.binding.FragmentSignUp4BindingImpl;
import app.ui.binding.ItemInmateBindingImpl;
import app.ui.binding.LayoutActionsBindingImpl;
import app.ui.binding.ActivitySplashBindingImpl;
import app.ui.binding.FragmentFaceRecognitionBindingImpl;
import app.ui.binding.FragmentTabBindingImpl;
import app.ui.binding.ItemInmateHiddenMessageBindingImpl;
import app.ui.binding.LayoutAttachMenuBindingImpl;
import app.ui.binding.ActivityWelcomeBinding;
import app.ui.binding.FragmentFlowBindingImpl;
import app.ui.binding.FragmentTermConditionsBinding;
import app.databinding.ItemInmateImageMessageBindingImpl;
import app.ui.binding.LayoutCheckConnectionBindingImpl;
import app.ui.binding.BugReportRadioGroupBindingImpl;
import app.ui.binding.FragmentHelpBindingImpl;
import app.ui.binding.FragmentTestVideoBindingImpl;
import app.ui.binding.ItemInmateOverviewBindingImpl;
import app.ui.binding.LayoutEditPhotosBindingImpl;
import app.ui.binding.DetailScreenBindingImpl;
import app.ui.binding.FragmentTimeChooserBindingImpl;
import app.ui.binding.ItemInmateSummaryBindingImpl;
import app.ui.binding.LayoutHeaderBindingImpl;
import app.ui.binding.CallMessagesBindingImpl;
import app.ui.binding.FragmentIdRecognitionBindingImpl;
import app.ui.binding.FragmentTransferFundsBindingImpl;
import app.ui.binding.ItemInmateTransferBindingImpl;
import app.ui.binding.LayoutMainMenuBindingImpl;
import app.ui.binding.CallNotificationDarkBindingImpl;
import app.ui.binding.FragmentImageViewBindingImpl;
import app.ui.binding.FragmentTutorialsBindingImpl;
import app.databinding.ItemInmateVoiceMessageBindingImpl;
import app.ui.binding.LayoutMessageCenterIconBindingImpl;
import app.ui.binding.CallNotificationLightBindingImpl;
import app.ui.binding.FragmentIncomingCallBindingImpl;
import app.ui.binding.FragmentTwilioCallBindingImpl;
import app.ui.binding.ItemLargeMediaViewBindingImpl;
import app.ui.binding.LayoutNotificationCollapsedBindingImpl;
import app.ui.binding.CallItemBindingImpl;
import app.ui.binding.FragmentInmateChooserBindingImpl;
import app.ui.binding.FragmentVerifyMethodBindingImpl;
import app.ui.binding.ItemLowBalanceBindingImpl;
import app.ui.binding.LayoutNotificationExpandedBindingImpl;
import app.ui.binding.ChatWarningMessageBindingImpl;
import app.ui.binding.FragmentInmateDetailBindingImpl;
import app.ui.binding.FragmentVideoRecordBindingImpl;
import app.ui.binding.ItemMonthBindingImpl;
import app.ui.binding.LayoutServerErrorBindingImpl;
import app.ui.binding.DialogConfirmBindingImpl;

/**
 * Holds no instance state: the only field is the static layoutIds table, which the static
 * initializer fills once and later code only reads. The public methods override DataBinderMapper,
 * and the three create methods are private helpers called only from the single-view getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are dense local ids from 1 to 122. The initial
   * capacity of 122 equals the number of entries, so the static block fills it without growing it.
   * Zero is never stored as a value, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not our layout".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(122);

  static  {
    // Values run from 1 in alphabetical order of layout name up to welcome_stepper at 121, the
    // same order as the cases in the three create methods, which makes a missing or shifted number
    // easy to spot. getDataBinder uses only the stored value, not the order of these puts.
    layoutIds.put(R.layout.activity_incoming_call, 1);
    // activity_login here and fragment_login at 40 are separate keys with separate local ids, and
    // their cases construct different classes, app.ui.binding.ActivityLoginBindingImpl and
    // FragmentLoginBinding, so changing one layout's binding does not touch the other.
    layoutIds.put(R.layout.activity_login, 2);
    layoutIds.put(R.layout.activity_main, 3);
    layoutIds.put(R.layout.activity_splash, 4);
    layoutIds.put(R.layout.activity_welcome, 5);
    layoutIds.put(R.layout.bug_report_radio_group, 6);
    layoutIds.put(R.layout.call_background, 7);
    layoutIds.put(R.layout.call_messages, 8);
    layoutIds.put(R.layout.call_notification_dark, 9);
    layoutIds.put(R.layout.call_notification_light, 10);
    layoutIds.put(R.layout.call_view, 11);
    layoutIds.put(R.layout.chat_warning_message, 12);
    layoutIds.put(R.layout.dialog_confirm, 13);
    layoutIds.put(R.layout.dialog_confirm_general_funds, 14);
    layoutIds.put(R.layout.dialog_contact_us, 15);
    layoutIds.put(R.layout.dialog_input, 16);
    layoutIds.put(R.layout.dialog_progress, 17);
    layoutIds.put(R.layout.dialog_recognized_names, 18);
    layoutIds.put(R.layout.dialog_source_picker, 19);
    layoutIds.put(R.layout.dialog_terms, 20);
    layoutIds.put(R.layout.fragment_account, 21);
    layoutIds.put(R.layout.fragment_add_card, 22);
    layoutIds.put(R.layout.fragment_add_connection, 23);
    layoutIds.put(R.layout.fragment_choose_funds, 24);
    layoutIds.put(R.layout.fragment_code_verify, 25);
    layoutIds.put(R.layout.fragment_conversation, 26);
    layoutIds.put(R.layout.fragment_conversation_list, 27);
    layoutIds.put(R.layout.fragment_date_chooser, 28);
    layoutIds.put(R.layout.fragment_document_crop, 29);
    layoutIds.put(R.layout.fragment_face_recognition, 30);
    layoutIds.put(R.layout.fragment_flow, 31);
    layoutIds.put(R.layout.fragment_help, 32);
    // Local id 33 lands in group 0 because (33 - 1) / 50 = 0. Its case in createBindingGroupOne
    // builds DetailScreenBindingImpl, the class that detail_screen at 122 also builds from
    // createBindingGroupThree.
    layoutIds.put(R.layout.fragment_home, 33);
    layoutIds.put(R.layout.fragment_id_recognition, 34);
    layoutIds.put(R.layout.fragment_image_view, 35);
    layoutIds.put(R.layout.fragment_incoming_call, 36);
    layoutIds.put(R.layout.fragment_inmate_chooser, 37);
    layoutIds.put(R.layout.fragment_inmate_detail, 38);
    layoutIds.put(R.layout.fragment_lanvozo_call, 39);
    layoutIds.put(R.layout.fragment_login, 40);
    layoutIds.put(R.layout.fragment_manual_recharge, 41);
    layoutIds.put(R.layout.fragment_media_chooser, 42);
    layoutIds.put(R.layout.fragment_media_slider, 43);
    layoutIds.put(R.layout.fragment_network_error, 44);
    layoutIds.put(R.layout.fragment_notification_settings, 45);
    layoutIds.put(R.layout.fragment_notifications, 46);
    layoutIds.put(R.layout.fragment_pay_near_me, 47);
    layoutIds.put(R.layout.fragment_pay_near_me_card, 48);
    layoutIds.put(R.layout.fragment_pay_near_me_viewer, 49);
    // Id 50 is the last of group 0, since (50 - 1) / 50 = 0. fragment_recover_user_credentials on
    // the next line gets 51, and 50 / 50 = 1 sends it to createBindingGroupTwo. A renumbering that
    // crosses this boundary must also move the case between the two methods.
    layoutIds.put(R.layout.fragment_pending_mivatia, 50);
    layoutIds.put(R.layout.fragment_recover_user_credentials, 51);
    layoutIds.put(R.layout.fragment_report_bug, 52);
    layoutIds.put(R.layout.fragment_sign_up1, 53);
    layoutIds.put(R.layout.fragment_sign_up2, 54);
    layoutIds.put(R.layout.fragment_sign_up4, 55);
    layoutIds.put(R.layout.fragment_tab, 56);
    layoutIds.put(R.layout.fragment_term_conditions, 57);
    layoutIds.put(R.layout.fragment_test_video, 58);
    layoutIds.put(R.layout.fragment_time_chooser, 59);
    layoutIds.put(R.layout.fragment_transfer_funds, 60);
    layoutIds.put(R.layout.fragment_tutorials, 61);
    layoutIds.put(R.layout.fragment_twilio_call, 62);
    layoutIds.put(R.layout.fragment_verify_method, 63);
    layoutIds.put(R.layout.fragment_video_record, 64);
    layoutIds.put(R.layout.fragment_video_view, 65);
    layoutIds.put(R.layout.fragment_visit_details, 66);
    layoutIds.put(R.layout.fragment_visits, 67);
    layoutIds.put(R.layout.fragment_welcome_slide, 68);
    layoutIds.put(R.layout.hide_message_description_view, 69);
    layoutIds.put(R.layout.id_recognition_hint, 70);
    layoutIds.put(R.layout.item_answer, 71);
    layoutIds.put(R.layout.item_chat_notification, 72);
    layoutIds.put(R.layout.item_contact_inmate, 73);
    layoutIds.put(R.layout.item_conversation, 74);
    layoutIds.put(R.layout.item_date_header, 75);
    layoutIds.put(R.layout.item_day, 76);
    layoutIds.put(R.layout.item_gallery_item_small, 77);
    layoutIds.put(R.layout.item_gif, 78);
    layoutIds.put(R.layout.item_image, 79);
    layoutIds.put(R.layout.item_inmate, 80);
    layoutIds.put(R.layout.item_inmate_approved_notification, 81);
    layoutIds.put(R.layout.item_inmate_hidden_message, 82);
    layoutIds.put(R.layout.item_inmate_image_message, 83);
    layoutIds.put(R.layout.item_inmate_overview, 84);
    layoutIds.put(R.layout.item_inmate_summary, 85);
    layoutIds.put(R.layout.item_inmate_transfer, 86);
    layoutIds.put(R.layout.item_inmate_voice_message, 87);
    layoutIds.put(R.layout.item_large_media_view, 88);
    layoutIds.put(R.layout.item_low_balance, 89);
    layoutIds.put(R.layout.item_month, 90);
    layoutIds.put(R.layout.item_name, 91);
    layoutIds.put(R.layout.item_notification, 92);
    layoutIds.put(R.layout.item_pending_connection, 93);
    layoutIds.put(R.layout.item_question, 94);
    layoutIds.put(R.layout.item_simple_list, 95);
    layoutIds.put(R.layout.item_simple_list_dark, 96);
    layoutIds.put(R.layout.item_slot, 97);
    layoutIds.put(R.layout.item_spinner, 98);
    layoutIds.put(R.layout.item_spinner_big, 99);
    // Id 100 is the last of group 1, since (100 - 1) / 50 = 1. item_video at 101 gives 100 / 50 =
    // 2 and is the first id handled by createBindingGroupThree.
    layoutIds.put(R.layout.item_tutorial, 100);
    layoutIds.put(R.layout.item_video, 101);
    layoutIds.put(R.layout.item_video_call, 102);
    layoutIds.put(R.layout.item_visit, 103);
    layoutIds.put(R.layout.item_visitor_hidden_message, 104);
    layoutIds.put(R.layout.item_visitor_image_message, 105);
    layoutIds.put(R.layout.item_visitor_voice_message, 106);
    layoutIds.put(R.layout.layout_actions, 107);
    layoutIds.put(R.layout.layout_attach_menu, 108);
    layoutIds.put(R.layout.layout_check_connection, 109);
    layoutIds.put(R.layout.layout_edit_photos, 110);
    layoutIds.put(R.layout.layout_header, 111);
    layoutIds.put(R.layout.layout_main_menu, 112);
    layoutIds.put(R.layout.layout_message_center_icon, 113);
    layoutIds.put(R.layout.layout_notification_collapsed, 114);
    layoutIds.put(R.layout.layout_notification_expanded, 115);
    layoutIds.put(R.layout.layout_server_error, 116);
    layoutIds.put(R.layout.popup_transfer, 117);
    layoutIds.put(R.layout.stepper_view, 118);
    layoutIds.put(R.layout.view_status, 119);
    layoutIds.put(R.layout.view_ternary, 120);
    // 121 gives (121 - 1) / 50 = 2, so createBindingGroupThree handles it. Ids 101 to 150 all
    // land in that group, so adding an id here without adding its case there makes getDataBinder
    // return null for that layout.
    layoutIds.put(R.layout.welcome_stepper, 121);
    // This is the highest local id: the home screen's layout, bound like fragment_home.
    layoutIds.put(R.layout.detail_screen, 122);
  }

  /**
   * Builds the binding for local ids 1 to 50, which getDataBinder sends here when (id - 1) / 50 is
   * 0. Each case accepts only the exact string "layout/<name>_0" for its own layout and otherwise
   * throws IllegalArgumentException with the received tag in the message. A known layout with an
   * unexpected tag, including another layout's tag, therefore fails instead of falling back. Every
   * id from 1 to 50 has a case, so the current table never reaches the closing null.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
       int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Calling equals on the literal rather than on tag lets the tag be any Object: a tag that is
      // not a String is simply unequal and ends in the throw below, with no cast needed.
      // getDataBinder has already rejected a null tag before any case runs.
      case  1: {
        if ("layout/activity_incoming_call_0".equals(tag)) {
          return new ActivityIncomingCallBindingImpl(component, view);
        }
        // The message names the layout and appends the received tag. A view tagged
        // "layout/activity_main_0" that reaches this case reports that string, showing the tag the
        // view actually carried.
        throw new IllegalArgumentException("The tag for activity_incoming_call is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_login_0".equals(tag)) {
          // Written with its full package because ActivityLoginBindingImpl is not among the
          // imports. The other package-qualified class names in the three switches have the same
          // reason, except the one at item_visitor_hidden_message.
          return new app.ui.binding.ActivityLoginBindingImpl(component, view);
        }
        // Throwing here rather than returning null matters because getDataBinder passes on
        // whatever this method returns, and a null would look the same as a layout this mapper
        // does not bind.
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/bug_report_radio_group_0".equals(tag)) {
          return new BugReportRadioGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bug_report_radio_group is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/call_background_0".equals(tag)) {
          return new CallBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_background is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/call_messages_0".equals(tag)) {
          return new CallMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_messages is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/call_notification_dark_0".equals(tag)) {
          return new CallNotificationDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_notification_dark is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/call_notification_light_0".equals(tag)) {
          return new CallNotificationLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_notification_light is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/call_view_0".equals(tag)) {
          return new app.databinding.CallViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_view is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/chat_warning_message_0".equals(tag)) {
          return new ChatWarningMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_warning_message is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/dialog_confirm_0".equals(tag)) {
          return new DialogConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/dialog_confirm_general_funds_0".equals(tag)) {
          return new DialogConfirmGeneralFundsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_general_funds is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/dialog_contact_us_0".equals(tag)) {
          return new DialogContactUsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_contact_us is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/dialog_input_0".equals(tag)) {
          return new DialogInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/dialog_progress_0".equals(tag)) {
          return new DialogProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/dialog_recognized_names_0".equals(tag)) {
          return new DialogRecognizedNamesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recognized_names is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/dialog_source_picker_0".equals(tag)) {
          return new DialogSourcePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_source_picker is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/dialog_terms_0".equals(tag)) {
          return new DialogTermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_terms is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new FragmentAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_add_card_0".equals(tag)) {
          return new FragmentAddCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_add_connection_0".equals(tag)) {
          return new FragmentAddConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_connection is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_choose_funds_0".equals(tag)) {
          return new FragmentChooseFundsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_funds is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/fragment_code_verify_0".equals(tag)) {
          return new FragmentCodeVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_code_verify is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_conversation_0".equals(tag)) {
          return new app.databinding.FragmentConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_conversation_list_0".equals(tag)) {
          return new FragmentConversationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation_list is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_date_chooser_0".equals(tag)) {
          return new FragmentDateChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_date_chooser is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/fragment_document_crop_0".equals(tag)) {
          return new FragmentDocumentCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_document_crop is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_face_recognition_0".equals(tag)) {
          return new FragmentFaceRecognitionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face_recognition is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_flow_0".equals(tag)) {
          return new FragmentFlowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_flow is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_help_0".equals(tag)) {
          return new FragmentHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
      }
      // fragment_home's case constructs DetailScreenBindingImpl, the class that case 122
      // constructs for detail_screen in createBindingGroupThree. The two cases differ only in the
      // tag string they accept, so a change to that class's constructor affects both layouts.
      case  33: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new DetailScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/fragment_id_recognition_0".equals(tag)) {
          return new FragmentIdRecognitionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_id_recognition is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/fragment_image_view_0".equals(tag)) {
          return new FragmentImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_view is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fragment_incoming_call_0".equals(tag)) {
          return new FragmentIncomingCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_incoming_call is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/fragment_inmate_chooser_0".equals(tag)) {
          return new FragmentInmateChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inmate_chooser is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/fragment_inmate_detail_0".equals(tag)) {
          return new FragmentInmateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inmate_detail is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/fragment_lanvozo_call_0".equals(tag)) {
          return new app.databinding.FragmentLanvozoCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lanvozo_call is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/fragment_manual_recharge_0".equals(tag)) {
          return new FragmentManualRechargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_recharge is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/fragment_media_chooser_0".equals(tag)) {
          return new FragmentMediaChooserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_chooser is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/fragment_media_slider_0".equals(tag)) {
          return new app.databinding.FragmentMediaSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_slider is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/fragment_network_error_0".equals(tag)) {
          // The class for fragment_network_error is NestedEditPhotosFragmentComponent. Its name
          // does not follow the layout name, so this case is the place that ties the two together.
          return new NestedEditPhotosFragmentComponent(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_network_error is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/fragment_notification_settings_0".equals(tag)) {
          return new FragmentNotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          // Likewise, fragment_notifications is bound by NotificationListFragmentComponent rather
          // than a class named after the layout.
          return new NotificationListFragmentComponent(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/fragment_pay_near_me_0".equals(tag)) {
          return new FragmentPayNearMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_near_me is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/fragment_pay_near_me_card_0".equals(tag)) {
          return new FragmentPayNearMeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_near_me_card is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/fragment_pay_near_me_viewer_0".equals(tag)) {
          return new FragmentPayNearMeViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_near_me_viewer is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/fragment_pending_mivatia_0".equals(tag)) {
          return new FragmentPendingMivatiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pending_mivatia is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 100. For example, item_slot at 97 gives (97 - 1) / 50 =
   * 1 in getDataBinder and reaches case 97 here. The tag check and IllegalArgumentException follow
   * the same rule as createBindingGroupOne, and every id from 51 to 100 has a case, so the current
   * table never reaches the closing null.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
       int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  51: {
        if ("layout/fragment_recover_user_credentials_0".equals(tag)) {
          return new FragmentRecoverUserCredentialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recover_user_credentials is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/fragment_report_bug_0".equals(tag)) {
          return new FragmentReportBugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_bug is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/fragment_sign_up1_0".equals(tag)) {
          return new FragmentSignUp1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_up1 is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/fragment_sign_up2_0".equals(tag)) {
          return new FragmentSignUp2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_up2 is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/fragment_sign_up4_0".equals(tag)) {
          return new FragmentSignUp4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_up4 is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/fragment_tab_0".equals(tag)) {
          return new FragmentTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/fragment_term_conditions_0".equals(tag)) {
          return new FragmentTermConditionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_term_conditions is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/fragment_test_video_0".equals(tag)) {
          return new FragmentTestVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_video is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/fragment_time_chooser_0".equals(tag)) {
          return new FragmentTimeChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_time_chooser is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/fragment_transfer_funds_0".equals(tag)) {
          return new FragmentTransferFundsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transfer_funds is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/fragment_tutorials_0".equals(tag)) {
          return new FragmentTutorialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorials is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/fragment_twilio_call_0".equals(tag)) {
          return new FragmentTwilioCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_twilio_call is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/fragment_verify_method_0".equals(tag)) {
          return new FragmentVerifyMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_method is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/fragment_video_record_0".equals(tag)) {
          return new FragmentVideoRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_record is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/fragment_video_view_0".equals(tag)) {
          // fragment_video_view is bound by VideoViewFragmentBinding from the binding package,
          // whose word order differs from the layout name.
          return new VideoViewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_view is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/fragment_visit_details_0".equals(tag)) {
          return new FragmentVisitDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_visit_details is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/fragment_visits_0".equals(tag)) {
          return new FragmentVisitsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_visits is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/fragment_welcome_slide_0".equals(tag)) {
          return new FragmentWelcomeSlideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome_slide is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/hide_message_description_view_0".equals(tag)) {
          return new HideMessageDescriptionViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hide_message_description_view is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/id_recognition_hint_0".equals(tag)) {
          return new IdRecognitionHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for id_recognition_hint is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/item_answer_0".equals(tag)) {
          return new ItemAnswerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_answer is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/item_chat_notification_0".equals(tag)) {
          return new ItemChatNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_notification is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/item_contact_inmate_0".equals(tag)) {
          // ItemContactInmateBinding here and ItemConversationBinding in the next case are written
          // with their binding package because neither is imported.
          return new binding.ItemContactInmateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_inmate is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/item_conversation_0".equals(tag)) {
          return new binding.ItemConversationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/item_date_header_0".equals(tag)) {
          return new ItemDateHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_date_header is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/item_day_0".equals(tag)) {
          return new ItemDayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_day is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/item_gallery_item_small_0".equals(tag)) {
          return new ItemGalleryItemSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery_item_small is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/item_gif_0".equals(tag)) {
          return new ItemGifBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gif is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/item_image_0".equals(tag)) {
          return new ItemImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/item_inmate_0".equals(tag)) {
          return new ItemInmateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/item_inmate_approved_notification_0".equals(tag)) {
          return new ItemInmateApprovedNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate_approved_notification is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/item_inmate_hidden_message_0".equals(tag)) {
          // item_inmate_hidden_message is bound by app.databinding.ItemHiddenMessageBinding,
          // written with its package because it is not imported.
          return new app.databinding.ItemHiddenMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate_hidden_message is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/item_inmate_image_message_0".equals(tag)) {
          return new ItemInmateImageMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate_image_message is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/item_inmate_overview_0".equals(tag)) {
          return new ItemInmateOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate_overview is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/item_inmate_summary_0".equals(tag)) {
          return new ItemInmateSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate_summary is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/item_inmate_transfer_0".equals(tag)) {
          return new ItemInmateTransferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate_transfer is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/item_inmate_voice_message_0".equals(tag)) {
          return new ItemInmateVoiceMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inmate_voice_message is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/item_large_media_view_0".equals(tag)) {
          return new ItemLargeMediaViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_large_media_view is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/item_low_balance_0".equals(tag)) {
          return new ItemLowBalanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_low_balance is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/item_month_0".equals(tag)) {
          return new ItemMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_month is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/item_name_0".equals(tag)) {
          return new ItemNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_name is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/item_pending_connection_0".equals(tag)) {
          return new ItemPendingConnectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pending_connection is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/item_question_0".equals(tag)) {
          return new ItemQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/item_simple_list_0".equals(tag)) {
          return new ItemSimpleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_list is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/item_simple_list_dark_0".equals(tag)) {
          return new ItemSimpleListDarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_list_dark is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/item_slot_0".equals(tag)) {
          return new ItemSlotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_slot is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/item_spinner_0".equals(tag)) {
          return new ItemSpinnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spinner is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/item_spinner_big_0".equals(tag)) {
          return new ItemSpinnerBigBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spinner_big is invalid. Received: " + tag);
      }
      case  100: {
        if ("layout/item_tutorial_0".equals(tag)) {
          return new ItemTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tutorial is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Handles local ids 101 to 122, the part of group 2 that layoutIds uses now. Group 2 covers ids
   * up to 150, so new layouts numbered 123 to 150 belong in this switch.
   */
  private final ViewDataBinding createBindingGroupThree(DataBindingComponent component, View view,
       int localizedLayoutId, Object tag) {
    // The cases must match the values put into layoutIds for 101 to 122. A local id in 101 to 150
    // with no case here gives null.
    switch(localizedLayoutId) {
      case  101: {
        if ("layout/item_video_0".equals(tag)) {
          return new ItemVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/item_video_call_0".equals(tag)) {
          return new ItemVideoCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_call is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/item_visit_0".equals(tag)) {
          return new ItemVisitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visit is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/item_visitor_hidden_message_0".equals(tag)) {
          // The package name picks app.databinding.ItemVisitorHiddenMessageBindingImpl, a
          // different class from the imported app.ui.binding.ItemVisitorHiddenMessageBindingImpl
          // that has the same simple name. Dropping the qualifier would make this case build the
          // imported class instead.
          return new app.databinding.ItemVisitorHiddenMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visitor_hidden_message is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/item_visitor_image_message_0".equals(tag)) {
          return new ItemVisitorImageMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visitor_image_message is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/item_visitor_voice_message_0".equals(tag)) {
          return new ItemVisitorVoiceMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visitor_voice_message is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/layout_actions_0".equals(tag)) {
          return new LayoutActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_actions is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/layout_attach_menu_0".equals(tag)) {
          return new LayoutAttachMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_attach_menu is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/layout_check_connection_0".equals(tag)) {
          return new LayoutCheckConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_check_connection is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/layout_edit_photos_0".equals(tag)) {
          return new LayoutEditPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_photos is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/layout_header_0".equals(tag)) {
          return new LayoutHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/layout_main_menu_0".equals(tag)) {
          return new LayoutMainMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_menu is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/layout_message_center_icon_0".equals(tag)) {
          return new LayoutMessageCenterIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_center_icon is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/layout_notification_collapsed_0".equals(tag)) {
          return new LayoutNotificationCollapsedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notification_collapsed is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/layout_notification_expanded_0".equals(tag)) {
          return new LayoutNotificationExpandedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notification_expanded is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/layout_server_error_0".equals(tag)) {
          return new LayoutServerErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_server_error is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/popup_transfer_0".equals(tag)) {
          return new PopupTransferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_transfer is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/stepper_view_0".equals(tag)) {
          return new StepperViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stepper_view is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/view_status_0".equals(tag)) {
          return new ViewStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_status is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/view_ternary_0".equals(tag)) {
          return new ViewTernaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ternary is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/welcome_stepper_0".equals(tag)) {
          return new WelcomeStepperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_stepper is invalid. Received: " + tag);
      }
      // 122 is the last id stored in layoutIds, so no case above it is reachable today.
      case  122: {
        if ("layout/detail_screen_0".equals(tag)) {
          // Builds the same class as the fragment_home case in createBindingGroupOne, with the
          // same component and view arguments.
          return new DetailScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_screen is invalid. Received: " + tag);
      }
    }
    // Reached when the local id is in group 2 but has no case above, for example an id from 123 to
    // 150 added only to layoutIds.
    return null;
  }

  /**
   * Returns a new list on every call, holding three newly constructed mappers in a fixed order.
   * The first comes from the androidx data binding baseAdapters library, the others from the
   * com.tallafen.visitor.base.mvvm and com.tallafen.visitor.common.ui packages. The initial
   * capacity of 3 equals the number of adds, so the list never grows.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // All three classes share the simple name DataBinderMapperImpl with this class, so each must
    // be written with its full package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tallafen.visitor.base.mvvm.DataBinderMapperImpl());
    result.add(new com.tallafen.visitor.common.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout id into a binding in three steps: look up the local id, require a tag on the
   * view, then pick a create method by group. A layout id missing from layoutIds returns null
   * without reading the view at all. A known layout whose view has no tag throws RuntimeException
   * here, and one whose tag does not match throws IllegalArgumentException from the create method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Every stored value is from 1 to 122, so a positive result means the layout id is one of the
    // keys put in the static block.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be in the table, so views of layouts this
      // mapper does not bind may carry any tag or none.
      final Object tag = view.getTag();
      if(tag == null) {
        // The create methods decide between building and throwing by comparing this tag, so
        // without one no case could succeed.
        throw new RuntimeException("view must have a tag");
      }
      // Localized ids are split into groups of 50 across the create methods
      int group = ((localizedLayoutId - 1) / 50);
      // Worked example: item_visit has local id 103, and (103 - 1) / 50 = 2, so
      // createBindingGroupThree runs and its case 103 expects layout/item_visit_0. A local id
      // above 150 would give 3 or more, match no case here, and fall through to the null below.
      switch(group) {
        case  0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        case  1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
        // Local ids 101 to 150. Only 101 to 122 are stored now.
        case  2: {
          return createBindingGroupThree(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id missing from layoutIds or for a group with no case. Null tells the
    // caller that this mapper did not build a binding.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning at once for a null or empty array means views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup, and the same rule that 0 means a missing layout, as the single-view
    // getDataBinder.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a layout in layoutIds. The other views
      // in the array are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id for a root tag such as "layout/fragment_login_0", or 0 for a layout this mapper
   * does not bind.
   */
  @Override
  public int getLayoutId(String tag) {
    // A tag must start with the seven characters "layout/" and have an underscore at index 7 or
    // later, and the text between them is taken as the layout name. Worked example: for
    // "layout/fragment_login_0" the last underscore is at 21, so the substring from 7 to 21 gives
    // "fragment_login". "layout/main" has no underscore, so lastIndexOf gives -1 and the method
    // returns 0. The part after the last underscore is not examined, so "layout/fragment_login_5"
    // gives the same id.
    if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
      return 0;
    }
    try {
      // getField finds only public fields, and getInt(null) reads a static one. A name that
      // R.layout does not declare throws NoSuchFieldException, which the catch below turns into 0.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
      // A name that R.layout declares but layoutIds lacks still gives 0, so this method reports
      // only layouts that getDataBinder in this class would bind.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Every reflective failure returns the same 0 as a malformed tag, so a caller cannot tell a
      // bad tag from a missing field.
      return 0;
    }
  }

  /**
   * The name of a binding variable id of BR, or null for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Searches the public fields of BR for one whose static int value equals localId and returns
    // that field's name, stopping at the first match. getFields returns fields in no particular
    // order, so if two fields held the same value either name could come back.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An inaccessible field ends the whole search with null rather than moving on to the next
        // field.
        return null;
      }
    }
    // This null is also the result for an id that no field holds, so a caller cannot tell it from
    // the access failure above.
    return null;
  }
}
