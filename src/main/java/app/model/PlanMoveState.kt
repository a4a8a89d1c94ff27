/*
 * Pending plan move state; its single case carries a Long transition date.
 */
package app.model

sealed class PlanMoveState {
    data class MovingToPlus(val transitionDate: Long) : PlanMoveState()
}
