/*
 * Three answer states, whose order fixes the ordinals read elsewhere.
 */
package questionaire

/** A yes/no question's answer; QuestionaireButton.setState reads it by ordinal (1 yes, 2 no). */
enum class AnswerState {
    NONE,
    YES,
    NO
}
