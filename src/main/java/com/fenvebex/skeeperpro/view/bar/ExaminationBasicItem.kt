/*
 * Shows one question with up to four answer radio buttons and reports the user's choice as an
 * AnswerEnum. The screen fills it through setQuestionText, setAnswerCount and setAnswerText, and
 * restores a stored answer with setAnswerChecked. setAnswerChecked detaches the group listener
 * while it checks, so only user selections reach BasicListener. A selected button's id is mapped
 * back to ANSWER_0..ANSWER_3 by comparing it with the four buttons' ids. Child views keep no saved
 * state; the row saves only its own.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.ExaminationModel
import com.fenvebex.skeeperpro.model.ExaminationModel.AnswerEnum

class ExaminationBasicItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    //アイテム＝問い＋回答のラジオボタン
    interface BasicListener {
        /**
         * Receives ANSWER_0 to ANSWER_3 only; NONE is never sent, because cleared or unknown ids
         * are dropped before the call.
         */
        fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum)
    }

    //リスナー
    private var listener: BasicListener? = null
    /**
     * Kept as a field so setAnswerChecked can detach and then reattach this same instance.
     */
    private lateinit var onCheckedChangeListener: RadioGroup.OnCheckedChangeListener

    //ベース
    private val questionTextView: TextView
    private val radioGroup: RadioGroup
    private val answerRadioButton0: RadioButton
    private val answerRadioButton1: RadioButton
    private val answerRadioButton2: RadioButton
    private val answerRadioButton3: RadioButton

    init {
        inflate(context, R.layout.view_examination_basicitem, this)

        //コンポーネント取得
        questionTextView = findViewById(R.id.textView_examination_question)
        radioGroup = findViewById(R.id.radioGroup_examination)
        answerRadioButton0 = findViewById(R.id.radioButton_examination_answer0)
        answerRadioButton1 = findViewById(R.id.radioButton_examination_answer1)
        answerRadioButton2 = findViewById(R.id.radioButton_examination_answer2)
        answerRadioButton3 = findViewById(R.id.radioButton_examination_answer3)

        // リスナー設定
        initOnCheckedChangeListener()
        // Must follow initOnCheckedChangeListener, since reading the lateinit field before it is
        // assigned throws.
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    private fun initOnCheckedChangeListener() {
        onCheckedChangeListener = object :RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // A cleared group reports NO_ID, which is not passed on.
                if(checkedId != RadioGroup.NO_ID) {
                    val answerEnum = convertCheckedIdToAnswerEnum(checkedId)
                    if(answerEnum != null) {
                        listener?.onCheckedChanged(answerEnum)
                    }
                }
            }
        }
    }
    /**
     * Returns null for an id that matches none of the four buttons, so the caller skips the
     * listener.
     */
    private fun convertCheckedIdToAnswerEnum(checkedId: Int): AnswerEnum? {
        return if (answerRadioButton0.getId() == checkedId) {
            AnswerEnum.ANSWER_0
        } else if (answerRadioButton1.getId() == checkedId) {
            AnswerEnum.ANSWER_1
        } else if (answerRadioButton2.getId() == checkedId) {
            AnswerEnum.ANSWER_2
        } else if (answerRadioButton3.getId() == checkedId) {
            AnswerEnum.ANSWER_3
        } else {
            null
        }
    }

    //質問
    fun setQuestionText(stringResId: Int) {
        // Throws Resources.NotFoundException if the id names no string resource.
        val questionText = resources.getString(stringResId)
        setQuestionText(questionText)
    }

    private fun setQuestionText(questionText: String) {
        questionTextView.text = questionText
    }

    //回答数
    fun setAnswerCount(count: Int) {
        //いったん全て非表示にする
        answerRadioButton0.visibility = View.GONE
        answerRadioButton1.visibility = View.GONE
        answerRadioButton2.visibility = View.GONE
        answerRadioButton3.visibility = View.GONE
        // Buttons are shown in order from the first, so count 2 shows the first two; a count
        // outside 1..4 leaves all four hidden.
        when (count) {
            1 -> {
                answerRadioButton0.visibility = View.VISIBLE
            }
            2 -> {
                answerRadioButton0.visibility = View.VISIBLE
                answerRadioButton1.visibility = View.VISIBLE
            }
            3 -> {
                answerRadioButton0.visibility = View.VISIBLE
                answerRadioButton1.visibility = View.VISIBLE
                answerRadioButton2.visibility = View.VISIBLE
            }
            4 -> {
                answerRadioButton0.visibility = View.VISIBLE
                answerRadioButton1.visibility = View.VISIBLE
                answerRadioButton2.visibility = View.VISIBLE
                answerRadioButton3.visibility = View.VISIBLE
            }
        }
    }

    //回答のテキスト
    fun setAnswerText(answerEnum: AnswerEnum, stringResId: Int) {
        val answerText = resources.getString(stringResId)
        setAnswerText(answerEnum, answerText)
    }

    private fun setAnswerText(answerEnum: AnswerEnum, answerText: String) {
        // NONE and any other value fall into the empty else branch and change no text.
        when (answerEnum) {
            AnswerEnum.ANSWER_0 -> answerRadioButton0.text = answerText
            AnswerEnum.ANSWER_1 -> answerRadioButton1.text = answerText
            AnswerEnum.ANSWER_2 -> answerRadioButton2.text = answerText
            AnswerEnum.ANSWER_3 -> answerRadioButton3.text = answerText
            else -> {}
        }
    }

    //回答のチェック
    fun setAnswerChecked(answerEnum: AnswerEnum) {
        // Detached so that setting a stored answer does not call the listener as if the user had
        // chosen it.
        radioGroup.setOnCheckedChangeListener(null)

        if (answerEnum == AnswerEnum.NONE) {
            // Unchecks every button; this is how NONE shows an unanswered question.
            radioGroup.clearCheck()
        } else {
            when (answerEnum) {
                AnswerEnum.ANSWER_0 -> answerRadioButton0.isChecked = true
                AnswerEnum.ANSWER_1 -> answerRadioButton1.isChecked = true
                AnswerEnum.ANSWER_2 -> answerRadioButton2.isChecked = true
                AnswerEnum.ANSWER_3 -> answerRadioButton3.isChecked = true
                else -> {}
            }
        }

        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * Rows share their buttons' ids, so the buttons keep no saved state of their own; the screen
     * sets each answer again from ExaminationModel when it resumes.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    /**
     * Restores only this view's own entry, matching dispatchSaveInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    /**
     * Until this is called, user selections are mapped but reported to no one.
     */
    fun setListener(listener: BasicListener) {
        this.listener = listener
    }
}
