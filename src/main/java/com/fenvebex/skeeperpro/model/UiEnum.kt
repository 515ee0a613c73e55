/*
 * Declares two UI variants, BASIC and HOSPITAL, with no attached data.
 */
package com.fenvebex.skeeperpro.model

enum class UiEnum{
    BASIC,
    HOSPITAL
}
