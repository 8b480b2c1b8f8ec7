/*
 * Defines 32-bit error codes whose top byte names the source (system, app, card or host) and whose
 * low 24 bits name the error, plus a table from code to Chinese message text. A code is built by
 * OR-ing a category constant with a code number, and it is split back apart with mask_type and
 * mask_code. Message lookups go through mapErrCode using the full code.
 */
package com.brivivan.sandaoodevices.util;

import android.util.SparseArray;

/**
 * 说明: 错误代码
 */

// 24Bit错误码：
//        +-------+-------+-------+-------+--------+
//        | 应用类型(8bit)       | 错误码(24bit)       |
//        +------------------------------------------+
// 应用类别：ErrNo/0x01000000

public class ErrCode {
    /**
     * AND-ing a code with this keeps only its low 24 bits; e.g. appLowBalance 0x20000010 &
     * 0x00FFFFFF gives 0x10.
     */
    public static final int mask_code = 0x00FFFFFF;// 掩码码部分
    /**
     * The literal sets the sign bit, so it is negative as an int; masking appLowBalance 0x20000010
     * with it leaves 0x20000000, which equals app.
     */
    public static final int mask_type = 0xFF000000;// 掩码类别部分

    /**
     * Category constants use only the top byte: system, app, card and host are 0x10, 0x20, 0x30
     * and 0x40 there, which is what dividing by 0x01000000 in the header note yields.
     */
    public static final int system = 0x10000000;
    /**
     * Each *Unknow constant puts the all-ones 24-bit code 0x00FFFFFF inside its category, so
     * systemUnknow is 0x10FFFFFF.
     */
    public static final int systemUnknow = system | 0x00FFFFFF;

    public static final int host = 0x40000000;

    public static final int app = 0x20000000;
    /**
     * Code numbers are not declared in order: appUnknowCardType (0x06) sits after 0x09, so check
     * the numbers, not the positions, before adding a new code.
     */
    public static final int appTransEnd = app | 0x00000001;         //交易终止
    public static final int appFunctionNotComplete = app | 0x00000002;  //功能未完成
    public static final int appReadCardFail = app | 0x00000003;        //读卡错误
    public static final int appNotSandpayCard = app | 0x00000004;      //不是本系统支持的卡
    public static final int appCardNotSupport = app | 0x00000005;      //卡 片不支持
    public static final int appFileNotExist = app | 0x00000007;        //文件不存在
    public static final int appFileReadFail = app | 0x00000008;        //读文件失败
    public static final int appFileWriteFail = app | 0x00000009;       //写文件失败
    public static final int appUnknowCardType = app | 0x00000006;      //未知的卡片类型
    public static final int appClassNotFound = app | 0x0000000a;       //类没找到
    public static final int appIsoFieldNotExist = app | 0x0000000b;    //ISO8583域不存在
    public static final int appInitFirst = app | 0x0000000c;           //请先初始化
    public static final int appLogonFirst = app | 0x0000000d;          //请先签到
    public static final int appSettleFirst = app | 0x0000000e;         //请先结算
    public static final int appTransAmountZero = app | 0x0000000f;     //交易金额不能为0
    public static final int appLowBalance = app | 0x00000010;          //余额不足
    public static final int appPackIso8583Fail = app | 0x00000011;     //打包error
    public static final int appUnpackIso8583Fail = app | 0x00000012;   //解包error
    public static final int appNetworkSendFail = app | 0x00000013;     //网络发送失败
    public static final int appNetworkRecvFail = app | 0x00000014;     //网络接收失败
    public static final int appTransFileFull = app | 0x00000015;       //交易文件已满
    public static final int appTransFileEmpty = app | 0x00000016;      //交易文件为空
    public static final int appTransFileNotExist = app | 0x00000017;   //交易不存在
    public static final int appWrongArgs = app | 0x00000018;   //错误的参数
    public static final int appCardZone = app | 0x00000019;   //该发卡方不受理
    public static final int appCardTable = app | 0x0000001A;  //该卡表不受理
    public static final int appCardBlack = app | 0x0000001B;  //黑名单卡
    public static final int appCardExpire = app | 0x0000001C;  //有效期已过或无效
    public static final int appBalanceOverflow = app | 0x0000001D;  //余额超限
    public static final int appMustRecycle = app | 0x0000001E; //此卡应回收
    public static final int appTestAmountOverflow = app | 0x0000001F; //超过测试卡上限
    public static final int appCheckKeyFail = app | 0x00000020; //密钥验证码错
    public static final int app8583FieldInvalid = app | 0x00000021; //域无效
    public static final int app8583FieldNotExist = app | 0x00000022; //域不存在
    public static final int app8583FieldValueError = app | 0x00000023; //域比较出错
    public static final int app8583CheckMacFail = app | 0x00000024; //MAC出错
    public static final int appWrongPassword = app | 0x00000025; //密码错误
    public static final int appNeedTerminalId = app | 0x00000026; //请先配置终端号
    public static final int appNeedMerchantId = app | 0x00000027; //请先配置商户号
    public static final int appCardRecycled = app | 0x00000028; //回收卡无此功能
    public static final int appCardLocked = app | 0x00000029; //卡应用被锁
    public static final int appFileCopyError = app | 0x0000002a; //数据采集失败
    public static final int appUnknow = app | 0x00FFFFFF;

