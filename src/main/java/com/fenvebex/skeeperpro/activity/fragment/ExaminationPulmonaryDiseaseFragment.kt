/*
 * Shows a lung-disease questionnaire of nine single-row answer items and one two-line item, and
 * keeps each answer in the shared ExaminationModel under a PulmonaryQuestionEnum key. onCreateView
 * binds the views and gives each one a listener that writes the chosen AnswerEnum straight into
 * the model. onResume then sets each item's answer count, question text and answer labels, and
 * re-checks the answer stored in the model. The model is the only state shared between the
 * listeners and onResume, so an answer picked earlier is shown again whenever the fragment
 * resumes.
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
import com.fenvebex.skeeperpro.model.ExaminationModel.AnswerEnum
import com.fenvebex.skeeperpro.model.ExaminationModel.PulmonaryQuestionEnum
import com.fenvebex.skeeperpro.model.ExaminationModel.getAnswerEnumByPulmonary
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.bar.ExaminationBasicItem
import com.fenvebex.skeeperpro.view.bar.ExaminationBasicItem.BasicListener
import com.fenvebex.skeeperpro.view.bar.ExaminationTwoLineItem

class ExaminationPulmonaryDiseaseFragment : Fragment() {

    /**
     * The nine single-row items are lateinit: they are bound in onCreateView, and onResume reads
     * them. Touching one before onCreateView has run throws UninitializedPropertyAccessException.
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
    /**
     * The one item laid out over two lines. It is the only item set up with two answer counts and
     * given four answer labels.
     */
    private lateinit var twoLineItem0:ExaminationTwoLineItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would attach the view a second time.
        val view = inflater.inflate(R.layout.fragment_examination_pulmonarydisease, container, false)
        item0 = view.findViewById(R.id.examinationBasicItem_examination_0)
        item1 = view.findViewById(R.id.examinationBasicItem_examination_1)
        item2 = view.findViewById(R.id.examinationBasicItem_examination_2)
        item3 = view.findViewById(R.id.examinationBasicItem_examination_3)
        item4 = view.findViewById(R.id.examinationBasicItem_examination_4)
        item5 = view.findViewById(R.id.examinationBasicItem_examination_5)
        item6 = view.findViewById(R.id.examinationBasicItem_examination_6)
        item7 = view.findViewById(R.id.examinationBasicItem_examination_7)
        item8 = view.findViewById(R.id.examinationBasicItem_examination_8)
        twoLineItem0 = view.findViewById(R.id.examinationTwoLineItem_examination_0)

        // These calls must come after the findViewById calls above, because each init method uses
        // its lateinit field.
        initItem0()
        initItem1()
        initItem2()
        initItem3()
        initItem4()
        initItem5()
        initItem6()
        initItem7()
        initItem8()
        initTwoLineItem0()
        return view
    }

    /**
     * Each initItem method follows the same pattern. The listener only stores the picked answer in
     * ExaminationModel under one question key, and it does not update any other view. item0 writes
     * to Q_0, item1 to Q_1, and so on up to item7.
     */
    private fun initItem0(){
        item0.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_0, answerEnum)
            }
        })
    }

    private fun initItem1(){
        item1.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_1, answerEnum)
            }
        })
    }

    private fun initItem2(){
        item2.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_2, answerEnum)
            }
        })
    }
    private fun initItem3(){
        item3.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_3, answerEnum)
            }
        })
    }
    private fun initItem4(){
        item4.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_4, answerEnum)
            }
        })
    }
    private fun initItem5(){
        item5.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_5, answerEnum)
            }
        })
    }
    private fun initItem6(){
        item6.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_6, answerEnum)
            }
        })
    }
    private fun initItem7(){
        item7.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_7, answerEnum)
            }
        })
    }
    /**
     * item8 writes to Q_9, not Q_8, because Q_8 belongs to twoLineItem0. onResume pairs them the
     * same way: item8 gets question_9 and is restored from Q_9.
     */
    private fun initItem8(){
        item8.setListener(object : BasicListener {
            override fun onCheckedChanged(answerEnum: AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_9, answerEnum)
            }
        })
    }
    /**
     * The two-line item has its own BasicListener interface, nested in ExaminationTwoLineItem, but
     * it reports the same AnswerEnum type. That lets it write to the model in the same way as the
     * single-row items.
     */
    private fun initTwoLineItem0() {
        twoLineItem0.setListener(object :
            ExaminationTwoLineItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByPulmonary(
                    PulmonaryQuestionEnum.Q_8,
                    answerEnum
                )
            }
        })
    }
    /**
     * Only calls the default Fragment attach. No state is set up here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    /**
     * All view configuration runs on every resume, not once. Each return to the fragment therefore
     * re-applies the labels and re-reads the stored answers from ExaminationModel. Counts come
     * first, then question text, then answer labels, then the checked answer.
     */
    override fun onResume() {
        super.onResume()

        // Items 0, 1, 2, 3 and 6 take three answers, and items 4, 5, 7 and 8 take two. The labels
        // set below match these counts: three-answer items get ANSWER_0 to ANSWER_2, and
        // two-answer items get only ANSWER_0 and ANSWER_1.
        item0.setAnswerCount(3)
        item1.setAnswerCount(3)
        item2.setAnswerCount(3)
        item3.setAnswerCount(3)
        item4.setAnswerCount(2)
        item5.setAnswerCount(2)
        item6.setAnswerCount(3)
        item7.setAnswerCount(2)
        item8.setAnswerCount(2)
        // The two counts, 2 and 2, go with the four labels ANSWER_0 to ANSWER_3 that are set for
        // this item further down.
        twoLineItem0.setAnswerCount(2,2)

        item0.setQuestionText(R.string.examination_pulmonary_question_0)
        item1.setQuestionText(R.string.examination_pulmonary_question_1)
        item2.setQuestionText(R.string.examination_pulmonary_question_2)
        item3.setQuestionText(R.string.examination_pulmonary_question_3)
        item4.setQuestionText(R.string.examination_pulmonary_question_4)
        item5.setQuestionText(R.string.examination_pulmonary_question_5)
        item6.setQuestionText(R.string.examination_pulmonary_question_6)
        item7.setQuestionText(R.string.examination_pulmonary_question_7)
        // item8 shows question_9 and twoLineItem0 shows question_8. This matches the Q_9 and Q_8
        // keys their listeners write to.
        item8.setQuestionText(R.string.examination_pulmonary_question_9)
        twoLineItem0.setQuestionText(R.string.examination_pulmonary_question_8)


        // Several items share label sets. item0 and item6 use the answer_0 Yes/No/Don strings, and
        // item1 and item2 use the same answer_1 Often/Sometimes/Never strings. Items 4, 5, 7 and 8
        // all use the answer_3 Yes/No pair, while item3 has its own answer_2 set.
        item0.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_0_0_Yes)
        item0.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_0_1_No)
        item0.setAnswerText(AnswerEnum.ANSWER_2,R.string.examination_pulmonary_answer_0_2_Don)
        item1.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_1_0_Often)
        item1.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_1_1_Sometimes)
        item1.setAnswerText(AnswerEnum.ANSWER_2,R.string.examination_pulmonary_answer_1_2_Never)
        item2.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_1_0_Often)
        item2.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_1_1_Sometimes)
        item2.setAnswerText(AnswerEnum.ANSWER_2,R.string.examination_pulmonary_answer_1_2_Never)
        item3.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_2_0_Often)
        item3.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_2_1_Sometimes)
        item3.setAnswerText(AnswerEnum.ANSWER_2,R.string.examination_pulmonary_answer_2_2_No)
        item4.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_3_0_Yes)
        item4.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_3_1_No)
        item5.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_3_0_Yes)
        item5.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_3_1_No)
        item6.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_0_0_Yes)
        item6.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_0_1_No)
        item6.setAnswerText(AnswerEnum.ANSWER_2,R.string.examination_pulmonary_answer_0_2_Don)
        item7.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_3_0_Yes)
        item7.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_3_1_No)
        item8.setAnswerText(AnswerEnum.ANSWER_0,R.string.examination_pulmonary_answer_3_0_Yes)
        item8.setAnswerText(AnswerEnum.ANSWER_1,R.string.examination_pulmonary_answer_3_1_No)

        // Only this item gets an ANSWER_3 label, because it is the only one with four answers.
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_pulmonary_answer_4_0_everyday)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_pulmonary_answer_4_1_sometimes)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_2, R.string.examination_pulmonary_answer_4_2_smoked)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_3, R.string.examination_pulmonary_answer_4_3_Never)


        // Each item is re-checked from the same question key its listener writes to, so a stored
        // answer appears again after the view is rebuilt. For example, an answer saved through
        // item8's listener under Q_9 is read back here into item8.
        item0.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_0))
        item1.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_1))
        item2.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_2))
        item3.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_3))
        item4.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_4))
        item5.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_5))
        item6.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_6))
        item7.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_7))
        item8.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_9))
        twoLineItem0.setAnswerChecked(getAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_8))
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so every instance starts out the same. Its
         * answers come only from ExaminationModel when onResume runs.
         */
        fun newInstance(): ExaminationPulmonaryDiseaseFragment {
            return ExaminationPulmonaryDiseaseFragment()
        }
    }
}
