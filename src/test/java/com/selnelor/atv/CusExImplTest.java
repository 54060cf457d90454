package com.selnelor.atv;

import static org.junit.Assert.assertEquals;

import com.selnelor.android.tvapi.impl.CusExImpl;
import com.selnelor.android.tvapi.vo.CusRtcTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CusExImpl's commands reach the board and read back what was set.
 */
@RunWith(RobolectricTestRunner.class)
public class CusExImplTest {
	private final CusExImpl mCusEx = CusExImpl.getInstance();

	@Before
	public void setUp() {
		Board.reset();
	}

	@Test
	public void intCommandReadsBackPerSource() {
		mCusEx.cus_set_sleep_time(3);
		mCusEx.cus_set_misc_volume(10, 30);
		mCusEx.cus_set_misc_volume(0, 20);
		assertEquals(3, mCusEx.cus_get_sleep_time());
		assertEquals(30, mCusEx.cus_get_misc_volume(10));
	}

	@Test
	public void stringCommandKeepsEveryByte() {
		mCusEx.cus_set_barcode("TV-\u00e9 42");
		assertEquals("TV-\u00e9 42", mCusEx.cus_get_barcode());
	}

	@Test
	public void parcelCommandReadsBackInOrder() {
		CusRtcTime set = new CusRtcTime();
		set.setRtcYear(2024);
		set.setRtcMonth(2);
		set.setRtcDate(29);
		set.setRtcHour(23);
		set.setRtcSec(59);
		mCusEx.cus_set_RealTimeValue(set);
		CusRtcTime got = new CusRtcTime();
		assertEquals(0, mCusEx.cus_get_RealTimeValue(got));
		assertEquals(2024, got.getRtcYear());
		assertEquals(29, got.getRtcDate());
		assertEquals(59, got.getRtcSec());
	}

	@Test
	public void parcelReadWithNothingStoredGivesZero() {
		assertEquals(0, mCusEx.cus_get_lvds_map());
		assertEquals(-1, mCusEx.cus_get_RealTimeValue(new CusRtcTime()));
	}
}
