/*
 * Runs fragment transactions that either add a fragment only once, keyed by its class's simple
 * name, or replace a container's content with a slide animation in a long or short duration
 * variant. Each method builds and commits its own transaction, so no state is kept between calls.
 * The two replace methods differ only in which animator resources they choose.
 */
package com.quadevik.presentation.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quadevik.presentation.R

class FragmentNavigator {

    companion object {

        fun addFragmentIfAbsent(fragmentManager: FragmentManager, fragment: Fragment, containerViewId: Int, isAddToBackStack: Boolean) {
            // The tag is the class's simple name, so a second instance of the same fragment class
            // counts as already present.
            val fragmentTag = fragment::class.java.simpleName
            val fragmentExists = fragmentManager.findFragmentByTag(fragmentTag)

            // If a fragment with this tag already exists, nothing is added or committed.
            if (fragmentExists == null) {
                val fragmentTransaction = fragmentManager.beginTransaction().add(containerViewId, fragment, fragmentTag)

                if (isAddToBackStack) {
                    // This back stack entry is named with the tag, whereas the replace methods add
                    // unnamed entries.
                    fragmentTransaction.addToBackStack(fragmentTag)
                }

                fragmentTransaction.commit()
            }
        }

        fun replaceFragmentWithLongSlide(fragmentManager: FragmentManager, fragment: Fragment, containerViewId: Int, navDirection: Int, isAddToBackStack: Boolean) {
            val fragmentTag = fragment::class.java.simpleName
            val fragmentTransaction = fragmentManager.beginTransaction()

            // setCustomAnimations takes enter, exit, popEnter and popExit in that order. Direction
            // 1 enters with the right-slide animators and pops with the left-slide ones, and
            // direction 2 is the mirror image. Any other value applies no custom animation.
            when (navDirection) {
                1 -> fragmentTransaction.setCustomAnimations(
                    R.animator.fragment_slide_right_enter_long_anim_time,
                    R.animator.fragment_slide_right_exit_long_anim_time,
                    R.animator.fragment_slide_left_enter_long_anim_time,
                    R.animator.fragment_slide_left_exit_long_anim_time
                )

                2 -> fragmentTransaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter_long_anim_time,
                    R.animator.fragment_slide_left_exit_long_anim_time,
                    R.animator.fragment_slide_right_enter_long_anim_time,
                    R.animator.fragment_slide_right_exit_long_anim_time
                )
            }

            // replace removes the fragments currently added to this container before adding the
            // new one under its tag.
            fragmentTransaction.replace(containerViewId, fragment, fragmentTag)

            if (isAddToBackStack) {
                // Popping this entry reverses the replace and plays the pop animations chosen
                // above.
                fragmentTransaction.addToBackStack(null)
            }

            fragmentTransaction.commit()
        }

        fun replaceFragmentWithShortSlide(fragmentManager: FragmentManager, fragment: Fragment, containerViewId: Int, navDirection: Int, isAddToBackStack: Boolean) {
            val fragmentTag = fragment::class.java.simpleName
            val fragmentTransaction = fragmentManager.beginTransaction()

            // Uses the same direction mapping as the long variant, with the short-duration
            // animators.
            when (navDirection) {
                1 -> fragmentTransaction.setCustomAnimations(
                    R.animator.fragment_slide_right_enter_short_anim_time,
                    R.animator.fragment_slide_right_exit_short_anim_time,
                    R.animator.fragment_slide_left_enter_short_anim_time,
                    R.animator.fragment_slide_left_exit_short_anim_time
                )

                2 -> fragmentTransaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter_short_anim_time,
                    R.animator.fragment_slide_left_exit_short_anim_time,
                    R.animator.fragment_slide_right_enter_short_anim_time,
                    R.animator.fragment_slide_right_exit_short_anim_time
                )
            }

            fragmentTransaction.replace(containerViewId, fragment, fragmentTag)

            if (isAddToBackStack) {
                fragmentTransaction.addToBackStack(null)
            }

            fragmentTransaction.commit()
        }
    }
}
