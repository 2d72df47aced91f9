/*
 * Binds league rules to bullet-formatted text rows and can turn one link word in a rule into a
 * clickable span that opens a web page. bind chooses the word by device language: "here" for
 * English and "hier" for every other language. If the rule contains that word, ignoring case,
 * applySpan formats the row and marks the first match with a UrlSpan; otherwise the row gets plain
 * text. The build flavor decides which URL the link opens.
 */
package com.quadevik.presentation.feature.leagues.info

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.leagues.LeagueRule
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import kotlinx.android.synthetic.main.item_league_rule.view.*
import java.util.Locale

class LeagueRulesAdapter : BaseAdapter<LeagueRule, LeagueRulesAdapter.RuleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_league_rule, parent, false)
        return RuleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: LeagueRule) {

            // The word turned into a link depends on the device language
            var slugToFind = DEFAULT_SLUG_TO_FIND
            // The labelled run lets the lambda exit early once English is matched.
            run breaking@{
                Locale.getDefault().let { locale ->
                    if (locale.language == ENGLISH_LOCALE) {
                        slugToFind = ENGLISH_SLUG_TO_FIND
                        return@breaking
                    }
                }
            }
            // Matching ignores case, so a rule containing "Here" or "HIER" also gets the link.
            if (item.rule.contains(slugToFind, true)) {
                applySpan(
                    itemView.ruleTv,
                    itemView.context.getString(R.string.placeholder_league_rule_bullet, item.rule),
                    slugToFind
                )
                return
            }

            itemView.ruleTv.text =
                itemView.context.getString(R.string.placeholder_league_rule_bullet, item.rule)

        }
    }

    private fun applySpan(textView: TextView, text: String, slugToFind: String) {
        // The knltbproduction flavor links to the partner page; every other flavor links to the
        // FAQ page.
        val url = if (BuildConfig.FLAVOR == FLAVOR_KNLTB) NL_TO_FIND_URL else OTHER_TO_FIND_URL
        val faqStr = SpannableString(text)
        // indexOf also ignores case and marks only the first occurrence. For the rule "Read more
        // here", the span covers the four characters of "here" within the formatted bullet text.
        val startIndex = text.indexOf(slugToFind, ignoreCase = true)
        val endIndex = startIndex + slugToFind.length
        faqStr.setSpan(
            UrlSpan(url, textView),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(faqStr, TextView.BufferType.SPANNABLE)
    }

    class UrlSpan(
        private val url: String,
        private val textView: TextView
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Any exception raised here, for example when no app can open the link, is printed and
            // ignored so that a tap does not crash the screen.
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                textView.context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {

        private const val NL_TO_FIND_URL = "https://partner.example/matchapp"
        private const val OTHER_TO_FIND_URL = "https://www.vendor.example/faqs"

        private const val DEFAULT_SLUG_TO_FIND = "hier"
        private const val ENGLISH_SLUG_TO_FIND = "here"

        private const val ENGLISH_LOCALE = "en"
        private const val FLAVOR_KNLTB = "knltbproduction"
    }

}
