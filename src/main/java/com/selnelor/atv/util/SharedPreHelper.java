/*
 * Stores and reads key-value settings through Android SharedPreferences in a file named
 * share_values, holding strings, booleans, integers and string lists under caller-chosen keys.
 * Every save method writes this app's own private copy of the file and commits synchronously.
 * GetWorldData and getBooleanData instead open a context for packageName and read that package's
 * copy of the same file name, so the two sides meet only when this app is that package. Keys share
 * one namespace across types, so saving a name as one type and reading it as another overwrites or
 * throws ClassCastException.
 */
package com.selnelor.atv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class SharedPreHelper {

    public static final int[] MODES = new int[] { Context.MODE_PRIVATE,
            Context.MODE_WORLD_READABLE, Context.MODE_WORLD_WRITEABLE,
            Context.MODE_APPEND };

    private Context mContext;

    public static final String file_name = "share_values";

    /**
     * Package whose share_values file the two cross-package readers open; its context is created
     * with CONTEXT_IGNORE_SECURITY.
     */
    private String packageName = "com.harison.adver";

    public SharedPreHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void SaveAsWorldData(String name, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        editor.commit();
    }

    // Get World data
    public String GetWorldData(String key) {
        // Returns "" when packageName cannot be resolved, but the literal "Null" when the package
        // is found and the key is absent.
        String value = "";
        try {
            Context friendContext = mContext.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences mySharePre = friendContext.getSharedPreferences(
                    file_name, Context.MODE_PRIVATE);
            value = mySharePre.getString(key, "Null");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    // save boolean data
    public void SaveBooleanData(String name, boolean value) {
        SharedPreferences sp = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    // get boolean data
    public Boolean getBooleanData(String name) {
        // Stays null when packageName cannot be resolved, so a caller unboxing the result to
        // boolean needs a null check; a missing key yields false.
        Boolean booleanData = null;
        try {
            Context friendContext = mContext.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences mySharePre = friendContext.getSharedPreferences(
                    file_name, Context.MODE_PRIVATE);
            booleanData = mySharePre.getBoolean(name, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return booleanData;

    }

    // save List string value
    public void SaveStringListData(String name, ArrayList<String> listValue) {
        SharedPreferences sp = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Each element goes under name plus its index, e.g. name "fav" with [x, y] writes fav0=x
        // and fav1=y; the count is not stored, and a shorter list saved later leaves older
        // higher-index keys in place.
        for(int i=0; i<listValue.size(); i++){
            editor.putString(name+Integer.toString(i), listValue.get(i));
        }

        editor.commit();
    }

    // get List string data
    public ArrayList<String> getStringListData(int size, String name) {
        ArrayList<String> stringList = new ArrayList<String>();
        SharedPreferences sharePre = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        // The caller supplies size; indexes with no stored entry come back as "", so a too-large
        // size pads the list with empty strings.
        for(int i=0; i<size; i++){
            String strData = sharePre.getString(name+Integer.toString(i), "");
            stringList.add(strData);
        }

        return stringList;

    }
    
    // save string data
    public void SaveStringData(String name, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        editor.commit();
    }

    // get string data
    public String getStringData(String name) {
        SharedPreferences sharePre = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sharePre.getString(name, "");
    }
    
    // save int data
    public void SaveIntegerData(String name, int value) {
        SharedPreferences sp = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as decimal text, which getIntegerData parses back.
        editor.putString(name, Integer.toString(value));
        editor.commit();
    }

    // get int data
    public int getIntegerData(String name) {
        // -1 marks a missing or empty value and cannot be told apart from a saved -1; text that is
        // not a number, such as one written by SaveStringData under the same key, makes parseInt
        // throw NumberFormatException.
        int intData = -1;
        SharedPreferences sharePre = mContext.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        String strData = sharePre.getString(name, "");
        if(strData != null && !strData.equals("")){
            intData = Integer.parseInt(strData);
        }
        return intData;
    }
}
