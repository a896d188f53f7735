/*
 * Exposes drawable resources as Painter properties on AppIcons, so composable code can write
 * AppIcons.Download. Each getter is itself @Composable, so it can only be read during composition,
 * and it calls painterResource with the matching DrawableIds entry on every read.
 */
package app.compose.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds

@get:Composable
val AppIcons.ArrowDown: Painter
    get() = painterResource(DrawableIds.arrowDown)

@get:Composable
val AppIcons.Download: Painter
    get() = painterResource(DrawableIds.download)

@get:Composable
val AppIcons.NoConnection: Painter
    get() = painterResource(DrawableIds.noConnection)

@get:Composable
val AppIcons.NoData: Painter
    get() = painterResource(DrawableIds.noData)

@get:Composable
val AppIcons.TransferDeposit: Painter
    get() = painterResource(DrawableIds.transferDeposit)

@get:Composable
val AppIcons.TransferExpense: Painter
    get() = painterResource(DrawableIds.transferExpense)
