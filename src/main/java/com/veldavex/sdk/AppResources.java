package com.veldavex.sdk;

/**
 * The SDK's own resources, by the names its code uses.
 */
public final class AppResources {

    public static final class Layout {
        public static final int ot_input_fragment = R.layout.ot_input_fragment;
        public static final int ot_multiselect_fragment = R.layout.ot_multiselect_fragment;
        public static final int ot_checkbox = R.layout.ot_checkbox;
        public static final int ot_switch_fragment = R.layout.ot_switch_fragment;
        public static final int ot_radio_button = R.layout.ot_radio_button;
        public static final int ot_item_click = R.layout.ot_item_click;
        public static final int ot_item_offer = R.layout.ot_item_offer;
        public static final int ot_item_offer_ni = R.layout.ot_item_offer_ni;
        public static final int ot_activity_missing = R.layout.ot_activity_missing;
    }

    public static final class Id {
        public static final int input_question_txt = R.id.input_question_txt;
        public static final int input_answer_edit = R.id.input_answer_edit;
        public static final int checkbox_layout = R.id.checkbox_layout;
        public static final int multiselect_question_txt = R.id.multiselect_question_txt;
        public static final int switch_question_txt = R.id.switch_question_txt;
        public static final int radio_group = R.id.radio_group;
        public static final int root = R.id.root;
        public static final int timestamp = R.id.timestamp;
        public static final int offer_name = R.id.offer_name;
        public static final int amount = R.id.amount;
        public static final int click_status = R.id.click_status;
        public static final int missing_btn = R.id.missing_btn;
        public static final int name = R.id.name;
        public static final int description = R.id.description;
        public static final int currency_name = R.id.currency_name;
        public static final int image = R.id.image;
        public static final int email = R.id.email;
        public static final int select_photo_btn = R.id.select_photo_btn;
        public static final int attached_images_layout = R.id.attached_images_layout;
        public static final int submit = R.id.submit;
        public static final int message = R.id.message;
    }

    public static final class Strings {
        public static final int ot_missing_currency = R.string.ot_missing_currency;
    }

    public static final class Color2 {
        public static final int ot_list_item_first = R.color.ot_list_item_first;
        public static final int ot_list_item_second = R.color.ot_list_item_second;
    }

    public static final class Dimen {
        public static final int ot_img_rounded_in_pixels = R.dimen.ot_img_rounded_in_pixels;
    }
}
