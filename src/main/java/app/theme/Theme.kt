/*
 * Defines the app's single dark palette and its spacing, corner and border sizes as constants;
 * MainContent's Material colour scheme and the theme aliases read these two objects.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The app's colours: one dark palette, red brand accent. Other theme names forward here. */
object AppColors {
    val background = Color(0xFF0F1117)
    val surface = Color(0xFF181B23)
    val surfaceVariant = Color(0xFF1F232D)
    val cardBackground = Color(0xFF171A22)
    val logoBackground = Color(0xFF0B0D12)
    val chipBackground = Color(0xFF1A1E29)
    val chipBorder = Color(0xFF292D38)
    val border = Color(0xFF292D38)
    val dialogBackground = Color(0xFF151821)
    /**
     * Alpha byte 0xCC is 204 of 255, about 80% opaque, over the card colour.
     */
    val glassBackground = Color(0xCC171A22)
    /**
     * White at alpha 0x33, 51 of 255, about 20% opaque.
     */
    val glassBorder = Color(0x33FFFFFF)
    val buttonBackground = Color(0xFF252A36)
    val accent = Color(0xFFFF3D5A)
    val onAccent = Color(0xFFFFFFFF)
    val highlight = Color(0xFFFF5E7E)
    /**
     * The same value as accent; statusBarColor and navigationBarColor below likewise repeat
     * background.
     */
    val primary = accent
    val secondary = Color(0xFF7F091E)
    val textPrimary = Color(0xFFFFFFFF)
    val textSecondary = Color(0xFFA0A6B4)
    val textMuted = Color(0xFF7C8291)
    val error = Color(0xFFFF5252)
    val green = Color(0xFF00C853)
    val statusBarColor = background
    val navigationBarColor = background
}

/** The app's sizes. */
object Dimens {
    /**
     * Several names here share a value (16, 12 or 14 dp) but are separate vals, so changing one
     * leaves the others as they are.
     */
    val screenPadding = 16.dp
    val contentPadding = 12.dp
    val contentPaddingHorizontal = 16.dp
    val horizontalPadding = 16.dp
    val cardPadding = 14.dp
    val sectionSpacing = 16.dp
    val contentSpacing = 12.dp
    val itemSpacing = 12.dp
    val spacingSmall = 8.dp
    val spacingMedium = 12.dp
    val spacingLarge = 20.dp
    val cornerRadius = 12.dp
    val cornerRadiusSmall = 8.dp
    val cornerRadiusLarge = 16.dp
    val cornerSmall = 6.dp
    val cornerMedium = 10.dp
    val cornerLarge = 14.dp
    val cardRadius = 14.dp
    val cardCornerRadius = 14.dp
    val logoRadius = 12.dp
    val chipCornerRadius = 18.dp
    val buttonCornerRadius = 10.dp
    val badgeCornerRadius = 6.dp
    val chipPaddingHorizontal = 14.dp
    val borderWidth = 1.dp
    /**
     * Half a density-independent pixel, thinner than borderWidth's 1 dp.
     */
    val borderWidthThin = 0.5.dp
    val borderWidthSelected = 1.5.dp
    val headerHeight = 56.dp
}
