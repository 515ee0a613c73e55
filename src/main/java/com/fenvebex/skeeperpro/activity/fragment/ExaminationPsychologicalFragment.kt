/*
 * Shows five psychological questions and keeps their answers in ExaminationModel. onCreateView
 * inflates the layout, looks up the five ExaminationBasicItem views and gives each one a listener.
 * Each listener writes the picked answer to the matching Q_0 to Q_4 slot. onResume then sets each
 * item's question text, answer count and answer labels, and checks the answer stored for that
 * question. Because of this, a choice made earlier is shown again whenever the fragment comes
 * back. onResume uses the lateinit items, so it needs onCreateView to have run first.
 */
package com.fenvebex.skeeperpro.activity.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.ExaminationModel
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.bar.ExaminationBasicItem

/**
 * Holds no answer state of its own. ExaminationModel is the only store the items read from and
 * write to.
 */
class ExaminationPsychologicalFragment : Fragment() {
    companion object {
        /**
         * Takes no arguments and sets no argument Bundle, so every instance starts the same way.
         */
        fun newInstance(): ExaminationPsychologicalFragment {
            return ExaminationPsychologicalFragment()
        }
    }

    /**
     * These are assigned only in onCreateView. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item0: ExaminationBasicItem
    private lateinit var item1: ExaminationBasicItem
    private lateinit var item2: ExaminationBasicItem
    private lateinit var item3: ExaminationBasicItem
    private lateinit var item4: ExaminationBasicItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_examination_psychological, container, false)

        item0 = rootView.findViewById(R.id.examinationBasicItem_examination_0)
        item1 = rootView.findViewById(R.id.examinationBasicItem_examination_1)
        item2 = rootView.findViewById(R.id.examinationBasicItem_examination_2)
        item3 = rootView.findViewById(R.id.examinationBasicItem_examination_3)
        item4 = rootView.findViewById(R.id.examinationBasicItem_examination_4)

        // Listeners are attached while the view is built, so an answer picked at any later time
        // reaches the model.
        initItem0()
        initItem1()
        initItem2()
        initItem3()
        initItem4()

        return rootView
    }

    /**
     * Each initItemN links itemN to PsychologicalQuestionEnum.Q_N only. If a pairing is changed,
     * answers are stored under the wrong question and restored onto the wrong item in onResume.
     */
    private fun initItem0() {
        item0.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_0, answerEnum)
            }
        })
    }

    private fun initItem1() {
        item1.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_1, answerEnum)
            }
        })
    }

    private fun initItem2() {
        item2.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_2, answerEnum)
            }
        })
    }

    private fun initItem3() {
        item3.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_3, answerEnum)
            }
        })
    }

    private fun initItem4() {
        item4.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_4, answerEnum)
            }
        })
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Runs on every resume, not only the first one. Text, counts and checked answers are reapplied
     * each time from resources and ExaminationModel.
     */
    override fun onResume() {
        super.onResume()

        item0.setQuestionText(R.string.examination_psychological_question_0)
        item1.setQuestionText(R.string.examination_psychological_question_1)
        item2.setQuestionText(R.string.examination_psychological_question_2)
        item3.setQuestionText(R.string.examination_psychological_question_3)
        item4.setQuestionText(R.string.examination_psychological_question_4)

        // The first four items offer four frequency answers. item4 offers only two, Yes and No, so
        // only its ANSWER_0 and ANSWER_1 get labels below.
        item0.setAnswerCount(4)
        item1.setAnswerCount(4)
        item2.setAnswerCount(4)
        item3.setAnswerCount(4)
        item4.setAnswerCount(2)

        //0
        item0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_psychological_answer_0_Everyday)
        item0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_psychological_answer_0_Often)
        item0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_2, R.string.examination_psychological_answer_0_Sometimes)
        item0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_3, R.string.examination_psychological_answer_0_Never)
        //1
        item1.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_psychological_answer_0_Everyday)
        item1.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_psychological_answer_0_Often)
        item1.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_2, R.string.examination_psychological_answer_0_Sometimes)
        item1.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_3, R.string.examination_psychological_answer_0_Never)
        //2
        item2.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_psychological_answer_0_Everyday)
        item2.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_psychological_answer_0_Often)
        item2.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_2, R.string.examination_psychological_answer_0_Sometimes)
        item2.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_3, R.string.examination_psychological_answer_0_Never)
        //3
        item3.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_psychological_answer_0_Everyday)
        item3.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_psychological_answer_0_Often)
        item3.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_2, R.string.examination_psychological_answer_0_Sometimes)
        item3.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_3, R.string.examination_psychological_answer_0_Never)
        //4
        item4.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_psychological_answer_1_Yes)
        item4.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_psychological_answer_1_No)

        // The checked state is applied after the counts and labels are set. Each value is read
        // from the same model slot that the matching listener writes to, so a change goes out
        // through the listener and comes back here on the next resume.
        item0.setAnswerChecked(ExaminationModel.getAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_0))
        item1.setAnswerChecked(ExaminationModel.getAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_1))
        item2.setAnswerChecked(ExaminationModel.getAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_2))
        item3.setAnswerChecked(ExaminationModel.getAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_3))
        item4.setAnswerChecked(ExaminationModel.getAnswerEnumByPsychological(ExaminationModel.PsychologicalQuestionEnum.Q_4))
    }
}
