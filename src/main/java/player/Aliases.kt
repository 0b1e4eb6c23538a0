package player

typealias ResizeOption = app.player.AspectRatioMode
