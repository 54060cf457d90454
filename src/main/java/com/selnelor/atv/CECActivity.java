/*
 * Lists the HDMI-CEC devices reported by CECInterface and lets the user pick one. onCreate turns
 * each HdmiCecDeviceInfo into a one-key row map shown through a SimpleAdapter. mDeviceList and
 * cecList share indexes, so a clicked position maps straight back to its device. A click selects
 * that device's logical address, switches input only when its HDMI port differs from the current
 * source, and then always closes the screen.
 */
package com.selnelor.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;
import com.selnelor.atv.interfaces.CECInterface;
import com.selnelor.atv.interfaces.SourceManagerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CECActivity extends Activity
{
	private final static String TAG = "CECActivity";
	private final static String PackageDTV   = "com.selnelor.dtv";
	/**
	 * Static, so the last clicked row outlives this activity and is selected again the next time
	 * the list opens, as long as it is still in range.
	 */
	private static int mItemSelect = -1;
	private ListView cecListView;
	private ArrayList<HdmiCecDeviceInfo> mDeviceList;
	private List<Map<String, String>> cecList = new ArrayList<Map<String, String>>();
	private Map<String, String> cecMap = null;
	private SimpleAdapter cecAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ceclistview);

		cecListView = (ListView)findViewById(R.id.cec_list);
		mDeviceList = CECInterface.getDeviceList();
		if (mDeviceList != null && mDeviceList.size() != 0)
		{
			for (int i = 0; i < mDeviceList.size(); i++)
			{
				int logicAddr = mDeviceList.get(i).getLogicAddr();
				int physicalAddr = mDeviceList.get(i).getHdmiDevPort();
				String strosdName = mDeviceList.get(i).getosdName();
				String deviceName = "";
				// Ports 9, 10 and 11 pick the HDMI1, HDMI2 and HDMI3 labels, and any other port
				// leaves the prefix empty. The device_name entry for the logical address is then
				// appended, so logicAddr must be a valid index into that array. The combined name
				// is only written to the log.
				if (physicalAddr == 9)
				{
					deviceName = getString(R.string.HDMI1);
				}
				else if (physicalAddr == 10)
				{
					deviceName = getString(R.string.HDMI2);
				}
				else if (physicalAddr == 11)
				{
					deviceName = getString(R.string.HDMI3);
				}
				deviceName = deviceName + "  " + getResources().getStringArray(R.array.device_name)[logicAddr];
				// Only osdName goes into the row, matching the single key that the adapter binds
				// to text_osdname.
				cecMap = new HashMap<String, String>(0);
				cecMap.put("osdName", strosdName);
				cecList.add(cecMap);
				Log.d(TAG,"logicAddr=" + logicAddr + " physicalAddr =" + physicalAddr + " strosdName = " + strosdName + " deviceName = " + deviceName);
			}
		}
		else
		{
			Log.d(TAG, "NO CEC device");
		}
		
		cecAdapter = new SimpleAdapter(this, cecList, R.layout.ceclist_item, new String[] { "osdName" }, new int[] { R.id.text_osdname });
		cecListView.setAdapter(cecAdapter);
		if(mItemSelect >= 0 && mItemSelect < cecList.size())
		{
			cecListView.setSelection(mItemSelect);
		}
		cecListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mItemSelect = position;
				CECInterface.selectDevice(mDeviceList.get(position).getLogicAddr());

				int curId = SourceManagerInterface.getCurSourceId();
				int aimId = mDeviceList.get(position).getHdmiDevPort();
				// Input is switched only when the device is on another source. The relaunch clears
				// the target's existing task and passes the port as the SourceName extra.
				if (aimId != curId)
				{
					Log.d(TAG, "SelectSource tu " + aimId);
					Intent startIntent = new Intent();
					startIntent.setAction("android.intent.hisiaction.HisiATV");
					
					startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startIntent.putExtra("SourceName", aimId);
					startActivity(startIntent);
					ATVMainActivity.isSelectSource = false;
				}
				CECActivity.this.finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (ATVApplication.keyPadFuntion(event))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
