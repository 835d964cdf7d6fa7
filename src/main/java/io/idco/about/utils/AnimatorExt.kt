/*
 * Shorthand for reacting only to an Animator's start with a lambda.
 */
package io.idco.about.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs onStart when the animation starts, after any start delay.
 */
fun Animator.addListener(onStart: (Animator) -> Unit) {
    // Each call adds one more listener, and nothing here removes it.
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            onStart(animation)
        }
    })
}
