/*
 * Opens one of three region-picker dialogs, chosen by the type string "jdmall", "snmall" or
 * "self", and turns the levels the user picks into listener callbacks through one shared instance.
 * showDialog reports a hyphen-joined name and an underscore-joined id string through
 * AddressSelectListener, and showEditDialog reports the unseparated name and each level's id
 * through EditSelectListener. Each call stores its listener in a field that the dialog callback
 * reads only when the user finishes. A second call on the singleton therefore redirects the result
 * of a dialog that is still open. Dialogs are built on BaseActivity.myActivity, and any type
 * string outside the three cases does nothing.
 */
package com.brivivan.sandlife.activity.util;

import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.addressdialog.JDAddressDialogNew;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SandMallAddressDialog;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SnAddressDialogNew;

/**
 * 省地址城市地址等信息 优化版本封装
 */
public class CommonAresSelectUtil {
    /**
     * Read inside the dialog callbacks at the moment of selection, not captured when the dialog is
     * built, so whichever listener was set last receives the result.
     */
    private AddressSelectListener mSelectListener;
    private EditSelectListener mEditListener;
    /**
     * Each call replaces the dialog held for its type; these fields only keep a reference to the
     * most recently built dialog.
     */
    private SnAddressDialogNew mSnDialog;
    private JDAddressDialogNew mJdDialog;
    private SandMallAddressDialog mZyDialog;
    private static String type;

    public interface AddressSelectListener {
        /**
         * @param platFormAddress 地址名称 如北京市北京城区东城区
         * @param platFormAddressIds  如02_0201_0202
         */
        void onAddressSelect(String platFormAddress, String platFormAddressIds, String platForm);
    }

    /**
     * 注意 除一级地址外 其他的地址名字与id 可能为空;
     */
    public interface EditSelectListener {
        void onAddressSelect(String addressType, String fullAddress, String provinceId, String cityId,
                             String countyId, String townId);
    }

    //type：jdmall:京东,snmall:苏宁,self:南天门
    public void showDialog(String type, AddressSelectListener listener) {
        this.mSelectListener = listener;
        // A switch on a String throws NullPointerException for a null type; an unmatched type
        // builds no dialog, but the listener has already been replaced above.
        switch (type) {
            case "jdmall":
                mJdDialog = new JDAddressDialogNew(BaseActivity.myActivity, new JDAddressDialogNew.JDSetAddressCallBack() {

                    @Override
                    public void addressInfo(AddressPo addressPo1, AddressPo addressPo2, AddressPo addressPo3, final AddressPo addressPo4) {
                        if (mSelectListener != null) {
                            // The fourth level is optional: names A, B, C, D give "A-B-C-D", and
                            // without a fourth level the result is "A-B-C".
                            String p4Title = (addressPo4 != null ? "-" + addressPo4.getName() : "");
                            String fullName = addressPo1.getName() + "-" + addressPo2.getName() + "-" + addressPo3.getName() + p4Title;
                            // Only the first three ids are joined, even when a fourth level was
                            // picked, in the 02_0201_0202 form the listener documents.
                            String regionId = MyProtocol.append(addressPo1.getId(), "_", addressPo2.getId(), "_", addressPo3.getId());
                            mSelectListener.onAddressSelect(fullName, regionId, "jdmall");
                        }
                    }
                });
                // The dialog is always constructed, but it is shown only on a live activity; if
                // the activity is gone or finishing, the dialog never appears and the listener is
                // never called.
                if (BaseActivity.myActivity != null && !BaseActivity.myActivity.isFinishing()) {
                    mJdDialog.show();
                }
                break;
            case "snmall":
                mSnDialog = new SnAddressDialogNew(BaseActivity.myActivity, new SnAddressDialogNew.SetAddressCallBack() {
                    @Override
                    public void addressInfo(SNAddressPo addressPo1, SNAddressPo addressPo2, SNAddressPo addressPo3) {
                        if (mSelectListener != null) {
                            // Exactly three levels here, so the name always has two hyphens and
                            // the id string two underscores.
                            String fullName = addressPo1.getLocal_name() + "-" + addressPo2.getLocal_name() + "-" + addressPo3.getLocal_name();
                            String regionId = MyProtocol.append(addressPo1.getRegion_id(), "_", addressPo2.getRegion_id(), "_", addressPo3.getRegion_id());
                            mSelectListener.onAddressSelect(fullName, regionId, "snmall");
                        }
                    }
                });
                if (BaseActivity.myActivity != null && !BaseActivity.myActivity.isFinishing()) {
                    mSnDialog.show();
                }
                break;
            case "self":
                mZyDialog = new SandMallAddressDialog(BaseActivity.myActivity, new SandMallAddressDialog.SetAddressCallBack() {
                    @Override
                    public void addressInfo(AreaPo zyAddressPo1, AreaPo zyAddressPo2, AreaPo zyAddressPo3) {
                        if (mSelectListener != null) {
                            // Same three-level format as the snmall branch, read from AreaPo's
                            // local name and region id.
                            String fullName = zyAddressPo1.getLocal_name() + "-" + zyAddressPo2.getLocal_name() + "-" + zyAddressPo3.getLocal_name();
                            String regionId = MyProtocol.append(zyAddressPo1.getRegion_id(), "_", zyAddressPo2
                                    .getRegion_id(), "_", zyAddressPo3.getRegion_id());
                            mSelectListener.onAddressSelect(fullName, regionId, "self");
                        }
                    }
                });
                if (BaseActivity.myActivity != null && !BaseActivity.myActivity.isFinishing()) {
                    mZyDialog.show();
                }
                break;
        }
    }