    /**
     * success, cancle and unknow carry no category byte; unknow equals mask_code, and cancle at -1
     * is 0xFFFFFFFF, whose masked type 0xFF000000 matches none of the categories.
     */
    public static final int success = 0;                // 成功
    public static final int cancle = -1;                // 取消
    public static final int unknow = 0x00FFFFFF;        // 未知错误

    public static final int card = 0x30000000;
    public static final int cardUnknow = card | 0x00FFFFFF;      //卡片模块返回错误


    public static final int hostUnknow = host | 0x00FFFFFF;

    /**
     * Keyed by the full 32-bit code; SparseArray.get returns null for any code without an entry,
     * such as cancle, systemUnknow or appUnknowCardType. The field is public and non-final, so
     * other code can add or replace messages at runtime.
     */
    public static SparseArray<String> mapErrCode = new SparseArray<>();

    static {
        mapErrCode.put(success, "交易成功");
        mapErrCode.put(unknow, "未知错误");
        mapErrCode.put(appTransEnd, "交易终止");
        mapErrCode.put(appFunctionNotComplete, "功能未完成");
        mapErrCode.put(appReadCardFail, "读卡错误");
        mapErrCode.put(appNotSandpayCard, "不是青禾卡");
        mapErrCode.put(appCardNotSupport, "卡片不支持");
        mapErrCode.put(appFileNotExist, "文件不存在");
        mapErrCode.put(appFileReadFail, "读文件失败");
        mapErrCode.put(appFileWriteFail, "写文件失败");
        mapErrCode.put(appInitFirst, "请先初始化");
        mapErrCode.put(appLogonFirst, "请先签到");
        mapErrCode.put(appSettleFirst, "请先结算");
        mapErrCode.put(appTransAmountZero, "交易金额不能为0");
        mapErrCode.put(appLowBalance, "余额不足");
        mapErrCode.put(appPackIso8583Fail, "网络数据打包失败");
        mapErrCode.put(appUnpackIso8583Fail, "网络数据解包失败");
        mapErrCode.put(appNetworkSendFail, "网络数据发送失败");
        mapErrCode.put(appNetworkRecvFail, "网络数据接收失败");
        mapErrCode.put(appTransFileFull, "交易已满请结算");
        mapErrCode.put(appTransFileEmpty, "暂无交易记录");
        mapErrCode.put(appTransFileNotExist, "交易不存在");
        mapErrCode.put(appWrongArgs, "参数错误");
        mapErrCode.put(appCardZone, "该发卡方不受理");
        mapErrCode.put(appCardTable, "该卡表不受理");
        mapErrCode.put(appCardBlack, "黑名单卡");
        mapErrCode.put(appCardExpire, "有效期已过或无效");
        mapErrCode.put(appBalanceOverflow, "余额超限");
        mapErrCode.put(appMustRecycle, "此卡应回收");
        mapErrCode.put(appTestAmountOverflow, "超过测试卡上限");
        mapErrCode.put(appCheckKeyFail, "密钥验证码错");
        mapErrCode.put(app8583FieldInvalid, "域无效");
        mapErrCode.put(app8583FieldNotExist, "域不存在");
        mapErrCode.put(app8583FieldValueError, "域比较出错");
        mapErrCode.put(app8583CheckMacFail, "MAC出错");
        mapErrCode.put(appWrongPassword, "密码错误");
        mapErrCode.put(appNeedTerminalId, "请先配置终端号");
        mapErrCode.put(appNeedMerchantId, "请先配置商户号");
        mapErrCode.put(appCardRecycled, "回收卡无此功能");
        mapErrCode.put(appCardLocked, "卡应用被锁");
        mapErrCode.put(appFileCopyError, "数据采集失败");

        // Card and host errors each get a single generic message keyed by their *Unknow code; a
        // specific card or host code is found only if it has its own entry.
        mapErrCode.put(cardUnknow, "卡片模块返回错误");

        mapErrCode.put(hostUnknow, "后台返回错误");

    }


}
