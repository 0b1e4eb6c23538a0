/*
 * Names app.player.GestureKind as AdjustMode within the player package.
 */
package player

typealias AdjustMode = app.player.GestureKind
