package actions

import app.discover.modules2.ActionEvent

/** A module's tap that names documents: [target] holds their ids, in module order. */
class DocumentItemAction(val target: List<Int>) : ActionEvent()
