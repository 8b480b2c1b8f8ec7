/*
 * File helpers for unpacking a ZIP into a folder, finding a file or folder by name in a tree,
 * reading a file as bytes or as trimmed text, computing MD5 digests and deleting the files in a
 * tree. checkFileMD5 chains three of them: it reads the file with readFileByteArr, hashes it with
 * makeMD5 and compares the uppercase hex result with the expected string. Most helpers return null
 * or false on missing input and catch and print their exceptions; only unpackZip declares
 * Exception.
 */
package com.caltevan.bsbandlib.utils;

import android.text.TextUtils;

import com.caltevan.bsbandlib.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.zeroturnaround.zip.ZipUtil;

/**
 * 文件工具类
 */
public class FileUtil {

    private final static String TAG = FileUtil.class.getSimpleName();

    // 解压ZIP包到一个文件夹下
    public static boolean unpackZip(File zipFile, File destFolder) throws Exception {
        // When the ZIP is missing or not a regular file, or no destination is given, this returns
        // false without touching the destination.
        if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
            return false;
        }
        if (destFolder == null) {
            return false;
        }
        if (destFolder.exists()) {
            destFolder.delete();
        }
        // mkdirs also creates any missing parent folders before unpacking, and an exception from
        // ZipUtil.unpack propagates to the caller.
        destFolder.mkdirs();
        ZipUtil.unpack(zipFile, destFolder);
        return true;
    }

    // 递归遍历文件夹，搜索指定名字文件 参数：file文件，name文件名，isFile是否是文件
    public static File searchFile(File file, String name, boolean isFile) {
        File result = null;
        if (file == null || !file.exists() || TextUtils.isEmpty(name)) {
            return result;
        }
        Logger.debug(TAG, "searchFile--->[isFile]:" + file.isFile() + " [isDir]:" + file.isDirectory());
        //找到了
        if (file.getName().equals(name) &&
                ((isFile && file.isFile()) || (!isFile && file.isDirectory()))) {
            result = file;
            return result;
        }
        //递归遍历文件夹
        ArrayList<File> listFolder = new ArrayList<File>();
        if (file.isDirectory()) {
            // Every direct child is checked before any subfolder is searched, subfolders are
            // visited in listFiles order, and the first match found is returned.
            for (File item : file.listFiles()) {
                Logger.debug(TAG, "searchFile--->for-->[path]:" + item.getAbsolutePath() +
                        " [name]:" + item.getName() + " [isFile]:" + item.isFile() +
                        " [isDir]:" + item.isDirectory());
                //找到了
                if (item.getName().equals(name) &&
                        ((isFile && item.isFile()) || (!isFile && item.isDirectory()))) {
                    result = item;
                    return result;
                }
                if (item.isDirectory()) {
                    listFolder.add(item);
                }
            }

            for (File folder : listFolder) {
                File temp = searchFile(folder, name, isFile);
                if (temp != null) {
                    return temp;
                }
            }
        }
        return result;
    }

    // 将整个文件读到字节数组中
    public static byte[] readFileByteArr(File file) {
        byte[] result = null;
        if (file == null || !file.exists()) {
            return result;
        }
        FileInputStream fin = null;
        BufferedInputStream in = null;
        try {
            fin = new FileInputStream(file);
            in = new BufferedInputStream(fin);
            // Each read takes up to 1024 bytes, and the result grows by being copied into a larger
            // array every time. An empty file never enters the loop, so result stays null.
            byte[] buf = new byte[1024];
            int num = 0;
            while ((num = in.read(buf)) > 0) {
                if (result == null) {
                    result = new byte[num];
                    System.arraycopy(buf, 0, result, 0, num);
                } else {
                    byte[] temp = new byte[result.length + num];
                    System.arraycopy(result, 0, temp, 0, result.length);
                    System.arraycopy(buf, 0, temp, result.length, num);
                    result = temp;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (fin != null) fin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.debug(TAG, Logger.formatBytes(result, "file MD5"));
        return result;
    }

    // 利用java原生的摘要实现计算MD5校验值
    public static String makeMD5(byte[] byteArr) {
        String result = null;
        try {
            byte[] buf = MessageDigest.getInstance("MD5").digest(byteArr);
            // Each digest byte becomes two uppercase hex digits (0x0A gives 0A), so the MD5 string
            // is 32 characters long.
            StringBuffer sb = (buf != null) ? new StringBuffer() : null;
            for (byte item : buf) {
                sb.append(String.format("%02X", item & 0xFF));
            }
            if (sb != null) {
                result = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 利用java原生的摘要实现计算MD5校验值，返回字节数组
    public static byte[] makeMD5Arr(byte[] byteArr) {
        byte[] result = null;
        // Null input returns null; otherwise the raw 16-byte digest is returned.
        if (byteArr == null) {
            return result;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(byteArr);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 读取文件中字符串内容
    public static String readFileStringContent(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        FileReader fr = null;
        try {
            // FileReader decodes the file with the platform default charset.
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String s = null;
            int line = 0;
            // Each line is trimmed and appended with no separator, so the lines " ab " and "cd"
            // give "abcd" and the line breaks are lost.
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                System.out.println("line:" + line + " content:" + s);
                sb.append(s.trim());
                line++;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    // MD5校验文件
    public static boolean checkFileMD5(File file, String md5) {
        if (file == null || !file.exists() || !file.isFile() || TextUtils.isEmpty(md5)) {
            return false;
        }
        // A file that reads back as null (empty or unreadable) fails the check.
        byte[] byteArr = FileUtil.readFileByteArr(file);
        if (byteArr == null) {
            return false;
        }
        String md5Download = FileUtil.makeMD5(byteArr);
        Logger.debug(TAG, "checkFileMD5--->[file]:" + md5Download + " [md5]:" + md5);
        // The comparison is case-sensitive, so the expected md5 must be in the uppercase hex form
        // that makeMD5 produces.
        if(!TextUtils.isEmpty(md5Download) && md5Download.equals(md5)){
            return true;
        }
        return false;
    }

    // 删除文件，递归删除目录下的所有文件及子目录下所有文件
    public static void deleteFileCleanly(File file){
        if(file == null || !file.exists()){
            return;
        }
        // A directory recurses into each of its children, only plain files reach delete, and each
        // delete result is logged.
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for(File f : files){
                deleteFileCleanly(f);
            }
        }else {
            boolean deleted = file.delete();
            Logger.debug(TAG, "deleteFileCleanly--->"+file.getAbsolutePath() + "delete="+deleted);
        }
    }
}
