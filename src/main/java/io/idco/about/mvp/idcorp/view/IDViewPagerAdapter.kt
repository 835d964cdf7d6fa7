/*
 * Serves each tab model's ready-made fragment by position. Only the current page reaches the
 * resumed state. The same instance comes back for a position every time, so the models own their
 * fragments.
 */
package io.idco.about.mvp.idcorp.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import io.idco.about.mvp.idcorp.model.IDTabModel

class IDViewPagerAdapter(fragmentManager: FragmentManager, private val models: List<IDTabModel>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = models[position].fragment

    override fun getCount(): Int = models.size

    companion object {
        /**
         * The page the pager starts on: IDTabLayout.setupWithViewPager starts on the last tab.
         * Null when there are no pages.
         */
        fun getFirstPosition(models: List<IDTabModel>): Int? = if (models.isEmpty()) null else models.size - 1
    }
}
