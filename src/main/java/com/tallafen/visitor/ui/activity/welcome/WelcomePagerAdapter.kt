/*
 * Supplies three welcome slides to the pager and builds each slide fragment from its zero-based
 * page index.
 */
package com.tallafen.visitor.ui.activity.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WelcomePagerAdapter(
	fm: FragmentManager
) : FragmentPagerAdapter(fm) {

	override fun getCount(): Int = 3

	override fun getItem(position: Int): Fragment {
		// Page 0 becomes slide 1, because newInstance stores the index plus one.
		return WelcomeSlideFragment.newInstance(position)
	}

	companion object
}
