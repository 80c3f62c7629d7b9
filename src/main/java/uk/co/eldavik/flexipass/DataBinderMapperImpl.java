/*
 * Maps each of 74 listed layouts to the binding class for its inflated views, and maps root-view
 * tags back to layout ids. The static table turns an R.layout id into a local number from 1 to 74.
 * getDataBinder switches on that number, checks the root view's tag against the expected
 * "layout/<name>_0" string, and builds the matching binding from the given component and view.
 * getLayoutId takes a tag, finds the id by reflection on R.layout, and accepts it only if the same
 * table lists it. The table is the only shared state: the static block fills it once at class
 * initialisation, and the methods here only read it.
 */
package uk.co.eldavik.flexipass;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.AccountDeletionReasonRecyclerviewItemBinding;
import databinding.ActivePassesAutorenewRecyclerviewItemRowBinding;
import databinding.ActivePassesCancelledRecyclerviewItemRowBinding;
import databinding.ActivePassesProgressRecyclerviewItemRowBinding;
import databinding.ActivePassesRecyclerviewItemRowBinding;
import databinding.AddPaymentMethodRecyclerviewItemRowBinding;
import databinding.DisableAutoRenewReasonItemRowBinding;
import databinding.ExpiredPassesRecyclerviewItemRowBinding;
import databinding.FragmentAccountDeletionConfirmBinding;
import databinding.FragmentAddVehicleBinding;
import databinding.FragmentAppUpdateRequiredBinding;
import databinding.FragmentDeleteVehicleBinding;
import databinding.FragmentDisableAutoRenewFeedbackBinding;
import databinding.FragmentEditVehicleBinding;
import databinding.FragmentFlexiPassBinding;
import databinding.FragmentForgotPinPopupBinding;
import databinding.FragmentLoginBinding;
import databinding.FragmentLoginLandingBinding;
import databinding.FragmentLoginPinBinding;
import databinding.FragmentMainActiveBinding;
import databinding.FragmentMainBinding;
import databinding.FragmentMainExpiredFragmentBinding;
import databinding.FragmentMainMarketingPreferencesBinding;
import databinding.FragmentMainNoPassesBinding;
import databinding.FragmentMainNoVehiclesBinding;
import databinding.FragmentMainPassesBinding;
import databinding.FragmentMainUpcomingBinding;
import databinding.FragmentMarketingConfirmPreferencesBinding;
import databinding.FragmentMarketingCustomizePerferencesBinding;
import databinding.FragmentMarketingPreferencesEditBinding;
import databinding.FragmentOfflineInformationBinding;
import databinding.FragmentOfflineQrCodeBinding;
import databinding.FragmentParkingStartDateBinding;
import databinding.FragmentParkingWebviewStartDateBinding;
import databinding.FragmentPassDetailsBinding;
import databinding.FragmentPassReceiptBinding;
import databinding.FragmentPaymentMethodConfirmDeleteBinding;
import databinding.FragmentPaymentMethodDetailsBinding;
import databinding.FragmentPaymentMethodUnlinkSubscriptionBinding;
import databinding.FragmentPersonalProfileBinding;
import databinding.FragmentProfileBinding;
import databinding.FragmentProfileCheckPinBinding;
import databinding.FragmentProfileNewPinBinding;
import databinding.FragmentPurchaseCheckoutWebviewBinding;
import databinding.FragmentPurchaseReviewBinding;
import databinding.FragmentPurchaseTicketOptionsBinding;
import databinding.FragmentPurchaseWebviewReviewBinding;
import databinding.FragmentPurchaseWebviewTicketOptionsBinding;
import databinding.FragmentQRCodeBinding;
import databinding.FragmentRegisterAddressBinding;
import databinding.FragmentRegisterBinding;
import databinding.FragmentRegisterMobileBinding;
import databinding.FragmentRegisterPasswordBinding;
import databinding.FragmentRegisterPinBinding;
import databinding.FragmentRegisterTermsBinding;
import databinding.FragmentSearchBinding;
import databinding.FragmentVehiclesBinding;
import databinding.MenuRecyclerviewItemRowBinding;
import databinding.MenuRecyclerviewSwitchItemRowBinding;
import databinding.PassDetailsPaymentFailedContentBinding;
import databinding.PassesHeaderStickerRecyclerviewItemRowBinding;
import databinding.PaymentMethodProfileRecyclerviewItemRowBinding;
import databinding.PaymentMethodRecyclerviewItemRowBinding;
import databinding.PaymentMethodsSheetDefaultRecyclerviewItemRowBinding;
import databinding.PaymentMethodsSheetRecyclerviewItemRowBinding;
import databinding.ProductRecyclerviewItemRowBinding;
import databinding.ProductV2RecyclerviewItemRowBinding;
import databinding.ProfilePaymentMethodDefaultRecyclerviewItemRowBinding;
import databinding.ProfilePaymentMethodRecyclerviewItemRowBinding;
import databinding.SearchCarParkRecyclerviewItemRowBinding;
import databinding.SearchResultRecyclerviewItemRowBinding;
import databinding.UnlinkSubscriptionPaymentMethodRecyclerviewItemRowBinding;
import databinding.UpcomingPassesRecyclerviewItemRowBinding;
import databinding.VehicleRecyclerviewItemRowBinding;

