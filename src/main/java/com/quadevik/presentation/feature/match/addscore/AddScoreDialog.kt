package com.quadevik.presentation.feature.match.addscore

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.MatchSet
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.setVisibility
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.loading.DialogLoadingWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Adds the result of the held match: set scores, winner, friendly flag and, in doubles, the
 * partner. Dismiss loads the user and match; the host hears back through OnDialogListener.
 */
class AddScoreDialog : BaseBottomSheetFragment() {

    private val viewModel: AddScoreViewModel by viewModel()

    private var listener: OnDialogListener? = null

    private var isScoreAdded = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnDialogListener ?: targetFragment as? OnDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_add_score, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true

        listOf(
            Triple(MatchSet.SET_1, R.id.set1FirstEt, R.id.set1SecondEt),
            Triple(MatchSet.SET_2, R.id.set2FirstEt, R.id.set2SecondEt),
            Triple(MatchSet.SET_3, R.id.set3FirstEt, R.id.set3SecondEt)
        ).forEach { (set, firstId, secondId) ->
            val firstEt = view.findViewById<EditText>(firstId)
            val secondEt = view.findViewById<EditText>(secondId)
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.dispatchAction(
                        AddScoreAction.OnSetScoresChanged(set, firstEt.text.toString(), secondEt.text.toString())
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
            firstEt.addTextChangedListener(watcher)
            secondEt.addTextChangedListener(watcher)
        }

        view.findViewById<CheckBox>(R.id.friendlyCb).setOnCheckedChangeListener { _, isChecked ->
            viewModel.dispatchAction(AddScoreAction.OnFriendlyChanged(isChecked))
        }
        view.findViewById<RadioGroup>(R.id.winnerRg).setOnCheckedChangeListener { _, checkedId ->
            viewModel.dispatchAction(AddScoreAction.SetIsCurrentUserWinner(checkedId == R.id.wonRb))
        }
        view.findViewById<RadioGroup>(R.id.pairRg).setOnCheckedChangeListener { group, checkedId ->
            viewModel.dispatchAction(AddScoreAction.OnChosePair(group.indexOfChild(group.findViewById(checkedId))))
        }
        view.findViewById<Button>(R.id.forfeitBtn).setOnClickListener {
            viewModel.dispatchAction(AddScoreAction.Cancel)
        }
        view.findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            viewModel.dispatchAction(AddScoreAction.Confirm)
        }
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismiss() }

        observe(viewModel.liveState) { state ->
            view.findViewById<DialogLoadingWidget>(R.id.loadingWidget).applyLoading(state.isLoading)
            val pairRg = view.findViewById<RadioGroup>(R.id.pairRg)
            pairRg.setVisibility(state.otherPlayers.size > 1)
            state.otherPlayers.forEachIndexed { index, user ->
                (pairRg.getChildAt(index) as? RadioButton)?.text =
                    "${user.profile().firstName} ${user.profile().lastName}"
            }
        }
        observe(viewModel.effects) { effect ->
            when (effect) {
                is AddScoreEffect.ShowToast -> context?.showToastText(effect.message)
                is AddScoreEffect.ShoNoWinnerError -> context?.showToastText(effect.message)
                is AddScoreEffect.OnMatchScoreAdded -> {
                    isScoreAdded = true
                    listener?.onAddScoreUpdated(effect.match)
                    dismiss()
                }
                is AddScoreEffect.NoOp -> Unit
            }
        }
        viewModel.dispatchAction(AddScoreAction.Dismiss)
    }

    override fun onDestroyView() {
        if (!isScoreAdded) listener?.onAddScoreCancelled()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnDialogListener {
        fun onAddScoreCancelled() {}

        fun onAddScoreUpdated(match: IMatch) = onMatchSelected(match)

        fun onMatchSelected(match: IMatch) {}
    }

    companion object AddScoreScreen {
        fun newInstance() = AddScoreDialog()

        fun create() = newInstance()
    }
}
