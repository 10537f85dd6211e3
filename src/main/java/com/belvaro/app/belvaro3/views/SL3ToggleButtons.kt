package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

// Stands in for the connected toggle buttons of Material 3 1.4 (ToggleButton, ButtonGroupDefaults,
// ToggleButtonDefaults, ButtonDefaults.contentPaddingFor), which the Material 3 1.3 on the class
// path does not have. Only the members SL3ButtonGroup uses are here, built on the toggleable
// Material 3 Surface.

/**
 * Shapes of one button in a connected group: shape while unchecked, checkedShape while checked.
 */
@Immutable
class ToggleButtonShapes(
    val shape: Shape,
    val checkedShape: Shape,
)

/**
 * Container and content colors of a toggle button, unchecked and checked.
 */
@Immutable
class ToggleButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val checkedContainerColor: Color,
    val checkedContentColor: Color,
)

object ButtonGroupDefaults {
    /** Gap between the buttons of a connected group. */
    val ConnectedSpaceBetween: Dp = 2.dp

    /**
     * Small corners where neighbouring buttons meet.
     */
    private val innerCorner = CornerSize(4.dp)
    /**
     * CornerSize(50) is 50 percent of the shorter side: a 40dp-tall button gets 20dp corners, a
     * pill end.
     */
    private val outerCorner = CornerSize(50)

    /** First button: rounded on the outer (start) side, checked buttons fully rounded. */
    @Composable
    fun connectedLeadingButtonShapes(): ToggleButtonShapes = ToggleButtonShapes(
        shape = RoundedCornerShape(
            topStart = outerCorner,
            topEnd = innerCorner,
            bottomEnd = innerCorner,
            bottomStart = outerCorner,
        ),
        checkedShape = RoundedCornerShape(outerCorner),
    )

    /** Last button: rounded on the outer (end) side, checked buttons fully rounded. */
    @Composable
    fun connectedTrailingButtonShapes(): ToggleButtonShapes = ToggleButtonShapes(
        shape = RoundedCornerShape(
            topStart = innerCorner,
            topEnd = outerCorner,
            bottomEnd = outerCorner,
            bottomStart = innerCorner,
        ),
        checkedShape = RoundedCornerShape(outerCorner),
    )

    /** Buttons between the first and the last: small corners on both sides. */
    @Composable
    fun connectedMiddleButtonShapes(): ToggleButtonShapes = ToggleButtonShapes(
        shape = RoundedCornerShape(innerCorner),
        checkedShape = RoundedCornerShape(outerCorner),
    )
}

object ToggleButtonDefaults {
    /**
     * The defaults read SL3.colors, so this must run in composition below an SL3 call. Checked
     * buttons use primary and onPrimary.
     */
    @Composable
    fun toggleButtonColors(
        containerColor: Color = SL3.colors.surfaceContainerLow,
        contentColor: Color = SL3.colors.onSurface,
        checkedContainerColor: Color = SL3.colors.primary,
        checkedContentColor: Color = SL3.colors.onPrimary,
    ): ToggleButtonColors = ToggleButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        checkedContainerColor = checkedContainerColor,
        checkedContentColor = checkedContentColor,
    )
}

/** Height of the extra-small buttons. */
val ButtonDefaults.ExtraSmallContainerHeight: Dp
    get() = 32.dp

/**
 * Padding inside a button of the given height: the smaller the button, the narrower the padding.
 */
fun ButtonDefaults.contentPaddingFor(buttonHeight: Dp): PaddingValues =
    if (buttonHeight <= ExtraSmallContainerHeight) {
        // A 32dp button gets 12dp by 6dp padding. At 40dp it gets ContentPadding.
        PaddingValues(horizontal = 12.dp, vertical = 6.dp)
    } else {
        ContentPadding
    }

/**
 * A button that stays checked or unchecked; a press reports the opposite of checked through
 * onCheckedChange. Its shape and colors follow the checked state.
 */
@Composable
fun ToggleButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shapes: ToggleButtonShapes = ButtonGroupDefaults.connectedMiddleButtonShapes(),
    colors: ToggleButtonColors = ToggleButtonDefaults.toggleButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // The checked state belongs to the caller: a tap calls onCheckedChange(!checked), and nothing
    // changes until the caller passes the new value.
    Surface(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        shape = if (checked) shapes.checkedShape else shapes.shape,
        color = if (checked) colors.checkedContainerColor else colors.containerColor,
        contentColor = if (checked) colors.checkedContentColor else colors.contentColor,
    ) {
        // labelLarge matches the label style of the other SL3 buttons.
        ProvideTextStyle(value = SL3.typography.labelLarge) {
            // defaultMinSize applies only when the caller's modifier sets no minimum, so a fixed
            // 32dp height still wins over ButtonDefaults.MinHeight.
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = ButtonDefaults.MinHeight)
                    .padding(contentPadding),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}
