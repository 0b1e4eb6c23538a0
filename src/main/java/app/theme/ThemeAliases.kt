package app.theme

// Single-colour names that the update files import.
val AppBackground = AppColors.background
val AppAccent = AppColors.accent
val AppTextPrimary = AppColors.textPrimary
val AppTextSecondary = AppColors.textSecondary
