/*
 * Stand-in for UpdateAppUtils 2.x (io.github.teprinciple:updateapputils, JitPack only, not
 * served): how the update dialog looks.
 */
package model;

public class UiConfig {

    private Integer customLayoutId;
    private String cancelBtnText = "暂不更新";
    private Integer updateLogoImgRes;

    /**
     * Only "CUSTOM" is supported: the dialog always uses the layout given by setCustomLayoutId.
     */
    public void setUiType(String uiType) {
    }

    /**
     * The custom layout names its views with the ids tv_update_title, tv_update_content,
     * btn_update_sure, btn_update_cancel and (optionally) iv_update_logo.
     */
    public void setCustomLayoutId(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public void setUpdateLogoImgRes(Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public Integer getCustomLayoutId() {
        return customLayoutId;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public Integer getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }
}
