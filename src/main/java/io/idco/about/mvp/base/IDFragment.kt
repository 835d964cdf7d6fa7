/*
 * An empty abstract Fragment subclass that adds no members of its own.
 */
package io.idco.about.mvp.base

import androidx.fragment.app.Fragment

abstract class IDFragment : Fragment()
