/*
 * Shows one onboarding page whose content depends only on the index stored by newInstance.
 * onViewCreated reads that index from the arguments and fills an image, a title and a description
 * through three lookups keyed on the same value. Indices 0 and 1 have content. Any other index
 * gets -1 as the drawable and empty texts.
 */
package com.quadevik.presentation.feature.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseFragment
import com.quadevik.presentation.support.ImageLoader

class IntroFragment: BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments

        // Without the index argument, the inflated layout is left exactly as declared.
        if(args != null && args.containsKey("com.quadevik.scala.ARG_INTRO_SCREEN_INDEX")) {
            val index = args.getInt("com.quadevik.scala.ARG_INTRO_SCREEN_INDEX")

            ImageLoader.loadResourceImage(
                requireView().findViewById<ImageView>(R.id.introImageIv),
                getImageResForPage(index))

            requireView().findViewById<TextView>(R.id.introTitleTv).text = getTitleForPage(index)

            requireView().findViewById<TextView>(R.id.introDescriptionTv).text = getDescriptionForPage(index)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*
        Private API
     */


    @DrawableRes
    private fun getImageResForPage(index: Int) : Int {
        // -1 is passed straight to ImageLoader for indices that have no page.
        return when(index) {
            0 -> R.drawable.logo

            1 -> R.drawable.competition

            else -> -1
        }
    }

    private fun getTitleForPage(index: Int) : String {
        return when(index) {
            0 -> getString(R.string.title_intro_welcome)

            1 -> getString(R.string.title_intro_leagues)

            else -> ""
        }
    }

    private fun getDescriptionForPage(index: Int) : String {
        return when(index) {
            0 -> getString(R.string.info_intro_description_welcome)

            1 -> getString(R.string.info_intro_description_leagues)

            else -> ""
        }
    }

    companion object {

        /**
         * The index goes into the arguments Bundle rather than a field, so it can be read back in
         * onViewCreated.
         */
        fun newInstance(index: Int): IntroFragment {
            val fragment = IntroFragment()

            val arguments = Bundle()
            arguments.putInt("com.quadevik.scala.ARG_INTRO_SCREEN_INDEX", index)

            fragment.arguments = arguments
            return fragment
        }

    }
}
