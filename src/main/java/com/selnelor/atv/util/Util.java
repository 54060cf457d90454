/*
 * Groups static helpers for the TV app: lookups in two-column int tables, injecting a key press
 * from a background thread, deciding which key codes are hot keys to intercept, running a system
 * command, and checking whether an input source has a custom display name in the parsed UI
 * configuration. The table helpers pair up: getIndexFromArray finds the row for a mode and
 * createArrayOfParameters extracts the second column, so the same index addresses both the table
 * and the extracted array.
 */
package com.selnelor.atv.util;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

import com.selnelor.atv.xmlconfig.Source;
import com.selnelor.atv.xmlconfig.UiConfigXmlParse;

import java.io.IOException;
import java.util.ArrayList;

public class Util {
    /**
     * Linear search over column 0 for the first row equal to mode; with {{5,10},{7,20}}, mode 7
     * gives 1, but an absent mode such as 9 gives 0, the same as a match in the first row. Every
     * row needs at least one element.
     */
    public static int getIndexFromArray(int mode, int[][] valueTable) {
        int index = 0;
        Log.i("getIndexFromArray", "getIndexFromArray");
        for (int i = 0; i < valueTable.length; i++) {
            Log.i("getIndexFromArray", "getIndexFromArray=" + i);
            if (valueTable[i][0] == mode) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Copies column 1 of each row in order, so {{5,10},{7,20}} yields {10,20}; a row shorter than
     * two elements throws ArrayIndexOutOfBoundsException.
     */
    public static int[] createArrayOfParameters(int[][] valueTable) {
        int[] parameters = new int[valueTable.length];
        Log.i("createArrayOfParameters", "createArrayOfParameters");
        for (int i = 0; i < valueTable.length; i++) {
            Log.i("createArrayOfParameters", "createArrayOfParameters=" + i);
            parameters[i] = valueTable[i][1];
        }

        return parameters;
    }

    /**
     * The injection runs on a new thread because Instrumentation's synchronous send methods may
     * not be called from the main thread. The synchronized modifier only guards starting the
     * thread; the key press itself happens after this returns, and separate calls are not ordered
     * against each other.
     */
    public static synchronized void sendKeyEvent(final int keyCode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);

                } catch (Exception e) {
                    // Any failure from the injection is logged and swallowed; the caller is never
                    // told.
                    Log.e("Exception when setOffTime", e.toString());
                }
            }
        };

        thread.start();
    }

    /**
     * Only reports whether the key belongs to the intercepted set; the caller decides whether to
     * consume the event.
     */
    public static boolean hotKeyEventIntercept(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean flag = false;
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
        case KeyEvent.KEYCODE_HOME:
        case KeyEvent.KEYCODE_FORWARD_DEL:
        case KeyEvent.KEYCODE_F1:
        case KeyEvent.KEYCODE_F2:
        case KeyEvent.KEYCODE_F3:
        case KeyEvent.KEYCODE_F4:
        // vendor-specific key codes
        case 2032:
        case 1940:
        case 1942:
        case 1943:
        case 1969:
        case 1970:
        case 1971:
        case 1972:
        case 1974:
        case 1975:
        case 1976:
        case 1977:
        case 1978:
        case 1979:
        case 1980:
        case 1981:
        case 1982:
        case 1983:
        case 2000:
        case 2002:
        case 2003:
        case 2004:
        case 2005:
        case 2006:
        case 2007:
         {
            flag = true;
            Log.i("", "xxxxxxxxxxxx intercept keyCode = " + keyCode);
            break;
        }
        default:

            break;
        }

        return flag;
    }

    
    public static String Hisi_PC_AUTO_ADJUST = "VGA_Auto_Adjust_Receiver";

    /**
     * Runtime.exec with a single string splits it on whitespace and starts the program directly
     * without a shell, so pipes, redirection and quoting are not interpreted; the process is
     * neither waited for nor read, and a launch failure is only printed.
     */
    public static void runSystemCmd(String strSystemCmd)
    {
        try
        {
            Runtime.getRuntime().exec(strSystemCmd);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Scans every source from UiConfigXmlParse.getSourceList() for the node whose name matches the
     * fixed name for sourceId, for example SOURCE_DTMB matches "DTV", SOURCE_CVBS1 matches "AV"
     * and SOURCE_FRONT_HDMI matches "FRONT". A custom name counts as set unless it is the literal
     * text "null". The loop never breaks, so the last matching node decides; an id outside the
     * twelve handled constants, or one with no matching node, returns false. getCusName must
     * return non-null text for matching nodes, since equals is called on it.
     */
    public static boolean isCusName(int sourceId){
        boolean isCusName = false;
        ArrayList<Source> availableSourceList = UiConfigXmlParse.getSourceList();
        for (int i = 0; i < availableSourceList.size(); i++)
        {
            Source sourceNode = availableSourceList.get(i);
            String sourceName = sourceNode.getName();
            String sourceCusName = sourceNode.getCusName();
            switch (sourceId)
            {
            case Constant.SOURCE_ATV:
                if (sourceName.equals("ATV"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_DTMB:
                if (sourceName.equals("DTV"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_CVBS1:
                if (sourceName.equals("AV"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_VGA1:
                if (sourceName.equals("VGA1"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_VGA2:
                if (sourceName.equals("VGA2"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_YPBPR1:
                if (sourceName.equals("YPBPR"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_HDMI1:
                if (sourceName.equals("HDMI1"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_HDMI2:
                if (sourceName.equals("HDMI2"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_HDMI3:
                if (sourceName.equals("HDMI3"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }

                }
                break;
            case Constant.SOURCE_FRONT_HDMI:
                if (sourceName.equals("FRONT"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_OPS:
                if (sourceName.equals("OPS"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    }
                }
                break;
            case Constant.SOURCE_DP:
                if (sourceName.equals("DP"))
                {
                    if (sourceCusName.equals("null"))
                    {
                        isCusName = false;
                    }else{
                        isCusName = true;
                    } 
                }
                break;
            }
        }
        return isCusName;
    }
}
