/*
 * Mutable holder for one product parameter entry: codes, sequence strings, a description, a value
 * and a core flag, all kept as strings. Every field starts as an empty string rather than null. A
 * getter read before its setter therefore returns "", so callers can concatenate or compare
 * without a null check. Unlike the other holders alongside it, it is not Parcelable.
 */
package com.brivivan.sandlife.activity.model.po.suning;

//苏宁参数集合集体类
public class SNParamItemPo {
    private String snparameterCode="";
    private String snparameterSequence="";
    private String snparameterdesc="";
    private String snparameterVal="";
    private String snparametersCode="";
    private String snparametersDesc="";
    private String snsequence="";
    /**
     * Kept as a string. This class attaches no meaning to its values and does no parsing.
     */
    private String coreFlag="";


    public String getSnparameterCode() {
        return snparameterCode;
    }

    public void setSnparameterCode(String snparameterCode) {
        this.snparameterCode = snparameterCode;
    }

    public String getSnparameterSequence() {
        return snparameterSequence;
    }

    public void setSnparameterSequence(String snparameterSequence) {
        this.snparameterSequence = snparameterSequence;
    }

    public String getSnparameterdesc() {
        return snparameterdesc;
    }

    public void setSnparameterdesc(String snparameterdesc) {
        this.snparameterdesc = snparameterdesc;
    }

    public String getSnparameterVal() {
        return snparameterVal;
    }

    public void setSnparameterVal(String snparameterVal) {
        this.snparameterVal = snparameterVal;
    }


    public String getSnparametersCode() {
        return snparametersCode;
    }

    public void setSnparametersCode(String snparametersCode) {
        this.snparametersCode = snparametersCode;
    }

    public String getSnparametersDesc() {
        return snparametersDesc;
    }

    public void setSnparametersDesc(String snparametersDesc) {
        this.snparametersDesc = snparametersDesc;
    }

    public String getSnsequence() {
        return snsequence;
    }

    public void setSnsequence(String snsequence) {
        this.snsequence = snsequence;
    }

    public String getCoreFlag() {
        return coreFlag;
    }

    public void setCoreFlag(String coreFlag) {
        this.coreFlag = coreFlag;
    }
}
