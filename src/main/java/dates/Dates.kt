package dates

/** The date of [epochSeconds] in the app's date format. */
fun formatDate(epochSeconds: Long): String = app.ui.format.formatDate(epochSeconds * 1000L)
