/*
 * Three section key constants, each holding a string identical to its own constant name.
 */
package com.norvalia.draggableItems

object Sections {
    const val SECTION_FUND = "SECTION_FUND"
    const val SECTION_UTILITY = "SECTION_UTILITY"
    const val SECTION_COM_SOON = "SECTION_COM_SOON"
}
