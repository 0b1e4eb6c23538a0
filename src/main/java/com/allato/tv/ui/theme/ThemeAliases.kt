package com.allato.tv.ui.theme

/** Theme names used by app.home2.AppUpdateItem. */
typealias ThemeColors = app.theme.AppColors
typealias ThemeDimens = app.theme.Dimens
