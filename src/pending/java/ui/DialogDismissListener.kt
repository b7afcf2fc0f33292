package ui

typealias DialogDismissListener = app.ui.NoOpClickListener
