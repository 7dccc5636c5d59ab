/*
 * Copies each view id it needs from R.id into a public static final int of the same name, so
 * callers can refer to these ids through one class; it holds no other state and no behaviour.
 */
package com.obtato.live;

/**
 * The view ids the dialogs in util/dialog look up, as compile-time constants (they serve as case
 * labels).
 */
public final class ViewIds {

    public static final int confirm_no = R.id.confirm_no;
    public static final int confirm_yes = R.id.confirm_yes;
    public static final int datePicker = R.id.datePicker;
    public static final int ll_agreement = R.id.ll_agreement;
    public static final int lv = R.id.lv;
    public static final int title = R.id.title;
    public static final int txt_cancel = R.id.txt_cancel;
    public static final int txt_confirm = R.id.txt_confirm;
    public static final int txt_error = R.id.txt_error;
    public static final int txt_finish = R.id.txt_finish;
    public static final int txt_person = R.id.txt_person;
    public static final int txt_title = R.id.txt_title;
    public static final int txt_work = R.id.txt_work;
    public static final int view = R.id.view;

    /**
     * Private, so the class is only a holder of constants and never instantiated.
     */
    private ViewIds() {
    }
}
