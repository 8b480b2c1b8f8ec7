package com.brivivan.mcclient;

/**
 * Java side of the native client in libnpons (McClient loads it): each transaction is an "Up" call
 * that builds the message for the server and a "Down" call that checks the server's reply and
 * answers "OK" when it is accepted. NetTransAsc sends a message and answers "status|reply".
 */
public class Mc {

    /**
     * port is a char, Java's unsigned 16-bit type, so it holds 0 to 65535 like a TCP port.
     */
    public native String NetTransAsc(String send, String ip, char port, int timeoutMillis, int maxLength);

    /**
     * Pass each Up's message to the server, then give the server's reply to the matching Down.
     */
    public native String SecurityAuthOneUp();

    public native String SecurityAuthOneDown(String msg);

    public native String SecurityAuthTwoUp();

    public native String SecurityAuthTwoDown(String msg);

    public native String SecurityAuthThreeUp();

    public native String SecurityAuthThreeDown(String msg);

    public native String ZshChongZhiUp(String cardSn, String line, String terminalNo, String feeNo, int fee);

    public native String ZshChongZhiDown(String msg);

    public native String ZshChongZhiFromQiangShengUp(String cardSno, String hostCardNo, int fee);

    public native String ZshChongZhiFromQiangShengDown(String msg);
}
