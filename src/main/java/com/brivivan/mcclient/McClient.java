/*
 * Exchanges request/response messages with a server through the native-backed jni object and logs
 * each step through the supplied LogPrint. Each transaction method asks jni for an outgoing
 * message and sends it with NetTrans. It then hands the reply back to jni and succeeds only when
 * that returns OK. TransSocket passes the message, address and port to jni.NetTransAsc and unpacks
 * a status|payload reply. Failures come back as an empty string or false rather than as
 * exceptions.
 */
package com.brivivan.mcclient;

import com.xys.core.LogPrint;

public class McClient {

    public LogPrint log;

    static {
        System.loadLibrary("npons");
    }

    public Mc jni = new Mc();

    /**
     * Taken from the mcclient.ip system property, falling back to loopback when unset.
     */
    public String CS_IP = System.getProperty("mcclient.ip", "127.0.0.1");
    public int CS_PORT = 8686;

    public McClient(LogPrint log) {
        super();
        this.log = log;
    }

    /**
     * Returns the payload from TransSocket, or an empty string on an empty reply or an exception,
     * so callers see an empty string rather than null.
     */
    public String NetTrans(String bufsend) {
        try {
            String bufrecv = TransSocket(bufsend);
            if (bufrecv == null || bufrecv.length() == 0) {
                return "";
            } else {
                return bufrecv;
            }
        } catch (Exception ex) {
            log.Show("NetTrans---Exception" + ex.getMessage());
        }
        return "";
    }

    public String TransSocket(String bufsend) {
        try {
            log.Show("Server=" + CS_IP + ":" + Integer.toString(CS_PORT));
            // The port is narrowed to char, which holds 0 to 65535, so 8686 passes unchanged.
            String RetVal = jni.NetTransAsc(bufsend, CS_IP, (char) CS_PORT, 20000, 4096);
            // Field 0 is the status checked below and field 1 the payload; a matching status with
            // no pipe makes Val[1] throw, which the catch turns into an empty string.
            String[] Val = RetVal.split("\\|");
            log.Show("jni.NetTransAsc=" + Val[0]);
            if (!Val[0].equals("0x00000000")) {
                return "";
            }
            log.Show("--send-- " + bufsend);
            log.Show("--recv-- " + Val[1]);
            return Val[1];
        } catch (Exception ex) {
            log.Show("TransSocket---Exception" + ex.getMessage());
            return "";
        }
    }


    /**
     * Three rounds run in fixed order, and each must yield OK before the next is sent. Any non-OK
     * result or exception returns false at once. An empty reply from NetTrans is still passed to
     * that round's Down call.
     */
    public boolean SecurityAuth() {

        try {
            //获取上行报文
            String msgup = jni.SecurityAuthOneUp();
            //交易获取下行报文
            String msgdown = NetTrans(msgup);
            //处理下行报文
            String msgresut = jni.SecurityAuthOneDown(msgdown);
            log.Show("SecurityAuthOneDown=" + msgresut);
            boolean flag = msgresut.equals("OK");
            if (!flag) {
                return false;
            }
        } catch (Exception ex) {
            log.Show("EXCEPTION:" + ex.getMessage());
            return false;
        }

        try {
            //获取上行报文
            String msgup = jni.SecurityAuthTwoUp();
            //交易获取下行报文
            String msgdown = NetTrans(msgup);
            //处理下行报文
            String msgresut = jni.SecurityAuthTwoDown(msgdown);
            log.Show("SecurityAuthTwoDown=" + msgresut);
            boolean flag = msgresut.equals("OK");
            if (!flag) {
                return false;
            }
        } catch (Exception ex) {
            log.Show("EXCEPTION:" + ex.getMessage());
            return false;
        }

        try {
            //获取上行报文
            String msgup = jni.SecurityAuthThreeUp();
            //交易获取下行报文
            String msgdown = NetTrans(msgup);
            //处理下行报文
            String msgresut = jni.SecurityAuthThreeDown(msgdown);
            log.Show("SecurityAuthThreeDown=" + msgresut);
            boolean flag = msgresut.equals("OK");
            if (!flag) {
                return false;
            }
        } catch (Exception ex) {
            log.Show("EXCEPTION:" + ex.getMessage());
            return false;
        }

        return true;
    }


    /**
     * One round: the five arguments go into the outgoing message, and true is returned only when
     * handling the reply yields OK.
     */
    public boolean ZshChongZhi(String cardsn, String line, String terminalNo, String feeno, int fee) {

        try {
            //获取上行报文
            String msgup = jni.ZshChongZhiUp(cardsn, line, terminalNo, feeno, fee);
            //交易获取下行报文
            String msgdown = NetTrans(msgup);
            //处理下行报文
            String msgresut = jni.ZshChongZhiDown(msgdown);
            log.Show("ZshChongZhiDown=" + msgresut);
            boolean flag = msgresut.equals("OK");
            if (!flag) {
                return false;
            }
        } catch (Exception ex) {
            log.Show("EXCEPTION:" + ex.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Same single-round pattern as ZshChongZhi, using its own pair of jni calls.
     */
    public boolean ZshChongZhiFromQiangSheng(String cardsno, String hostcardno, int fee) {

        try {
            //获取上行报文
            String msgup = jni.ZshChongZhiFromQiangShengUp(cardsno, hostcardno, fee);
            //交易获取下行报文
            String msgdown = NetTrans(msgup);

            //处理下行报文
            String msgresut = jni.ZshChongZhiFromQiangShengDown(msgdown);
            log.Show("ZshChongZhiFromQiangShengDown=" + msgresut);
            boolean flag = msgresut.equals("OK");
            if (!flag) {
                return false;
            }
        } catch (Exception ex) {
            log.Show("EXCEPTION:" + ex.getMessage());
            return false;
        }

        return true;
    }


}
