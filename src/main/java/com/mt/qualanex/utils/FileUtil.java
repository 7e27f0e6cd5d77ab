/*
 * Builds an upload parameter from the device MAC address and the current date: mb is the Base64
 * form of "mac,date", and cb is a 17-character slice of an MD5 hex digest.
 */
package com.mt.qualanex.utils;

import android.util.Base64;
import android.util.Log;

import com.mt.qualanex.common.bean.UploadRequireParam;

import java.io.UnsupportedEncodingException;

public class FileUtil {
    public static UploadRequireParam buildUploadRequireParam() {
        UploadRequireParam param = new UploadRequireParam();
        String macAddress = SystemUtil.getMacAddress();
        Log.e("macAddress", macAddress);
        int macLength = macAddress.length();
        StringBuilder sbMac = new StringBuilder(macAddress);
        // pad the MAC address with zeros to at least 20 characters
        while (macLength < 20) {
            sbMac.append("0");
            macLength = sbMac.length();
        }
        String today = SystemUtil.getCurrentDate();
        // Stays empty if UTF-8 encoding throws, so mb is then sent empty.
        String mb = "";
        try {
            mb = android.util.Base64.encodeToString((macAddress + "," + today).getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The hash input is the unpadded length, then the padded value, then the date; for
        // example, a 17-character address gives input starting with "17".
        String beforMd5 = macAddress.length() + sbMac.toString() + today;
        String cb = SystemUtil.md5Hex(beforMd5).substring(7, 24);
        param.setMb(mb);
        param.setCb(cb);
        return param;
    }
}
