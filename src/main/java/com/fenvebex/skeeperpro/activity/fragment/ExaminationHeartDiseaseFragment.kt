/*
 * Shows nine multiple-choice questions and keeps each chosen answer in ExaminationModel's heart
 * answers. onCreateView inflates the layout, binds the nine ExaminationBasicItem views and gives
 * each a listener that writes the picked answer under the matching HeartQuestionEnum. onResume
 * then sets every item's answer count, question text and answer texts, and checks the answer the
 * model currently holds. This means the screen is rebuilt from the model each time the fragment
 * resumes. The item fields are lateinit and assigned only in onCreateView, so onResume depends on
 * the view having been created first.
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
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.bar.ExaminationBasicItem

/**
 * Item N is tied to layout id examinationBasicItem_examination_N, to HeartQuestionEnum.Q_N and to
 * examination_heart_question_N. Adding, removing or reordering a question means changing all of
 * these together.
 */
class ExaminationHeartDiseaseFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments and puts nothing in a Bundle, so every instance starts the same and
         * reads its state from ExaminationModel.
         */
        fun newInstance()
                : ExaminationHeartDiseaseFragment {
            return ExaminationHeartDiseaseFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
    }

    /**
     * Lateinit fields that are set only in onCreateView. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item0 : ExaminationBasicItem
    private lateinit var item1 : ExaminationBasicItem
    private lateinit var item2 : ExaminationBasicItem
    private lateinit var item3 : ExaminationBasicItem
    private lateinit var item4 : ExaminationBasicItem
    private lateinit var item5 : ExaminationBasicItem
    private lateinit var item6 : ExaminationBasicItem
    private lateinit var item7 : ExaminationBasicItem
    private lateinit var item8 : ExaminationBasicItem

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_examination_heartdisease, container, false)

        // Each id must exist in fragment_examination_heartdisease and be an ExaminationBasicItem,
        // since the result is stored in a non-null ExaminationBasicItem field.
        item0 = view.findViewById(R.id.examinationBasicItem_examination_0)
        item1 = view.findViewById(R.id.examinationBasicItem_examination_1)
        item2 = view.findViewById(R.id.examinationBasicItem_examination_2)
        item3 = view.findViewById(R.id.examinationBasicItem_examination_3)
        item4 = view.findViewById(R.id.examinationBasicItem_examination_4)
        item5 = view.findViewById(R.id.examinationBasicItem_examination_5)
        item6 = view.findViewById(R.id.examinationBasicItem_examination_6)
        item7 = view.findViewById(R.id.examinationBasicItem_examination_7)
        item8 = view.findViewById(R.id.examinationBasicItem_examination_8)

        // Listeners are attached once for each created view. Counts, texts and checked states are
        // left to onResume, which reapplies them on every resume.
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
     * The callback writes the answer straight into ExaminationModel and keeps no local copy. The
     * model is the only store, and onResume reads it back into the items.
     */
    private fun initItem0() {
        item0.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_0 ,
                        answerEnum
                )
            }
        })
    }

    /**
     * Same pattern as initItem0, but the answer is stored under Q_1. A wrong enum here would
     * record the answer against another question.
     */
    private fun initItem1() {
        item1.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_1,
                        answerEnum
                )
            }
        })
    }

    private fun initItem2() {
        item2.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_2,
                        answerEnum
                )
            }
        })
    }

    private fun initItem3() {
        item3.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_3,
                        answerEnum
                )
            }
        })
    }

    private fun initItem4() {
        item4.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_4,
                        answerEnum
                )
            }
        })
    }

    /**
     * item5 is given only two answers in onResume, so this listener is paired with a yes/no style
     * choice.
     */
    private fun initItem5() {
        item5.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_5,
                        answerEnum
                )
            }
        })
    }

    private fun initItem6() {
        item6.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_6,
                        answerEnum
                )
            }
        })
    }

    private fun initItem7() {
        item7.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_7,
                        answerEnum
                )
            }
        })
    }

    private fun initItem8() {
        // item8 is the only item given four answers, so this is the only listener whose item has
        // an ANSWER_3 text set.
        item8.setListener(object : ExaminationBasicItem.BasicListener {
            override fun onCheckedChanged(answerEnum: ExaminationModel.AnswerEnum) {
                ExaminationModel.setAnswerEnumByHeart(
                        ExaminationModel.HeartQuestionEnum.Q_8,
                        answerEnum
                )
            }
        })
    }

    /**
     * Only calls super. No reference to the context is kept.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Runs each time the fragment comes to the foreground, so all texts and checked states are set
     * again from current resources and model data.
     */
    override fun onResume() {
        super.onResume()

        // Each count must match the number of setAnswerText calls below. For example, item5 and
        // item6 get 2 (ANSWER_0 and ANSWER_1), item8 gets 4 (ANSWER_0 to ANSWER_3), and the others
        // get 3.
        item0.setAnswerCount(3)
        item1.setAnswerCount(3)
        item2.setAnswerCount(3)
        item3.setAnswerCount(3)
        item4.setAnswerCount(3)
        item5.setAnswerCount(2)
        item6.setAnswerCount(2)
        item7.setAnswerCount(3)
        item8.setAnswerCount(4)

        // Question strings follow item order: item N uses examination_heart_question_N.
        item0.setQuestionText(R.string.examination_heart_question_0)
        item1.setQuestionText(R.string.examination_heart_question_1)
        item2.setQuestionText(R.string.examination_heart_question_2)
        item3.setQuestionText(R.string.examination_heart_question_3)
        item4.setQuestionText(R.string.examination_heart_question_4)
        item5.setQuestionText(R.string.examination_heart_question_5)
        item6.setQuestionText(R.string.examination_heart_question_6)
        item7.setQuestionText(R.string.examination_heart_question_7)
        item8.setQuestionText(R.string.examination_heart_question_8)

        // Answer sets are shared, and their string index does not follow the item index. Items 0,
        // 1, 3 and 4 use the answer_0 set, item2 uses answer_1, items 5 and 6 use answer_2, item7
        // uses answer_3 and item8 uses answer_4.
        item0.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_0_often)
        item0.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_0_Sometimes)
        item0.setAnswerText( AnswerEnum.ANSWER_2 , R.string.examination_heart_answer_0_Never)

        item1.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_0_often)
        item1.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_0_Sometimes)
        item1.setAnswerText( AnswerEnum.ANSWER_2 , R.string.examination_heart_answer_0_Never)

        // item2 uses the answer_1 set with three choices, unlike the frequency set used by its
        // neighbours.
        item2.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_1_Yes)
        item2.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_1_No)
        item2.setAnswerText( AnswerEnum.ANSWER_2 , R.string.examination_heart_answer_1_Do_not)

        item3.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_0_often)
        item3.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_0_Sometimes)
        item3.setAnswerText( AnswerEnum.ANSWER_2 , R.string.examination_heart_answer_0_Never)

        item4.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_0_often)
        item4.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_0_Sometimes)
        item4.setAnswerText( AnswerEnum.ANSWER_2 , R.string.examination_heart_answer_0_Never)

        // Only ANSWER_0 and ANSWER_1 get text here, matching the count of 2 set above.
        item5.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_2_Yes)
        item5.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_2_No)

        item6.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_2_Yes)
        item6.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_2_No)

        // item7 uses its own three-choice set, answer_3.
        item7.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_3_increase)
        item7.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_3_decrease)
        item7.setAnswerText( AnswerEnum.ANSWER_2 , R.string.examination_heart_answer_3_no)

        // ANSWER_3 is used only by item8, in line with its count of 4.
        item8.setAnswerText( AnswerEnum.ANSWER_0 , R.string.examination_heart_answer_4_everyday)
        item8.setAnswerText( AnswerEnum.ANSWER_1 , R.string.examination_heart_answer_4_often)
        item8.setAnswerText( AnswerEnum.ANSWER_2 , R.string.examination_heart_answer_4_sometimes)
        item8.setAnswerText( AnswerEnum.ANSWER_3 , R.string.examination_heart_answer_4_never)

        // The checked answers are set last, after each item has its count and texts. Whatever
        // getAnswerEnumByHeart returns for a question is passed to setAnswerChecked unchanged.
        item0.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart(
                ExaminationModel.HeartQuestionEnum.Q_0
        ))
        item1.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_1))
        item2.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_2))
        item3.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_3))
        item4.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_4))
        item5.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_5))
        item6.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_6))
        item7.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_7))
        // item8 can receive ANSWER_3 from the model, which is why it needs four answers configured
        // above.
        item8.setAnswerChecked(ExaminationModel.getAnswerEnumByHeart( ExaminationModel.HeartQuestionEnum.Q_8))
    }

}
