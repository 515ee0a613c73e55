/*
 * Shows one exam question whose answers, up to eight, are spread over two radio groups of four,
 * and reports the user's pick to a BasicListener as an ExaminationModel.AnswerEnum. The two groups
 * act as one choice: each group's check listener clears the other group, with that group's
 * listener detached while it does. The ordered activeButtonList maps buttons to answers in both
 * directions, and it is rebuilt by setAnswerCount before visibility is reapplied. Call
 * setAnswerCount before setAnswerText and setAnswerChecked, because their answers resolve through
 * the current list; selections made through setAnswerChecked never reach the listener.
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

class ExaminationTwoLineItem : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private lateinit var questionTextView : TextView

    private lateinit var radioGroup0 : RadioGroup
    private lateinit var radioGroup1 : RadioGroup

    private lateinit var onCheckedChangeListener0 : RadioGroup.OnCheckedChangeListener
    private lateinit var onCheckedChangeListener1 : RadioGroup.OnCheckedChangeListener

    private lateinit var answerRadioButton00 : RadioButton
    private lateinit var answerRadioButton01 : RadioButton
    private lateinit var answerRadioButton02 : RadioButton
    private lateinit var answerRadioButton03 : RadioButton

    private lateinit var answerRadioButton10 : RadioButton
    private lateinit var answerRadioButton11 : RadioButton
    private lateinit var answerRadioButton12 : RadioButton
    private lateinit var answerRadioButton13 : RadioButton

    /**
     * Visible button count per row; checkAndSetLineCount stores anything outside 1..3 as 4, so
     * each row always shows at least one button.
     */
    private var lineCount0: Int = 4
    private var lineCount1: Int = 4
    /**
     * Visible buttons in answer order: row 0's first lineCount0 buttons, then row 1's first
     * lineCount1, so position 0 means ANSWER_0 and position 7 means ANSWER_7.
     */
    private lateinit var activeButtonList: MutableList<RadioButton>

    private var listener: BasicListener? = null

    /**
     * Listeners are built before they are attached, and the buttons are looked up before
     * initActiveButtonList, since reading an unset lateinit throws; with the default counts of 4
     * and 4 all eight buttons start visible.
     */
    init {
        inflate(context, R.layout.view_examination_twolineitem, this)
        questionTextView = findViewById(R.id.textView_examination_question)
        radioGroup0 = findViewById(R.id.radioGroup_examination_0)
        radioGroup1 = findViewById(R.id.radioGroup_examination_1)
        initOnCheckedChangeListener0()
        initOnCheckedChangeListener1()
        radioGroup0.setOnCheckedChangeListener(onCheckedChangeListener0)
        radioGroup1.setOnCheckedChangeListener(onCheckedChangeListener1)
        answerRadioButton00 = findViewById(R.id.radioButton_examination_answer00)
        answerRadioButton01 = findViewById(R.id.radioButton_examination_answer01)
        answerRadioButton02 = findViewById(R.id.radioButton_examination_answer02)
        answerRadioButton03 = findViewById(R.id.radioButton_examination_answer03)
        answerRadioButton10 = findViewById(R.id.radioButton_examination_answer10)
        answerRadioButton11 = findViewById(R.id.radioButton_examination_answer11)
        answerRadioButton12 = findViewById(R.id.radioButton_examination_answer12)
        answerRadioButton13 = findViewById(R.id.radioButton_examination_answer13)
        initActiveButtonList()
    }

    private fun initOnCheckedChangeListener0() {
        onCheckedChangeListener0 = RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
            if(RadioGroup.NO_ID != checkedId) {
                // Detaching first keeps the clear of row 1 from reaching row 1's listener, and
                // reattaching restores it for the next tap.
                radioGroup1.setOnCheckedChangeListener(null)
                radioGroup1.clearCheck()
                radioGroup1.setOnCheckedChangeListener(onCheckedChangeListener1)
                // An id missing from activeButtonList, such as a hidden button's, gives null, and
                // no callback is made.
                convertCheckedIdToAnswerEnum(checkedId)?.let {
                    listener?.onCheckedChanged(it)
                }
            }
        }
    }

    private fun initOnCheckedChangeListener1() {
        onCheckedChangeListener1 = RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
            if(RadioGroup.NO_ID != checkedId) {
                // Same steps as row 0's listener, the other way round: row 0 is cleared with its
                // listener off.
                radioGroup0.setOnCheckedChangeListener(null)
                radioGroup0.clearCheck()
                radioGroup0.setOnCheckedChangeListener(onCheckedChangeListener0)
                convertCheckedIdToAnswerEnum(checkedId)?.let {
                    listener?.onCheckedChanged(it)
                }
            }
        }
    }

    /**
     * Goes from view id to button to list position, so an id's answer depends on the current line
     * counts, not on the layout alone.
     */
    private fun convertCheckedIdToAnswerEnum(checkedId: Int): ExaminationModel.AnswerEnum? {
        val button = convertCheckedIdToButton(checkedId) ?: return null
        return convertButtonToAnswerEnum(button)
    }

    private fun convertCheckedIdToButton(checkedId: Int): RadioButton? {
        return activeButtonList.find { checkedId == it.id }
    }

    /**
     * Position -1, meaning the button is not in the list, maps to NONE; the list holds at most
     * eight buttons, so 0..7 covers every other case.
     */
    private fun convertButtonToAnswerEnum(button: RadioButton): ExaminationModel.AnswerEnum {
        val index = activeButtonList.indexOfFirst { button == it }
        return when(index) {
            0 -> ExaminationModel.AnswerEnum.ANSWER_0
            1 -> ExaminationModel.AnswerEnum.ANSWER_1
            2 -> ExaminationModel.AnswerEnum.ANSWER_2
            3 -> ExaminationModel.AnswerEnum.ANSWER_3
            4 -> ExaminationModel.AnswerEnum.ANSWER_4
            5 -> ExaminationModel.AnswerEnum.ANSWER_5
            6 -> ExaminationModel.AnswerEnum.ANSWER_6
            7 -> ExaminationModel.AnswerEnum.ANSWER_7
            else -> ExaminationModel.AnswerEnum.NONE
        }
    }

    /**
     * NONE, or an answer past the active count, gives null; with counts (1, 1), ANSWER_2 becomes
     * index 2, and getOrNull returns null on the two-item list.
     */
    private fun convertAnswerEnumToButton(answerEnum: ExaminationModel.AnswerEnum): RadioButton? {
        var index = -1
        when(answerEnum) {
            ExaminationModel.AnswerEnum.ANSWER_0 -> index = 0
            ExaminationModel.AnswerEnum.ANSWER_1 -> index = 1
            ExaminationModel.AnswerEnum.ANSWER_2 -> index = 2
            ExaminationModel.AnswerEnum.ANSWER_3 -> index = 3
            ExaminationModel.AnswerEnum.ANSWER_4 -> index = 4
            ExaminationModel.AnswerEnum.ANSWER_5 -> index = 5
            ExaminationModel.AnswerEnum.ANSWER_6 -> index = 6
            ExaminationModel.AnswerEnum.ANSWER_7 -> index = 7
            else -> index = -1
        }
        return activeButtonList.getOrNull(index)
    }

    private fun initActiveButtonList() {
        makeActiveButtonList()
        setAnswerShowed()
    }

    /**
     * getString throws Resources.NotFoundException if the id has no string.
     */
    fun setQuestionText(stringResId: Int) {
        val string = resources.getString(stringResId)
        setQuestionText(string)
    }

    private fun setQuestionText(string: String) {
        questionTextView.text = string
    }

    /**
     * Order matters: counts are set before the list is built, and the list before visibility is
     * applied from it.
     */
    fun setAnswerCount(lineCount0 : Int, lineCount1 : Int) {
        this.checkAndSetLineCount0(lineCount0)
        this.checkAndSetLineCount1(lineCount1)
        this.makeActiveButtonList()
        this.setAnswerShowed()
    }

    /**
     * For example, 0 or 5 both become 4, which shows the full row.
     */
    private fun checkAndSetLineCount0(lineCount: Int) {
        if(lineCount in 1..3) this.lineCount0 = lineCount
        else this.lineCount0 = 4
    }

    private fun checkAndSetLineCount1(lineCount: Int) {
        if(lineCount in 1..3) this.lineCount1 = lineCount
        else this.lineCount1 = 4
    }

    /**
     * Example with counts (2, 3): the list becomes [00, 01, 10, 11, 12], so button 10 answers
     * ANSWER_2 and button 12 answers ANSWER_4.
     */
    private fun makeActiveButtonList() {
        activeButtonList = mutableListOf()
        var count = 0
        if(count < lineCount0) {
            while(true) {
                when(count) {
                    0 -> activeButtonList.add(answerRadioButton00)
                    1 -> activeButtonList.add(answerRadioButton01)
                    2 -> activeButtonList.add(answerRadioButton02)
                    3 -> activeButtonList.add(answerRadioButton03)
                }
                count++
                if(count >= lineCount0) break
            }
        }
        // Row 1 restarts at 0, but its buttons are appended after row 0's, so its positions
        // continue from lineCount0.
        count = 0
        if(count < lineCount1) {
            while(true) {
                when(count) {
                    0 -> activeButtonList.add(answerRadioButton10)
                    1 -> activeButtonList.add(answerRadioButton11)
                    2 -> activeButtonList.add(answerRadioButton12)
                    3 -> activeButtonList.add(answerRadioButton13)
                }
                // Return ends the whole method once row 1 is filled.
                count++
                if(count >= lineCount1) return
            }
        }
    }

    /**
     * Everything is hidden first, so buttons shown under earlier, larger counts are hidden again.
     */
    private fun setAnswerShowed() {
        answerRadioButton00.visibility = View.GONE
        answerRadioButton01.visibility = View.GONE
        answerRadioButton02.visibility = View.GONE
        answerRadioButton03.visibility = View.GONE
        answerRadioButton10.visibility = View.GONE
        answerRadioButton11.visibility = View.GONE
        answerRadioButton12.visibility = View.GONE
        answerRadioButton13.visibility = View.GONE
        activeButtonList.forEach {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Text lands on whichever button the answer maps to under the current counts, so setting
     * counts later can move text to a different answer.
     */
    fun setAnswerText(answerEnum: ExaminationModel.AnswerEnum, stringResId: Int) {
        val string = resources.getString(stringResId)
        setAnswerText(answerEnum, string)
    }

    private fun setAnswerText(answerEnum: ExaminationModel.AnswerEnum, string: String) {
        convertAnswerEnumToButton(answerEnum)?.let {
            it.text = string
        }
    }

    /**
     * Both listeners are detached so this selection does not notify the listener; if the answer
     * maps to no active button, nothing changes and any earlier check stays.
     */
    fun setAnswerChecked(answerEnum: ExaminationModel.AnswerEnum) {
        radioGroup0.setOnCheckedChangeListener(null)
        radioGroup1.setOnCheckedChangeListener(null)
        if(ExaminationModel.AnswerEnum.NONE == answerEnum) {
            radioGroup0.clearCheck()
            radioGroup1.clearCheck()
        } else {
            convertAnswerEnumToButton(answerEnum)?.let {
                // The other row is cleared here, as the detached listeners would have done.
                (if (it.parent == radioGroup0) radioGroup1 else radioGroup0).clearCheck()
                it.isChecked = true
            }
        }
        radioGroup0.setOnCheckedChangeListener(onCheckedChangeListener0)
        radioGroup1.setOnCheckedChangeListener(onCheckedChangeListener1)
    }

    /**
     * Rows share their buttons' ids, so the buttons keep no saved state of their own; the screen
     * sets each answer again from ExaminationModel when it resumes.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    /**
     * Pairs with the save above: only this view's own state is restored, none of its children's.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setListener(listener: BasicListener) {
        this.listener = listener
    }

    interface BasicListener {
        fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum)
    }
}
