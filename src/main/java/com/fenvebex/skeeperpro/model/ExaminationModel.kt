package com.fenvebex.skeeperpro.model

import android.content.res.Resources
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.ProfileEntity

/**
 * Holds the answers to a five-page questionnaire in memory, with one integer list per page. Each
 * slot holds the ordinal of an AnswerEnum for the question with the same ordinal. loadData copies
 * the current profile's exam1 to exam5 into these lists, and saveData writes them back and calls
 * App.updateProfile. Setters between those calls change only memory. The page helpers build a
 * numbered title and step forward or back with wrap-around. Because this is a singleton, every
 * caller shares the same answer lists.
 */
object ExaminationModel {
    //######################################################################################################
    /**
     * constant
     */
    enum class PageEnum { MEDICAL, FAMILY, HEART_DISEASE, PULMONARY_DISEASE, PSYCHOLOGICAL }

    /**
     * NONE has ordinal 0, so a slot still at its initial 0 reads back as NONE.
     */
    enum class AnswerEnum { NONE, ANSWER_0, ANSWER_1, ANSWER_2, ANSWER_3, ANSWER_4, ANSWER_5, ANSWER_6, ANSWER_7 }

    enum class MedicalQuestionEnum {Q_0, Q_1, Q_2, Q_3, Q_4, Q_5, Q_6, Q_7, Q_8 }

    enum class FamilyQuestionEnum {Q_0 }

    enum class HeartQuestionEnum {Q_0, Q_1, Q_2, Q_3, Q_4, Q_5, Q_6, Q_7, Q_8 }

    enum class PulmonaryQuestionEnum {Q_0, Q_1, Q_2, Q_3, Q_4, Q_5, Q_6, Q_7, Q_8, Q_9 }

    enum class PsychologicalQuestionEnum {Q_0, Q_1, Q_2, Q_3, Q_4 }

    //######################################################################################################
    /**
     * variable
     */
    private val answerListByMedical = MutableList(MedicalQuestionEnum.values().size){0}
    /**
     * Each list is sized from its question enum and filled with 0, so every question starts
     * unanswered; the medical list above follows the same rule.
     */
    private val answerListByFamily = MutableList(FamilyQuestionEnum.values().size){0}
    private val answerListByHeart = MutableList(HeartQuestionEnum.values().size){0}
    private val answerListByPul = MutableList(PulmonaryQuestionEnum.values().size){0}
    private val answerListByPsy = MutableList(PsychologicalQuestionEnum.values().size){0}

    //######################################################################################################
    /**
     * method
     */
    fun loadData() {
        // With no current profile, nothing is loaded and the lists keep whatever they held before.
        App.profile?.let { profile ->
            profile.exam1?.let {
                // A stored array whose length differs from the question count is ignored and the
                // old answers stay. Adding or removing a question constant therefore stops earlier
                // saved answers for that page from loading. The getters later use each stored
                // value as an AnswerEnum index, so values must fall in 0 to 8.
                if (it.size == answerListByMedical.size) {
                    answerListByMedical.clear()
                    answerListByMedical.addAll(it.toList())
                }
            }

            profile.exam2?.let {
                if (it.size == answerListByFamily.size) {
                    answerListByFamily.clear()
                    answerListByFamily.addAll(it.toList())
                }
            }

            profile.exam3?.let {
                if (it.size == answerListByHeart.size) {
                    answerListByHeart.clear()
                    answerListByHeart.addAll(it.toList())
                }
            }

            profile.exam4?.let {
                if (it.size == answerListByPul.size) {
                    answerListByPul.clear()
                    answerListByPul.addAll(it.toList())
                }
            }

            profile.exam5?.let {
                if (it.size == answerListByPsy.size) {
                    answerListByPsy.clear()
                    answerListByPsy.addAll(it.toList())
                }
            }
        }
    }

    /**
     * All five lists are written, including pages never touched. toList hands the profile copies,
     * so later setter calls do not reach it until the next save. Nothing happens without a current
     * profile.
     */
    fun saveData() {
        App.profile?.let {
            it.exam1 = answerListByMedical.toList()
            it.exam2 = answerListByFamily.toList()
            it.exam3 = answerListByHeart.toList()
            it.exam4 = answerListByPul.toList()
            it.exam5 = answerListByPsy.toList()
            App.updateProfile()
        }
    }

