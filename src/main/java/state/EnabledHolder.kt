package state

/** Whether surveys may be shown now. */
interface EnabledHolder {
    var isEnabled: Boolean
}
