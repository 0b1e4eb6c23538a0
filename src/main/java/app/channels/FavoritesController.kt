package app.channels

/** Favourites live in AppRepository (toggleFavorite(channelId)). */
typealias FavoritesController = com.allato.tv.data.repository.AppRepository
