package player

typealias ResizeOption = app.player.AspectRatioMode
typealias AdjustMode = app.player.GestureKind