    /**
     * Unlike showDialog, names are concatenated with no separator, and the ids are passed one per
     * level rather than joined.
     */
    public void showEditDialog(String type, EditSelectListener listener) {
        this.mEditListener = listener;
        switch (type) {
            case "jdmall":
                mJdDialog = new JDAddressDialogNew(BaseActivity.myActivity, new JDAddressDialogNew.JDSetAddressCallBack() {
                    @Override
                    public void addressInfo(AddressPo p1, AddressPo p2, AddressPo p3, AddressPo p4) {
                        if (mEditListener != null) {
                            // Empty defaults mean a missing fourth level reaches the listener as
                            // "" for both name and id.
                            String townName = "", townId = "";
                            if (p4 != null) {
                                // A blank town name is left out of the title, but the town id is
                                // still copied whenever the fourth level exists.
                                if (StringUtil.isNotBlank(p4.getName())) {
                                    townName = p4.getName();
                                }
                                townId = p4.getId();
                            }
                            // For example, "北京市" + "北京城区" + "东城区" with no town gives "北京市北京城区东城区".
                            String regionTitle = p1.getName() + p2.getName() + p3.getName() + townName;
                            mEditListener.onAddressSelect("jdmall", regionTitle, p1.getId(),
                                    p2.getId(), p3.getId(), townId);
                        }
                    }
                });
                if (BaseActivity.myActivity != null && !BaseActivity.myActivity.isFinishing()) {
                    mJdDialog.show();
                }
                break;
            case "snmall":
                mSnDialog = new SnAddressDialogNew(BaseActivity.myActivity, new SnAddressDialogNew.SetAddressCallBack() {

                    @Override
                    public void addressInfo(SNAddressPo p1, SNAddressPo p2, SNAddressPo p3) {
                        if (mEditListener != null) {
                            String regionTitle = p1.getLocal_name() + p2.getLocal_name() + p3.getLocal_name();
                            // This dialog has only three levels, so the town id is always "".
                            mEditListener.onAddressSelect("snmall", regionTitle, p1.getRegion_id(),
                                    p2.getRegion_id(), p3.getRegion_id(), "");
                        }
                    }
                });
                if (BaseActivity.myActivity != null && !BaseActivity.myActivity.isFinishing()) {
                    mSnDialog.show();
                }
                break;
            case "self":
                mZyDialog = new SandMallAddressDialog(BaseActivity.myActivity, new SandMallAddressDialog.SetAddressCallBack() {

                    @Override
                    public void addressInfo(AreaPo p1, AreaPo p2, AreaPo p3) {
                        if (mEditListener != null) {
                            String regionTitle = p1.getLocal_name() + p2.getLocal_name() + p3.getLocal_name();
                            // Same as snmall: three levels and an empty town id.
                            mEditListener.onAddressSelect("self", regionTitle, p1.getRegion_id(),
                                    p2.getRegion_id(), p3.getRegion_id(), "");
                        }
                    }
                });
                if (BaseActivity.myActivity != null && !BaseActivity.myActivity.isFinishing()) {
                    mZyDialog.show();
                }
                break;
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy creation that the
     * JVM's class initialisation makes thread-safe.
     */
    private static class SingleInstanceHolder {
        private static final CommonAresSelectUtil sInstance = new CommonAresSelectUtil();
    }

    public static CommonAresSelectUtil getInstance() {
        return SingleInstanceHolder.sInstance;
    }

}