    /**
     * The "(n/5)" suffix follows the PageEnum declaration order.
     */
    fun pageEnumToTitle(pageEnum: PageEnum, resources: Resources): String {
        return when(pageEnum) {
            PageEnum.MEDICAL -> resources.getString(R.string.examination_page_medical) + " (1/5)"
            PageEnum.FAMILY -> resources.getString(R.string.examination_page_family) + " (2/5)"
            PageEnum.HEART_DISEASE -> resources.getString(R.string.examination_page_heart) + " (3/5)"
            PageEnum.PULMONARY_DISEASE -> resources.getString(R.string.examination_page_pulmonary) + " (4/5)"
            PageEnum.PSYCHOLOGICAL -> resources.getString(R.string.examination_page_psychological) + " (5/5)"
        }
    }

    fun nextPageEnum(pageEnum: PageEnum): PageEnum {
        val enums = PageEnum.values()
        // This wraps around: PSYCHOLOGICAL (ordinal 4) gives (4 + 1) % 5 = 0, which is MEDICAL.
        return enums[(pageEnum.ordinal + 1) % enums.size]
    }

    fun previousPageEnum(pageEnum: PageEnum): PageEnum {
        val enums = PageEnum.values()
        // Kotlin's % keeps the sign of the dividend, so MEDICAL gives -1 % 5 = -1. The next line
        // turns that into 4, which is PSYCHOLOGICAL.
        var value: Int = (pageEnum.ordinal - 1) % enums.size
        if(value < 0) value = enums.size - 1
        return enums[value]
    }

    /**
     * Since next and previous wrap around, callers need this and isMaxPageEnum to detect the first
     * and last pages.
     */
    fun isMinPageEnum(pageEnum: PageEnum): Boolean {
        return pageEnum.ordinal == 0
    }

    fun isMaxPageEnum(pageEnum: PageEnum): Boolean {
        return pageEnum.ordinal == PageEnum.values().size - 1
    }

    //######################################################################################################
    /**
     * method, getter
     */
    fun getAnswerEnumByMedical(questionEnum: MedicalQuestionEnum): AnswerEnum {
        // The question ordinal picks the slot, and the stored number picks the answer; for
        // example, a stored 3 returns ANSWER_2.
        val ordinal = answerListByMedical[questionEnum.ordinal]
        return AnswerEnum.values()[ordinal]
    }

    fun getAnswerEnumByFamily(questionEnum: FamilyQuestionEnum): AnswerEnum {
        val ordinal = answerListByFamily[questionEnum.ordinal]
        return AnswerEnum.values()[ordinal]
    }

    fun getAnswerEnumByHeart(questionEnum: HeartQuestionEnum): AnswerEnum {
        val ordinal = answerListByHeart[questionEnum.ordinal]
        return AnswerEnum.values()[ordinal]
    }

    fun getAnswerEnumByPulmonary(questionEnum: PulmonaryQuestionEnum): AnswerEnum {
        val ordinal = answerListByPul[questionEnum.ordinal]
        return AnswerEnum.values()[ordinal]
    }

    fun getAnswerEnumByPsychological(questionEnum: PsychologicalQuestionEnum): AnswerEnum {
        val ordinal = answerListByPsy[questionEnum.ordinal]
        return AnswerEnum.values()[ordinal]
    }

    //######################################################################################################
    /**
     * method, setter
     */
    fun setAnswerEnumByMedical(questionEnum: MedicalQuestionEnum, answerEnum: AnswerEnum) {
        // Only changes memory; saveData must run for it to reach the profile.
        answerListByMedical[questionEnum.ordinal] = answerEnum.ordinal
    }

    /**
     * Stores the answer's ordinal, so ANSWER_0 is saved as 1 and NONE as 0.
     */
    fun setAnswerEnumByFamily(questionEnum: FamilyQuestionEnum, answerEnum: AnswerEnum) {
        answerListByFamily[questionEnum.ordinal] = answerEnum.ordinal
    }

    fun setAnswerEnumByHeart(questionEnum: HeartQuestionEnum, answerEnum: AnswerEnum) {
        answerListByHeart[questionEnum.ordinal] = answerEnum.ordinal
    }

    fun setAnswerEnumByPulmonary(questionEnum: PulmonaryQuestionEnum, answerEnum: AnswerEnum) {
        answerListByPul[questionEnum.ordinal] = answerEnum.ordinal
    }

    fun setAnswerEnumByPsychological(questionEnum: PsychologicalQuestionEnum, answerEnum: AnswerEnum) {
        answerListByPsy[questionEnum.ordinal] = answerEnum.ordinal
    }
}
