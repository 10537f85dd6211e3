/*
 * Ten RPE steps from 10 down to 5.5, each carrying its number as a Double.
 */
package com.belvaro.app.core2.api.program_generator

enum class ExerciseRpe(val numericalValue: Double) {
    RPE_10(10.0),
    RPE_9_5(9.5),
    RPE_9(9.0),
    RPE_8_5(8.5),
    RPE_8(8.0),
    RPE_7_5(7.5),
    RPE_7(7.0),
    RPE_6_5(6.5),
    RPE_6(6.0),
    RPE_5_5(5.5),
}
