package com.selnelor.atv;

import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part (not a test): as the system does, startService gives null for a service that no
 * installed package has (Robolectric alone answers every start). Registered in
 * robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceStart extends ShadowContextImpl {
	@Implementation
	@Override
	protected ComponentName startService(Intent service) {
		if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0) == null) {
			return null;
		}
		return super.startService(service);
	}
}
