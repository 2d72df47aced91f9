/*
 * Shows a chat's info screen as a RecyclerView list with three kinds of rows: a general header,
 * text labels and chat members. The item's type ordinal is used as the view type, so
 * onCreateViewHolder picks a layout from it and onBindViewHolder casts the item to the subclass
 * that matches the holder. setData diffs the old and new lists with ChatInfoDiffCallback, swaps
 * the backing list, and then sends the resulting updates. Poster taps, title edits and member taps
 * are not handled here. They go to the optional listener and do nothing while it is null.
 */
package com.quadevik.presentation.feature.chat.info

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.IChatMember
import com.quadevik.domain.entities.chats.Role
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.core.diffutil.ChatInfoDiffCallback
import com.quadevik.presentation.support.ImageLoader
import kotlinx.android.synthetic.main.item_chat_info_general.view.*
import kotlinx.android.synthetic.main.item_chat_info_member.view.*

class ChatInfoAdapter : BaseAdapter<ChatInfoItem, RecyclerView.ViewHolder>() {

    interface Listener {
        fun onPosterClick(chat: Chat)
        fun onTitleChanged(chat: Chat, title: String)
        fun onMemberClick(member: IChatMember)
        fun onEditTitleClick(view: View)
    }

    // Every callback is made with a safe call, so leaving this null quietly drops all user
    // actions.
    var listener: Listener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // This ordinal must equal one of the ChatInfoSection ordinals handled in
        // onCreateViewHolder, or creating the holder throws.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below depend on the view type linking each item subclass to its holder class.
        // An item whose type does not match its subclass would throw ClassCastException.
        when (holder) {
            is GeneralViewHolder -> {
                val item = getItem(position) as ChatInfoItem.General
                holder.bindGeneral(item)
            }

            is LabelViewHolder -> {
                val item = getItem(position) as ChatInfoItem.Label
                holder.bindLabel(item)
            }

            is MemberViewHolder -> {
                val item = getItem(position) as ChatInfoItem.Member
                holder.bindMember(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ChatInfoSection.GENERAL.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_info_general, parent, false)
                GeneralViewHolder(view)
            }

            ChatInfoSection.LABEL.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_info_label, parent, false)
                // The root of the label layout must itself be a TextView, or this cast throws.
                LabelViewHolder(view as TextView)
            }


            ChatInfoSection.MEMBER.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_info_member, parent, false)
                MemberViewHolder(view)
            }
            else -> throw RuntimeException("ChatAdapter: unknown viewType: $viewType")
        }
    }

    override fun setData(data: List<ChatInfoItem>) {
        // The diff is calculated while items still holds the old rows, because the callback is
        // given the live items list.
        val callback = ChatInfoDiffCallback(items, data)
        val diff = DiffUtil.calculateDiff(callback)

        items.clear()
        items.addAll(data)

        // Updates are dispatched only after items holds the new data, so rebinds triggered by the
        // notifications read the new rows.
        diff.dispatchUpdatesTo(this)
    }

    abstract inner class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class GeneralViewHolder(itemView: View) :
        BaseHolder<ChatInfoItem.General>(itemView) {

        /**
         * The watcher from the previous bind is kept so it can be removed on rebind. Otherwise a
         * recycled holder would pile up watchers that compare against older chats' titles.
         */
        private var titleWatcher: TextWatcher? = null

        fun bindGeneral(item: ChatInfoItem.General) {

            val chat = item.chat

            ImageLoader.loadDefault(chat.assetUrl, itemView.posterIv)

            // Admins get a tappable poster and an inline title editor. Other members see a
            // read-only title, and a poster only when one exists.
            if (chat.pivot.role == Role.ADMIN) {
                itemView.posterIv.visibility = View.VISIBLE
                itemView.addPosterIv.visibility = View.VISIBLE
                itemView.addPosterIv.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            listener?.onPosterClick(chat)
                        }
                    }
                )

                itemView.editTitleIv.visibility = View.VISIBLE
                itemView.editTitleIv.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The edit icon also acts as a confirm button. With title "Club" and
                            // field text "Club 2", a tap submits "Club 2". If the text is still
                            // "Club", a tap focuses the field, puts the cursor at the end and
                            // reports the field to the listener. When the field already has focus,
                            // nothing happens.
                            if (chat.title != itemView.editTitleEt.text.toString()) {
                                listener?.onTitleChanged(chat, itemView.editTitleEt.text.toString())
                            } else {
                                if (!itemView.editTitleEt.hasFocus()) {
                                    itemView.editTitleEt.requestFocus()
                                    itemView.editTitleEt.setSelection(itemView.editTitleEt.text!!.length)
                                    listener?.onEditTitleClick(itemView.editTitleEt)
                                }
                            }

                        }
                    }
                )

                itemView.titleTv.visibility = View.GONE

                // The previous watcher is detached before the new one is attached, so only the
                // watcher bound to the current chat reacts to edits.
                titleWatcher?.let { itemView.editTitleEt.removeTextChangedListener(it) }
                itemView.editTitleEt.visibility = View.VISIBLE
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // The icon shows whether the field differs from the saved title. Matching
                        // text shows the edit icon, and any change shows the check icon.
                        if (chat.title == s?.toString()) {
                            itemView.editTitleIv.setImageResource(R.drawable.trash_ic_edit_white_24dp)
                        } else {
                            itemView.editTitleIv.setImageResource(R.drawable.ic_check_outline_24dp)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                }
                titleWatcher = watcher
                // The watcher is attached before setText, so setting the saved title fires
                // onTextChanged with matching text. That resets the icon to the edit icon on every
                // bind.
                itemView.editTitleEt.addTextChangedListener(watcher)
                itemView.editTitleEt.setText(chat.title)
                itemView.editTitleEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        // Done clears focus and submits only a changed title, and the action is
                        // consumed either way. Other IME actions return false, so their default
                        // handling still runs.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            itemView.editTitleEt.clearFocus()
                            if (chat.title != itemView.editTitleEt.text.toString()) {
                                listener?.onTitleChanged(chat, itemView.editTitleEt.text.toString())
                            }
                            return true
                        }
                        return false
                    }
                })

            } else {
                // A non-admin sees the poster only when the chat has an asset URL. The image is
                // still loaded above in both cases.
                itemView.posterIv.visibility =
                    if (TextUtils.isEmpty(chat.assetUrl)) View.GONE else View.VISIBLE
                itemView.addPosterIv.visibility = View.GONE

                // INVISIBLE rather than GONE keeps the edit field's space in the layout while
                // titleTv is shown.
                itemView.editTitleEt.visibility = View.INVISIBLE
                itemView.editTitleIv.visibility = View.GONE

                itemView.titleTv.text = chat.title
                itemView.titleTv.visibility = View.VISIBLE
            }

            // The count comes from chat.members, so it is set the same way for admins and
            // non-admins.
            itemView.membersTv.text =
                itemView.membersTv.context.getString(
                    R.string.placeholder_chat_members_count,
                    chat.members.size
                )
        }
    }

    inner class LabelViewHolder(itemView: TextView) :
        BaseHolder<ChatInfoItem.Label>(itemView) {

        fun bindLabel(item: ChatInfoItem.Label) {
            (itemView as TextView).text = item.label
        }
    }

    inner class MemberViewHolder(itemView: View) :
        BaseHolder<ChatInfoItem.Member>(itemView) {

        fun bindMember(item: ChatInfoItem.Member) {
            val member = item.member
            // The name and avatar come from the profile, and the ratings come from the sport
            // profile.
            val profile = member.profile()
            val sportProfile = member.sportProfile()

            ImageLoader.loadUserAvatar(profile.avatarUrl, itemView.avatarIv)

            // Each rating is shown only for a sport the member plays. GONE removes the view from
            // the layout so it leaves no gap.
            if (sportProfile.isPlayTennis()) {
                itemView.tennisRatingTv.text = sportProfile.tennisRanking().string()
                itemView.tennisRatingTv.visibility = View.VISIBLE
            } else {
                itemView.tennisRatingTv.visibility = View.GONE
            }

            if (sportProfile.isPlayPadel()) {
                itemView.padelRatingTv.text = sportProfile.padelRating().string()
                itemView.padelRatingTv.visibility = View.VISIBLE
            } else {
                itemView.padelRatingTv.visibility = View.GONE
            }

            if (member.isCurrentUser()) {
                itemView.nameTv.text = itemView.nameTv.context.getString(R.string.label_you)
                // The click listener is cleared explicitly because a recycled holder may still
                // carry a listener from the member it showed before.
                itemView.setOnClickListener(null)

            } else {
                // Other members are labelled with their first and last names joined by the
                // placeholder string. Tapping the row sends that member to the listener.
                itemView.nameTv.text = itemView.nameTv.context.getString(
                    R.string.placeholder_strings_with_space,
                    profile.firstName,
                    profile.lastName
                )
                itemView.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            listener?.onMemberClick(member)
                        }
                    }
                )
            }

            // Admins get a badge. For everyone else, INVISIBLE keeps the badge's space so rows
            // stay aligned.
            if (member.role() == Role.ADMIN) {
                itemView.adminIv.visibility = View.VISIBLE
            } else {
                itemView.adminIv.visibility = View.INVISIBLE
            }
        }
    }
}
