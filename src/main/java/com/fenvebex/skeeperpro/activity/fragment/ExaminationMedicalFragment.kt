/*
 * Shows nine medical questions and keeps each one's answer in ExaminationModel, which holds the
 * state shared with the rest of the examination flow. onCreateView inflates the layout, binds nine
 * ExaminationBasicItem views and attaches a listener to each. Each listener writes the chosen
 * answer straight into the model under its own question key. onResume then sets the question
 * texts, answer counts and answer labels, and restores each item's checked answer from the model.
 * onCreateView must run before onResume because onResume uses the item fields that onCreateView
 * assigns.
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
 * Each item field matches one MedicalQuestionEnum constant by index, so itemN reads and writes
 * Q_N; keep the layout ids, listeners and onResume calls in step when adding or removing a
 * question.
 */
class ExaminationMedicalFragment : Fragment() {
    companion object {
        /**
         * Takes no arguments and sets no Bundle, because all question data comes from
         * ExaminationModel rather than from fragment arguments.
         */
        fun newInstance(): ExaminationMedicalFragment = ExaminationMedicalFragment()
    }

    /**
     * The lateinit item fields are assigned only in onCreateView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item0: ExaminationBasicItem
    private lateinit var item1: ExaminationBasicItem
    private lateinit var item2: ExaminationBasicItem
    private lateinit var item3: ExaminationBasicItem
    private lateinit var item4: ExaminationBasicItem
    private lateinit var item5: ExaminationBasicItem
    private lateinit var item6: ExaminationBasicItem
    private lateinit var item7: ExaminationBasicItem
    private lateinit var item8: ExaminationBasicItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LLog.debug()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_examination_medical, container, false)

        // Layout ids run from _0 to _8 and go to the matching itemN field, which fixes the
        // index-to-question mapping used below.
        item0 = view.findViewById(R.id.examinationBasicItem_examination_0)
        item1 = view.findViewById(R.id.examinationBasicItem_examination_1)
        item2 = view.findViewById(R.id.examinationBasicItem_examination_2)
        item3 = view.findViewById(R.id.examinationBasicItem_examination_3)
        item4 = view.findViewById(R.id.examinationBasicItem_examination_4)
        item5 = view.findViewById(R.id.examinationBasicItem_examination_5)
        item6 = view.findViewById(R.id.examinationBasicItem_examination_6)
        item7 = view.findViewById(R.id.examinationBasicItem_examination_7)
        item8 = view.findViewById(R.id.examinationBasicItem_examination_8)

        // Listeners are attached each time the view is created, so a recreated view is wired to
        // the model again before it is shown.
        initItem0()
        initItem1()
        initItem2()
        initItem3()
        initItem4()
        initItem5()
        initItem6()
        initItem7()
        initItem8()

        return view
    }

    /**
     * When the selection changes, the new answer is written into ExaminationModel under Q_0 right
     * away; the fragment keeps no local copy, so the model is the only record of the answer.
     */
    private fun initItem0() {
        item0.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_0, answerEnum)
            }
        })
    }

    private fun initItem1() {
        item1.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_1, answerEnum)
            }
        })
    }

    private fun initItem2() {
        item2.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_2, answerEnum)
            }
        })
    }

    private fun initItem3() {
        item3.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_3, answerEnum)
            }
        })
    }

    private fun initItem4() {
        item4.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_4, answerEnum)
            }
        })
    }

    private fun initItem5() {
        item5.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_5, answerEnum)
            }
        })
    }

    private fun initItem6() {
        item6.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_6, answerEnum)
            }
        })
    }

    private fun initItem7() {
        item7.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_7, answerEnum)
            }
        })
    }

    /**
     * Same pattern as initItem0 for the last question: item8 writes to Q_8.
     */
    private fun initItem8() {
        item8.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_8, answerEnum)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Text, counts and checked state are reapplied on every resume, so returning to this fragment
     * shows whatever the model holds at that moment.
     */
    override fun onResume() {
        super.onResume()

        item0.setQuestionText(R.string.examination_medical_question_0)
        item1.setQuestionText(R.string.examination_medical_question_1)
        item2.setQuestionText(R.string.examination_medical_question_2)
        item3.setQuestionText(R.string.examination_medical_question_3)
        item4.setQuestionText(R.string.examination_medical_question_4)
        item5.setQuestionText(R.string.examination_medical_question_5)
        item6.setQuestionText(R.string.examination_medical_question_6)
        item7.setQuestionText(R.string.examination_medical_question_7)
        item8.setQuestionText(R.string.examination_medical_question_8)

        // The list includes item0, so each loop below runs over all nine items.
        val list = listOf(item0, item1, item2, item3, item4, item5, item6, item7, item8)

        item0.setAnswerCount(2)

        list.forEach { item ->
            item.setAnswerCount(3)
        }

        item0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_answer_yes)
        item0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_answer_no)

        // Every item in the list gets three labels, one for each of ANSWER_0, ANSWER_1 and
        // ANSWER_2.
        list.forEach { item ->
            item.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_medical_answer_0_diagnosis)
            item.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_medical_answer_1_medical_treatment)
            item.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_2, R.string.examination_medical_answer_2_no)
        }

        // The checked answers are restored only after the counts and labels are set, so each item
        // is fully set up before its stored selection from ExaminationModel is applied. For
        // example, an answer stored earlier under Q_3 is checked again on item3.
        item0.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_0))
        item1.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_1))
        item2.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_2))
        item3.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_3))
        item4.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_4))
        item5.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_5))
        item6.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_6))
        item7.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_7))
        item8.setAnswerChecked(ExaminationModel.getAnswerEnumByMedical(ExaminationModel.MedicalQuestionEnum.Q_8))
    }
}
