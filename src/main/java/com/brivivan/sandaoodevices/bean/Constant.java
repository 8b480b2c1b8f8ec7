/*
 * Message codes for the dialog handler in BaseFActivity, carried in Message.what. Each value must
 * differ from the others because they serve as case labels in one switch.
 */
package com.brivivan.sandaoodevices.bean;

public class Constant {


    /**
     * 显示加载对话框
     */
    public static final int iHandlerShowLoadingDialogWithoutCardType = 0;

    /**
     * 显示加载对话框
     */
    public static final int iHandlerShowLoadingDialog = 1;

    /**
     * 消除加载对话框handle发消息标志
     */
    public static final int iHandlerDismissLoadingDialog = 2;

    /**
     * 消除提示对话框handle发消息标志
     */
    public static final int iHandlerDismissPromptDlgDialog = 3;


    /**
     * Toast显示信息
     */
    public static final int iHandlerToastDispMsg = 4;

    /**
     * Toast显示错误信息
     */
    public static final int iHandlerToastErrMsg = 5;


    /**
     * 更新加载对话框handler
     */
    public static final int iHandlerUpdateLoadingDialog = 6;


    /**
     * 显示加载可取消对话框
     */
    public static final int iHandlerShowLoadingDialogWithCancel = 9;

    /**
     * Shows the rich-text prompt; the title, text and button labels travel in the message's
     * Bundle.
     */
    public static final int iHandlerShowRichTextDialog = 12;


}