/**
 * Plugs into the DataBinderMapper contract through five overrides. Three of them depend on
 * layoutIdToType: both getDataBinder overloads and getLayoutId. A layout is known here only if it
 * has an entry in that table. To add a layout, give it a table entry with a number no other entry
 * uses, and add a switch case with that number in the single-view getDataBinder. A missing case
 * would let the known layout fall through to a null result.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id, valued 1 to 74. SparseIntArray.get returns 0 for an absent key, so 0
     * means "not handled here" and no entry may use 0 or a negative value. The initial capacity of
     * 74 equals the number of entries put below. Each value is also a case label in getDataBinder,
     * so the numbers must stay unique and in step with those cases.
     */
    public static final SparseIntArray layoutIdToType = new SparseIntArray(74);

    static {
        // Numbers are handed out in alphabetical order of layout name, starting at 1. Putting an
        // existing key again would overwrite its earlier number and leave that number's case
        // unreachable.
        layoutIdToType.put(R.layout.account_deletion_reason_recyclerview_item, 1);
        layoutIdToType.put(R.layout.active_passes_autorenew_recyclerview_item_row, 2);
        layoutIdToType.put(R.layout.active_passes_cancelled_recyclerview_item_row, 3);
        layoutIdToType.put(R.layout.active_passes_progress_recyclerview_item_row, 4);
        layoutIdToType.put(R.layout.active_passes_recyclerview_item_row, 5);
        layoutIdToType.put(R.layout.add_payment_method_recyclerview_item_row, 6);
        layoutIdToType.put(R.layout.disable_auto_renew_reason_item_row, 7);
        layoutIdToType.put(R.layout.expired_passes_recyclerview_item_row, 8);
        layoutIdToType.put(R.layout.fragment_account_deletion_confirm, 9);
        layoutIdToType.put(R.layout.fragment_add_vehicle, 10);
        layoutIdToType.put(R.layout.fragment_app_update_required, 11);
        layoutIdToType.put(R.layout.fragment_delete_vehicle, 12);
        layoutIdToType.put(R.layout.fragment_disable_auto_renew_feedback, 13);
        layoutIdToType.put(R.layout.fragment_edit_vehicle, 14);
        layoutIdToType.put(R.layout.fragment_flexi_pass, 15);
        layoutIdToType.put(R.layout.fragment_forgot_pin_popup, 16);
        // Worked example: R.layout.fragment_login maps to 17. In getDataBinder, case 17 then
        // expects the tag "layout/fragment_login_0" and builds FragmentLoginBinding.
        layoutIdToType.put(R.layout.fragment_login, 17);
        layoutIdToType.put(R.layout.fragment_login_landing, 18);
        layoutIdToType.put(R.layout.fragment_login_pin, 19);
        layoutIdToType.put(R.layout.fragment_main, 20);
        layoutIdToType.put(R.layout.fragment_main_active, 21);
        layoutIdToType.put(R.layout.fragment_main_expired_fragment, 22);
        layoutIdToType.put(R.layout.fragment_main_marketing_preferences, 23);
        layoutIdToType.put(R.layout.fragment_main_no_passes, 24);
        layoutIdToType.put(R.layout.fragment_main_no_vehicles, 25);
        layoutIdToType.put(R.layout.fragment_main_passes, 26);
        layoutIdToType.put(R.layout.fragment_main_upcoming, 27);
        layoutIdToType.put(R.layout.fragment_marketing_confirm_preferences, 28);
        layoutIdToType.put(R.layout.fragment_marketing_customize_perferences, 29);
        layoutIdToType.put(R.layout.fragment_marketing_preferences_edit, 30);
        layoutIdToType.put(R.layout.fragment_offline_information, 31);
        layoutIdToType.put(R.layout.fragment_offline_qr_code, 32);
        layoutIdToType.put(R.layout.fragment_parking_start_date, 33);
        layoutIdToType.put(R.layout.fragment_parking_webview_start_date, 34);
        layoutIdToType.put(R.layout.fragment_pass_details, 35);
        layoutIdToType.put(R.layout.fragment_pass_receipt, 36);
        layoutIdToType.put(R.layout.fragment_payment_method_confirm_delete, 37);
        layoutIdToType.put(R.layout.fragment_payment_method_details, 38);
        layoutIdToType.put(R.layout.fragment_payment_method_unlink_subscription, 39);
        layoutIdToType.put(R.layout.fragment_personal_profile, 40);
        layoutIdToType.put(R.layout.fragment_profile, 41);
        layoutIdToType.put(R.layout.fragment_profile_check_pin, 42);
        layoutIdToType.put(R.layout.fragment_profile_new_pin, 43);
        layoutIdToType.put(R.layout.fragment_purchase_checkout_webview, 44);
        layoutIdToType.put(R.layout.fragment_purchase_review, 45);
        layoutIdToType.put(R.layout.fragment_purchase_ticket_options, 46);
        layoutIdToType.put(R.layout.fragment_purchase_webview_review, 47);
        layoutIdToType.put(R.layout.fragment_purchase_webview_ticket_options, 48);
        // The layout name fragment_q_r_code pairs with the class FragmentQRCodeBinding in case 49.
        // Its tag string keeps the underscored layout name, not the class spelling.
        layoutIdToType.put(R.layout.fragment_q_r_code, 49);
        layoutIdToType.put(R.layout.fragment_register, 50);
        layoutIdToType.put(R.layout.fragment_register_address, 51);
        layoutIdToType.put(R.layout.fragment_register_mobile, 52);
        layoutIdToType.put(R.layout.fragment_register_password, 53);
        layoutIdToType.put(R.layout.fragment_register_pin, 54);
        layoutIdToType.put(R.layout.fragment_register_terms, 55);
        layoutIdToType.put(R.layout.fragment_search, 56);
        layoutIdToType.put(R.layout.fragment_vehicles, 57);
        layoutIdToType.put(R.layout.menu_recyclerview_item_row, 58);
        layoutIdToType.put(R.layout.menu_recyclerview_switch_item_row, 59);
        layoutIdToType.put(R.layout.pass_details_payment_failed_content, 60);
        layoutIdToType.put(R.layout.passes_header_sticker_recyclerview_item_row, 61);
        layoutIdToType.put(R.layout.payment_method_profile_recyclerview_item_row, 62);
        layoutIdToType.put(R.layout.payment_method_recyclerview_item_row, 63);
        layoutIdToType.put(R.layout.payment_methods_sheet_default_recyclerview_item_row, 64);
        layoutIdToType.put(R.layout.payment_methods_sheet_recyclerview_item_row, 65);
        layoutIdToType.put(R.layout.product_recyclerview_item_row, 66);
        // Layouts 66 and 67 are separate entries with separate binding classes, so each needs its
        // own case and tag check.
        layoutIdToType.put(R.layout.product_v2_recyclerview_item_row, 67);
        layoutIdToType.put(R.layout.profile_payment_method_default_recyclerview_item_row, 68);
        layoutIdToType.put(R.layout.profile_payment_method_recyclerview_item_row, 69);
        layoutIdToType.put(R.layout.search_car_park_recyclerview_item_row, 70);
        layoutIdToType.put(R.layout.search_result_recyclerview_item_row, 71);
        layoutIdToType.put(R.layout.unlink_subscription_payment_method_recyclerview_item_row, 72);
        layoutIdToType.put(R.layout.upcoming_passes_recyclerview_item_row, 73);
        // This is entry 74, the highest number. It matches both the table's initial capacity and
        // the last case label in getDataBinder.
        layoutIdToType.put(R.layout.vehicle_recyclerview_item_row, 74);
    }

    /**
     * Resolves a binding for a layout inflated into one root view. It returns null for a layout
     * missing from the table, and it throws when the tag is absent or does not match. Otherwise it
     * returns a new binding built from the given component and view, and each call builds a fresh
     * object. The View[] overload below is the multi-root form and never yields a binding here.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Holds a local type number from 1 to 74 for a listed layout, or 0 for any other id, since
        // SparseIntArray.get falls back to 0.
        int localizedLayoutId = layoutIdToType.get(layoutId);
        // For an unlisted layout id the view is never inspected and the method goes straight to
        // the null return. A caller can therefore pass an untagged view for a layout this mapper
        // does not own without an exception.
        if(localizedLayoutId > 0) {
            // The root tag must carry the layout's marker string. It is read once here and reused
            // by whichever case matches.
            final Object tag = view.getTag();
            // This check runs before the switch, so every listed layout requires a tag. A missing
            // tag gives this RuntimeException rather than the per-layout IllegalArgumentException
            // thrown inside the cases.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No default branch is needed for listed layouts. The table only holds values 1 to 74,
            // each has a case below, and every case either returns or throws. Falling out of the
            // switch to the null return therefore happens only for ids the table does not hold.
            switch(localizedLayoutId) {
                // Every case has the same shape: compare the tag to one literal, construct one
                // binding class, or throw with the received tag in the message. The braces keep
                // each case's scope separate.
                case  1: {
                    // The literal is the receiver of equals, so a non-String tag such as an
                    // Integer simply compares false. The match is exact: another suffix such as
                    // "_1", or a different layout's name, fails and reaches the throw below.
                    if ("layout/account_deletion_reason_recyclerview_item_0".equals(tag)) {
                        return new AccountDeletionReasonRecyclerviewItemBinding(component, view);
                    }
                    // The message includes the tag actually received. This helps when a view
                    // inflated from one layout is passed with another layout's id.
                    throw new IllegalArgumentException("The tag for account_deletion_reason_recyclerview_item is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/active_passes_autorenew_recyclerview_item_row_0".equals(tag)) {
                        return new ActivePassesAutorenewRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for active_passes_autorenew_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/active_passes_cancelled_recyclerview_item_row_0".equals(tag)) {
                        return new ActivePassesCancelledRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for active_passes_cancelled_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/active_passes_progress_recyclerview_item_row_0".equals(tag)) {
                        return new ActivePassesProgressRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for active_passes_progress_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/active_passes_recyclerview_item_row_0".equals(tag)) {
                        return new ActivePassesRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for active_passes_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/add_payment_method_recyclerview_item_row_0".equals(tag)) {
                        return new AddPaymentMethodRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_payment_method_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/disable_auto_renew_reason_item_row_0".equals(tag)) {
                        return new DisableAutoRenewReasonItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for disable_auto_renew_reason_item_row is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/expired_passes_recyclerview_item_row_0".equals(tag)) {
                        return new ExpiredPassesRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for expired_passes_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/fragment_account_deletion_confirm_0".equals(tag)) {
                        return new FragmentAccountDeletionConfirmBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_account_deletion_confirm is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/fragment_add_vehicle_0".equals(tag)) {
                        return new FragmentAddVehicleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_vehicle is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/fragment_app_update_required_0".equals(tag)) {
                        return new FragmentAppUpdateRequiredBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_update_required is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/fragment_delete_vehicle_0".equals(tag)) {
                        return new FragmentDeleteVehicleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delete_vehicle is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/fragment_disable_auto_renew_feedback_0".equals(tag)) {
                        return new FragmentDisableAutoRenewFeedbackBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_disable_auto_renew_feedback is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/fragment_edit_vehicle_0".equals(tag)) {
                        return new FragmentEditVehicleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_vehicle is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/fragment_flexi_pass_0".equals(tag)) {
                        return new FragmentFlexiPassBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_flexi_pass is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/fragment_forgot_pin_popup_0".equals(tag)) {
                        return new FragmentForgotPinPopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_forgot_pin_popup is invalid. Received: " + tag);
                }
                // Case 17 pairs with table entry 17 from the static block. The tag must read
                // exactly "layout/fragment_login_0" for a FragmentLoginBinding to be returned.
                case  17: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new FragmentLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/fragment_login_landing_0".equals(tag)) {
                        return new FragmentLoginLandingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_landing is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/fragment_login_pin_0".equals(tag)) {
                        return new FragmentLoginPinBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_pin is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new FragmentMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/fragment_main_active_0".equals(tag)) {
                        return new FragmentMainActiveBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_active is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/fragment_main_expired_fragment_0".equals(tag)) {
                        return new FragmentMainExpiredFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_expired_fragment is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/fragment_main_marketing_preferences_0".equals(tag)) {
                        return new FragmentMainMarketingPreferencesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_marketing_preferences is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/fragment_main_no_passes_0".equals(tag)) {
                        return new FragmentMainNoPassesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_no_passes is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/fragment_main_no_vehicles_0".equals(tag)) {
                        return new FragmentMainNoVehiclesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_no_vehicles is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/fragment_main_passes_0".equals(tag)) {
                        return new FragmentMainPassesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_passes is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/fragment_main_upcoming_0".equals(tag)) {
                        return new FragmentMainUpcomingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_upcoming is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/fragment_marketing_confirm_preferences_0".equals(tag)) {
                        return new FragmentMarketingConfirmPreferencesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_marketing_confirm_preferences is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/fragment_marketing_customize_perferences_0".equals(tag)) {
                        return new FragmentMarketingCustomizePerferencesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_marketing_customize_perferences is invalid. Received: " + tag);
                }
                case  30: {
                    if ("layout/fragment_marketing_preferences_edit_0".equals(tag)) {
                        return new FragmentMarketingPreferencesEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_marketing_preferences_edit is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/fragment_offline_information_0".equals(tag)) {
                        return new FragmentOfflineInformationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offline_information is invalid. Received: " + tag);
                }
                case  32: {
                    if ("layout/fragment_offline_qr_code_0".equals(tag)) {
                        return new FragmentOfflineQrCodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offline_qr_code is invalid. Received: " + tag);
                }
                case  33: {
                    if ("layout/fragment_parking_start_date_0".equals(tag)) {
                        return new FragmentParkingStartDateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_parking_start_date is invalid. Received: " + tag);
                }
                case  34: {
                    if ("layout/fragment_parking_webview_start_date_0".equals(tag)) {
                        return new FragmentParkingWebviewStartDateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_parking_webview_start_date is invalid. Received: " + tag);
                }
                case  35: {
                    if ("layout/fragment_pass_details_0".equals(tag)) {
                        return new FragmentPassDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pass_details is invalid. Received: " + tag);
                }
                case  36: {
                    if ("layout/fragment_pass_receipt_0".equals(tag)) {
                        return new FragmentPassReceiptBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pass_receipt is invalid. Received: " + tag);
                }
                case  37: {
                    if ("layout/fragment_payment_method_confirm_delete_0".equals(tag)) {
                        return new FragmentPaymentMethodConfirmDeleteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_method_confirm_delete is invalid. Received: " + tag);
                }
                case  38: {
                    if ("layout/fragment_payment_method_details_0".equals(tag)) {
                        return new FragmentPaymentMethodDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_method_details is invalid. Received: " + tag);
                }
                case  39: {
                    if ("layout/fragment_payment_method_unlink_subscription_0".equals(tag)) {
                        return new FragmentPaymentMethodUnlinkSubscriptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_method_unlink_subscription is invalid. Received: " + tag);
                }
                case  40: {
                    if ("layout/fragment_personal_profile_0".equals(tag)) {
                        return new FragmentPersonalProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal_profile is invalid. Received: " + tag);
                }
                case  41: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  42: {
                    if ("layout/fragment_profile_check_pin_0".equals(tag)) {
                        return new FragmentProfileCheckPinBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_check_pin is invalid. Received: " + tag);
                }
                case  43: {
                    if ("layout/fragment_profile_new_pin_0".equals(tag)) {
                        return new FragmentProfileNewPinBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_new_pin is invalid. Received: " + tag);
                }
                case  44: {
                    if ("layout/fragment_purchase_checkout_webview_0".equals(tag)) {
                        return new FragmentPurchaseCheckoutWebviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_checkout_webview is invalid. Received: " + tag);
                }
                case  45: {
                    if ("layout/fragment_purchase_review_0".equals(tag)) {
                        return new FragmentPurchaseReviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_review is invalid. Received: " + tag);
                }
                case  46: {
                    if ("layout/fragment_purchase_ticket_options_0".equals(tag)) {
                        return new FragmentPurchaseTicketOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_ticket_options is invalid. Received: " + tag);
                }
                case  47: {
                    if ("layout/fragment_purchase_webview_review_0".equals(tag)) {
                        return new FragmentPurchaseWebviewReviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_webview_review is invalid. Received: " + tag);
                }
                case  48: {
                    if ("layout/fragment_purchase_webview_ticket_options_0".equals(tag)) {
                        return new FragmentPurchaseWebviewTicketOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchase_webview_ticket_options is invalid. Received: " + tag);
                }
                // Here the tag uses the underscored name fragment_q_r_code while the class is
                // FragmentQRCodeBinding. Keep both spellings as they are when editing this case.
                case  49: {
                    if ("layout/fragment_q_r_code_0".equals(tag)) {
                        return new FragmentQRCodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_q_r_code is invalid. Received: " + tag);
                }
                case  50: {
                    if ("layout/fragment_register_0".equals(tag)) {
                        return new FragmentRegisterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
                }
                case  51: {
                    if ("layout/fragment_register_address_0".equals(tag)) {
                        return new FragmentRegisterAddressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_address is invalid. Received: " + tag);
                }
                case  52: {
                    if ("layout/fragment_register_mobile_0".equals(tag)) {
                        return new FragmentRegisterMobileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_mobile is invalid. Received: " + tag);
                }
                case  53: {
                    if ("layout/fragment_register_password_0".equals(tag)) {
                        return new FragmentRegisterPasswordBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_password is invalid. Received: " + tag);
                }
                case  54: {
                    if ("layout/fragment_register_pin_0".equals(tag)) {
                        return new FragmentRegisterPinBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_pin is invalid. Received: " + tag);
                }
                case  55: {
                    if ("layout/fragment_register_terms_0".equals(tag)) {
                        return new FragmentRegisterTermsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_terms is invalid. Received: " + tag);
                }
                case  56: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new FragmentSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case  57: {
                    if ("layout/fragment_vehicles_0".equals(tag)) {
                        return new FragmentVehiclesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_vehicles is invalid. Received: " + tag);
                }
                case  58: {
                    if ("layout/menu_recyclerview_item_row_0".equals(tag)) {
                        return new MenuRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  59: {
                    if ("layout/menu_recyclerview_switch_item_row_0".equals(tag)) {
                        return new MenuRecyclerviewSwitchItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_recyclerview_switch_item_row is invalid. Received: " + tag);
                }
                case  60: {
                    if ("layout/pass_details_payment_failed_content_0".equals(tag)) {
                        return new PassDetailsPaymentFailedContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pass_details_payment_failed_content is invalid. Received: " + tag);
                }
                case  61: {
                    if ("layout/passes_header_sticker_recyclerview_item_row_0".equals(tag)) {
                        return new PassesHeaderStickerRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for passes_header_sticker_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  62: {
                    if ("layout/payment_method_profile_recyclerview_item_row_0".equals(tag)) {
                        return new PaymentMethodProfileRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_method_profile_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  63: {
                    if ("layout/payment_method_recyclerview_item_row_0".equals(tag)) {
                        return new PaymentMethodRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_method_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  64: {
                    if ("layout/payment_methods_sheet_default_recyclerview_item_row_0".equals(tag)) {
                        return new PaymentMethodsSheetDefaultRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_methods_sheet_default_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  65: {
                    if ("layout/payment_methods_sheet_recyclerview_item_row_0".equals(tag)) {
                        return new PaymentMethodsSheetRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_methods_sheet_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  66: {
                    if ("layout/product_recyclerview_item_row_0".equals(tag)) {
                        return new ProductRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for product_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  67: {
                    if ("layout/product_v2_recyclerview_item_row_0".equals(tag)) {
                        return new ProductV2RecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for product_v2_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  68: {
                    if ("layout/profile_payment_method_default_recyclerview_item_row_0".equals(tag)) {
                        return new ProfilePaymentMethodDefaultRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_payment_method_default_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  69: {
                    if ("layout/profile_payment_method_recyclerview_item_row_0".equals(tag)) {
                        return new ProfilePaymentMethodRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_payment_method_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  70: {
                    if ("layout/search_car_park_recyclerview_item_row_0".equals(tag)) {
                        return new SearchCarParkRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_car_park_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  71: {
                    if ("layout/search_result_recyclerview_item_row_0".equals(tag)) {
                        return new SearchResultRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_result_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  72: {
                    if ("layout/unlink_subscription_payment_method_recyclerview_item_row_0".equals(tag)) {
                        return new UnlinkSubscriptionPaymentMethodRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for unlink_subscription_payment_method_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  73: {
                    if ("layout/upcoming_passes_recyclerview_item_row_0".equals(tag)) {
                        return new UpcomingPassesRecyclerviewItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for upcoming_passes_recyclerview_item_row is invalid. Received: " + tag);
                }
                case  74: {
                    if ("layout/vehicle_recyclerview_item_row_0".equals(tag)) {
                        return new VehicleRecyclerviewItemRowBinding(component, view);
                    }
                    // Case 74, the last case, pairs with the last table entry. A new layout needs
                    // both a new number and a new case here, or it would fall through to null.
                    throw new IllegalArgumentException("The tag for vehicle_recyclerview_item_row is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout id with no table entry. A null result tells the caller this
        // mapper has no binding for that layout.
        return null;
    }

    /**
     * Returns a new list on every call. It contains only a newly constructed DataBinderMapperImpl
     * from the androidx.databinding.library.baseAdapters package, so code that walks this list can
     * also consult that mapper for layouts outside this table.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 1 matches the single mapper added on the next line.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because this class has the same simple name,
        // DataBinderMapperImpl.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Handles a layout whose binding spans several root views. No listed layout is built this way,
     * so the method returns null on every path that does not throw. It only checks that the first
     * view of a listed layout is tagged.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId){
        // An empty array yields null before any lookup, which also prevents an index error on
        // views[0] below.
        if(views.length == 0) {
            return null;
        }
        // Same table lookup as the single-view overload: 0 for an unlisted id, 1 to 74 for a
        // listed one.
        int localizedLayoutId = layoutIdToType.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read. The other elements are never examined, and for an
            // unlisted layout not even the first is.
            final Object tag = views[0].getTag();
            // For a listed layout an untagged first view throws, matching the single-view
            // overload. A tagged one still falls through to null, because no case builds a
            // multi-root binding.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // The result for an unlisted layout, and for a listed layout whose first view has a tag.
        return null;
    }

    /** The layout that a root tag "layout/<layout name>_0" names, if it is listed here; else 0. */
    @Override
    public int getLayoutId(String tag) {
        // Any tag without both the "layout/" prefix and the "_0" suffix gives 0 without
        // reflection. This includes a null tag and a tag such as "layout/fragment_login_1".
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // The lookup below can fail when the name between prefix and suffix is not a field of
        // R.layout. That failure is caught and turned into 0 instead of escaping to the caller.
        try {
            // Cuts off the 7 characters of "layout/" and the 2 of "_0". For example,
            // "layout/fragment_login_0" (length 23) gives substring(7, 21), which is
            // "fragment_login". The matching static field of R.layout is then read with
            // getInt(null), since a static field needs no instance.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // Reflection can find layouts that this mapper has no case for. Requiring a table
            // entry keeps getLayoutId consistent with getDataBinder: a non-zero result is always
            // an id that getDataBinder can build a binding for.
            return layoutIdToType.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // A NoSuchFieldException from an unknown name or an IllegalAccessException from the
            // read both end here as 0, the same value as a malformed tag.
            return 0;
        }
    }

    /**
     * Turns a BR id into its name for the two ids this mapper uses. Any other id yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // BR.viewModel is tested first and BR._all second. Any localId matching neither falls to
        // null.
        return localId == BR.viewModel ? "viewModel" : localId == BR._all ? "_all" : null;
    }
}
