/*
 * Declares the JNI entry points of libnpons and has no Java logic, so every call goes into native
 * code and throws UnsatisfiedLinkError if the library is not loaded yet. The Config methods take
 * terminal and card data of the kind gv keeps. The CpuCmd methods each take the values for one
 * card command. The methods ending in U and D come in pairs with matching names: the U side takes
 * the request values, and the D side takes the reply text (recv or responseHex). gv.npons is a
 * shared instance.
 */
package com.brivivan.mobilepay;

/**
 * Java side of the native payment library libnpons (loaded by its users with
 * System.loadLibrary("npons")). Card commands come back as hex APDU text, card and server replies
 * are decoded into "STATUS|field|field..." text (CARD_CPU_OK for a card answer of 9000, HANDLE_OK
 * for an accepted server reply), and NetTrans exchanges a message with the payment front end,
 * answering "0x00000000|reply" on success.
 */
public class Npons {

    /**
     * Its four arguments line up with gv's MerchantNo_15C, TerminalNo_8C, BatchNo_12B and
     * TraceNo_3B, which gv holds as text.
     */
    public native void ConfigTranData(String merchantNo, String terminalNo, String batchNo, String traceNo);

    public native void ConfigDeviceData(String deviceNo);

    public native void ConfigCardData(String cardMedia, String cardSerial, String cardPlat, String cardIssuer,
                                      String cardNo, int cardBalance, String cardExpiry);

    /**
     * port is a Java char, an unsigned 16-bit value, so an int port such as gv.CS_PORT's default
     * 8686 needs a (char) cast, and any value from 0 to 65535 fits; timeoutMillis and maxLength
     * are plain ints.
     */
    public native String NetTrans(String send, String ip, char port, int timeoutMillis, int maxLength);

    public native String CpuCardInterchangeU(String apduHex);

    public native String CpuCardInterchangeD(String responseHex);

    public native String CpuResData(String responseHex);

    public native String CpuCmdSelect(String fileId);

    public native String CpuCmdReadBinary(String fileId, int length);

    public native String CpuCmdUpdateBinary(String fileId, int offset, String dataHex, int length);

    public native String CpuCmdVerifyPin(int keyIndex, String pin);

    public native String CpuCmdGetBalance();

    public native String CpuCmdGetChallenge(int length);

    public native String CpuCmdExternalAuthenticate(int keyIndex, String dataHex);

    public native String CpuCmdInitializeForLoad(int keyIndex, int amount, String terminalNo);

    public native String CpuCmdCreditForLoad(String date, String time, String mac2);

    public native String CpuCmdInitializeForPurchase(int keyIndex, int amount, String terminalNo);

    public native String CpuCmdDebitForPurchase(String terminalSeq, String date, String time, String mac1);

    public native String CpuCmdGetTransactionProve(int transType, String transSeq);

    public native String GetDevInfoU();

    public native String GetDevInfoD(String responseHex);

    public native String TranValidate1U();

    public native String TranValidate1D(String recv);

    public native String TranValidate2U();

    public native String TranValidate2D(String recv);

    public native String TranInterWorkKeyU();

    public native String TranInterWorkKeyD(String recv);

    public native String TranGetAccountBalanceU(String password, int accountType);

    public native String TranGetAccountBalanceD(String recv);

    /**
     * amount is an int like gv.Amount_feng, and the five Out arguments line up with gv's
     * OutPlatform_1B, OutIssuer_3B, OutNumber_8B, OutBatchNo_12B and OutTraceNo_3B.
     */
    public native String TranYiziU(int amount, String outPlatform, String outIssuer, String outNumber,
                                   String outBatchNo, String outTraceNo);

    public native String TranYiziD(String recv);

    public native String TranQuancunU(int amount, String password, String initResponse);

    public native String TranQuancunD(String recv);

    public native String TranKoukuanU(String accountType, int amount, int payAmount, String initResponse);

    public native String TranKoukuanD(String recv);

    public native String TranKoukuanTacU(int amount, String tac, String traceNo, String cardSeq);

    public native String TranKoukuanTacD(String recv);
}
