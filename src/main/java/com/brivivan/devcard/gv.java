package com.brivivan.devcard;

import com.brivivan.board.RXSandBoard;
import com.brivivan.mobilepay.Npons;

/**
 * Shared state of a device-card session: the reader board and card driver in use, the terminal's
 * identity, the payment front end's address (settings devcard.ip and devcard.port), the card last
 * read and the amounts of the transaction under way (in fen).
 */
public class gv {
    /**
     * All fields are static and shared by every user of this class, and access is not
     * synchronized.
     */
    public static RXSandBoard board;
    public static RXSandDevcard devcard;
    public static Npons npons = new Npons();

    /**
     * These are read once when the class loads. A property set later has effect only if CS_IP or
     * CS_PORT is assigned again.
     */
    public static String CS_IP = System.getProperty("devcard.ip", "127.0.0.1");
    public static int CS_PORT = Integer.getInteger("devcard.port", 8686);

    public static String IMEI_15C = "";
    public static String DeviceNo_16B = "";
    public static String MerchantNo_15C = "";
    public static String TerminalNo_8C = "";
    public static String BatchNo_12B = "";
    public static String TraceNo_3B = "0";
    public static String Lock_TraceNo_3B = "";
    public static String Password_6W = "";

    public static String CardMedia_1B = "";
    public static String CardSerial_4B = "";
    public static String CardPlat_1B = "";
    public static String CardIssuer_3B = "";
    public static String CardNo_8B = "";
    public static String CardExpiry_4B = "";
    public static String CardRechargeSN_8B = "";
    public static int CardBalance = 0;
    public static int AccountBalance = 0;

    /**
     * This is in fen, so 12.50 yuan is 1250.
     */
    public static int Amount_feng = 0;
    public static String OutPlatform_1B = "";
    public static String OutIssuer_3B = "";
    public static String OutNumber_8B = "";
    public static String OutBatchNo_12B = "";
    public static String OutTraceNo_3B = "";
}
