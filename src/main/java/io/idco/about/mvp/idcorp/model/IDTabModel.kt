package io.idco.about.mvp.idcorp.model

import androidx.fragment.app.Fragment

/**
 * A page of IdCorpActivity: its tab icon, its fragment and the icon's size in dp.
 */
class IDTabModel(val icon: Int, val fragment: Fragment, val iconSize: Int)
