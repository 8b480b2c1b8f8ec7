/*
 * Bank card operations for the signed-in user: listing cards, sending a verification code,
 * binding, unbinding and reading a card number from an image file. The first four methods build a
 * map through createRequestParas, add the user code from getCode, and hand the map to execute with
 * the caller's Volley listeners. The card-number read instead uploads that kind of map as string
 * parts of a multipart request along with the file bytes. It reports back through an
 * HttpRequestCallBack.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.BankCardContract;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.volley.HttpRequestCallBack;
import com.brivivan.sandlife.activity.volley.HttpRequestManager;
import com.brivivan.sandlife.activity.volley.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BankCardService extends BaseService implements BankCardContract.Service
{

    @Override
    public void getCardList(Response.Listener<JSONObject> success, Response.ErrorListener error)
    {
        String[] para = new String[1];
        para[0] = "&code=" + getCode();
        execute(createRequestParas("certificate.cardlist", para), success, error);
    }

    @Override
    public void sendVerifyCode(String bankId, Response.Listener<JSONObject> success, Response.ErrorListener error)
    {
        String[] para = new String[2];
        // The bankId argument is sent as the phone field.
        para[0] = "&phone=" + bankId;
        para[1] = "&code=" + getCode();
        execute(createRequestParas("certificate.sendcode", para), success, error);
    }

    @Override
    public void bindCard(String phone, String cardNo, String cardCode, Response.Listener<JSONObject> success, Response.ErrorListener error)
    {
        String[] para = new String[4];
        para[0] = "&phone=" + phone;
        para[1] = "&card_no=" + cardNo;
        para[2] = "&verifycode=" + cardCode;
        para[3] = "&code=" + getCode();
        execute(createRequestParas("certificate.bindcard", para), success, error);
    }

    @Override
    public void ocrCardNum(String path, HttpRequestCallBack requestCallBack)
    {
        String[]  para= new String[2];
        para[0] ="&factory=0"  ;
        para[1] = "&code=" + getCode();
        Map<String, String> mapParams = new BaseService().createRequestParas("certificate.certocr",para);
        MultipartEntity multipartEntity = new MultipartEntity();

        // Each entry of the map becomes its own form string part: the chunks keyed "0", "1" and so
        // on, plus the last key holding Protocol.tdBlackBox.
        for (String key : mapParams.keySet()) {
            multipartEntity.addStringPart(key, mapParams.get(key));
        }

        // This is null when the file cannot be read.
        byte[] buffer = File2Bytes(path);
        //传一个文件
        multipartEntity.addBinaryPart("upload_files", buffer);

        // The header map is empty, and the result goes to requestCallBack rather than to Volley
        // listeners.
        HttpRequestManager.getInstance().sendMultipartRequest(BaseActivity.myActivity, Protocol.app_url, multipartEntity,
                new HashMap<String, String>(), requestCallBack);
    }

    @Override
    public void unbindCard(String id_card, String pwd, Response.Listener<JSONObject> success, Response.ErrorListener error)
    {
        // The password is replaced by its MD5.getMD5 digest before it enters the parameter list,
        // so the typed value itself is not added.
        pwd = MD5.getMD5(pwd);
        String[] para = new String[3];
        para[0] = "&card_id=" + id_card;
        para[1] = "&password=" + pwd;
        para[2] = "&code=" + getCode();
        execute(createRequestParas("certificate.cancelbindcard", para), success, error);
    }

    /**
     * 文件读取缓冲区大小
     */
    private static final int CACHE_SIZE = 1024;

    /**
     * <pre>
     * 将文件转成byte数组
     * </pre>
     *
     * @param path
     * @return
     */
    public static byte[] File2Bytes(String path)
    {
        // Reads the whole file through a 1024-byte buffer into an in-memory stream. For example, a
        // 3000-byte file takes two full reads, then one of 952 bytes, and then read returns -1.
        // Any IOException is printed and the method returns null.
        InputStream is = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try
        {
            is = new FileInputStream(path);
            byte[] cache = new byte[CACHE_SIZE];
            byteArrayOutputStream = new ByteArrayOutputStream(CACHE_SIZE);
            int nRead = 0;
            while ((nRead = is.read(cache)) != -1)
            {
                byteArrayOutputStream.write(cache, 0, nRead);
            }
            is.close();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
