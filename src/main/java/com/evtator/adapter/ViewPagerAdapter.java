package com.evtator.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the pager screens: each page is a fragment class with its arguments and a title; the
 * fragment is made when the pager first shows the page.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private final List<String> titles = new ArrayList<String>();
	private final List<Class<?>> classes = new ArrayList<Class<?>>();
	private final List<Bundle> args = new ArrayList<Bundle>();

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addPager(String title, Class<?> clazz, Bundle arguments) {
		titles.add(title);
		classes.add(clazz);
		args.add(arguments);
	}

	/** Renames page index; an index past the pages added is ignored. */
	public void setTitle(int index, String title) {
		if (index >= 0 && index < titles.size()) {
			titles.set(index, title);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	/** Unique per position and class, so a pager given a new adapter makes new pages. */
	@Override
	public long getItemId(int position) {
		return ((long) position << 32) | (classes.get(position).getName().hashCode() & 0xffffffffL);
	}

	@Override
	public Fragment getItem(int position) {
		try {
			Fragment fragment = (Fragment) classes.get(position).getDeclaredConstructor().newInstance();
			fragment.setArguments(args.get(position));
			return fragment;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make page " + classes.get(position), e);
		}
	}
}
