/*
 * Bundles two untyped references that each callback method casts to its own types; on task
 * success, both go with the result to the dashboard activity's handler.
 */
package com.IxleVan.basemodules;

import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.Q_2;
import io.sentry.c0;
import io.sentry.f1_2;
import io.sentry.r2_2;

public final class DashboardResultCallback implements OnSuccessListener, f1_2.c_2 {

	public final Object first;
	public final Object second;

	public DashboardResultCallback(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void b(c0 value) {
		r2_2 owner = (r2_2) this.first;
		Q_2 target = (Q_2) this.second;
		owner.getClass();
		// Identity check, so only the exact owner instance triggers the target, not an equal one.
		if (value == owner) {
			target.r();
		}
	}

	@Override
	public void onSuccess(Object result) {
		DashboardActivityV2.handleResult((DashboardActivityV2) this.first, (N2.b_2) this.second, (N2.a_2) result);
	}
}
