package app.support

/** The update dialog's controller is the update holder itself. */
typealias UpdateController = update.UpdateContext
