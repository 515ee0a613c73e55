/*
 * Shows one family-history question with seven answer choices and stores the chosen answer in
 * ExaminationModel. onCreateView inflates the layout, finds the item and attaches its listener
 * once. onResume then sets the question and answer texts and re-checks the stored answer, so the
 * item matches ExaminationModel whenever the fragment resumes. Each selection goes straight from
 * the item's callback into ExaminationModel under FamilyQuestionEnum.Q_0, and the fragment itself
 * keeps no answer state.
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
import com.fenvebex.skeeperpro.view.bar.ExaminationTwoLineItem

class ExaminationFamilyFragment : Fragment() {

    companion object {
        fun newInstance(): ExaminationFamilyFragment {
            return ExaminationFamilyFragment()
        }
    }

    /**
     * Assigned in onCreateView; initTwoLineItem0 and onResume read it, so they must run after that
     * or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var twoLineItem0: ExaminationTwoLineItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_examination_family,
            container,
            false
        )

        twoLineItem0 = view.findViewById(R.id.examinationTwoLineItem_examination_0)
        // Must follow the findViewById assignment above, because the listener is set on
        // twoLineItem0.
        initTwoLineItem0()

        return view
    }

    private fun initTwoLineItem0() {
        // Every checked change is written to the model immediately, which is where onResume reads
        // the answer back from.
        twoLineItem0.setListener(object : ExaminationTwoLineItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByFamily(ExaminationModel.FamilyQuestionEnum.Q_0, answerEnum)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()

        twoLineItem0.setQuestionText(R.string.examination_family_question)
        twoLineItem0.setAnswerCount(3, 4)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_0, R.string.examination_family_answer_0_stroke)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_1, R.string.examination_family_answer_1_myocardial)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_2, R.string.examination_family_answer_2_angina)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_3, R.string.examination_family_answer_3_high_blood)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_4, R.string.examination_family_answer_4_diabetes)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_5, R.string.examination_family_answer_5_pulmonary)
        twoLineItem0.setAnswerText(ExaminationModel.AnswerEnum.ANSWER_6, R.string.examination_family_answer_6_no)
        // Runs after all answer texts are set, so the restored choice is applied to fully labelled
        // answers.
        twoLineItem0.setAnswerChecked(ExaminationModel.getAnswerEnumByFamily(ExaminationModel.FamilyQuestionEnum.Q_0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
    }
}
