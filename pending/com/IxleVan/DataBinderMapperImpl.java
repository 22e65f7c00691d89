/*
 * Registers the app's data-binding mapper, which maps no layouts of its own and only hands lookups
 * on to the base adapters mapper from the data-binding library.
 */
package com.IxleVan;

import androidx.databinding.DataBinderMapper;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	public DataBinderMapperImpl() {
	}

	static {
		new SparseIntArray(0);
	}

	@Override
	public final List<DataBinderMapper> collectDependencies() {
		ArrayList arrayList = new ArrayList(1);
		arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return arrayList;
	}
}
