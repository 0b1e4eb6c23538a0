package app.host

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import app.window.SheetProperties

/** Material 3's modal bottom sheet under the name the update dialog uses. */
object ModalBottomSheetHost {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Show(onDismiss: () -> Any?, properties: SheetProperties, content: @Composable ColumnScope.() -> Unit) {
        val current = rememberUpdatedState(properties)
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { it != SheetValue.Hidden || current.value.dismissOnClickOutside }
        )
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = sheetState,
            properties = ModalBottomSheetProperties(shouldDismissOnBackPress = properties.dismissOnBackPress),
            content = content
        )
    }
}
