/*
 * Shares one pair of untyped references among three callbacks, each casting them differently: one
 * parses the next number from a reader, one builds a name and version pair from a container's
 * Context, and one forwards a task result to the dashboard activity.
 */
package com.IxleVan.basemodules;

import X2.t_2;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.l0_2;
import io.sentry.m0_2;

import s3.e_2;

public final class DashboardSuccessCallback implements OnSuccessListener, l0_2.b_2, X2.d_2 {

	public final Object first;
	public final Object second;

	public DashboardSuccessCallback(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public Object c() {
		l0_2 owner = (l0_2) this.first;
		m0_2 reader = (m0_2) this.second;
		// Throws NullPointerException if first is null, before anything is read.
		owner.getClass();
		// Read the next number as int, falling back to double, then long
		try {
			return Integer.valueOf(reader.h.nextInt());
		} catch (Exception e) {
			try {
				return Double.valueOf(reader.h.nextDouble());
			} catch (Exception e2) {
				// A failure here is not caught and propagates to the caller.
				return Long.valueOf(reader.h.nextLong());
			}
		}
	}

	@Override
	public Object d(t_2 container) {
		String name = (String) this.first;
		String version = ((e_2.a_2) this.second).c(container.a(Context.class));
		return new s3.a_2(name, version);
	}

	@Override
	public void onSuccess(Object result) {
		DashboardActivityV2.handleSuccess((DashboardActivityV2) this.first, (N2.b_2) this.second, (N2.a_2) result);
	}
}
