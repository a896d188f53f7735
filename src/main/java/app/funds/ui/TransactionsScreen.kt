/*
 * Renders a transactions screen by getting a view model, collecting its state and one-shot events,
 * and handing the state plus an action callback to a stateless content composable. The content
 * stacks a toolbar, a tab row, a row of selectors with an optional download control, and a
 * pull-to-refresh area. That area shows either a placeholder or a day-grouped list with sticky
 * headers. User input goes back only as TransactionsAction values through onAction. The view model
 * answers navigation and PDF requests with TransactionsEvent values, which the top-level
 * composable handles.
 */
package app.funds.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.component.Components
import app.compose.icon.AppIcons
import app.compose.icon.Download
import app.compose.icon.NoData
import compose.progress.CircularProgressIndicator
import app.snackbar.SnackbarHost
import app.compose.tabs.Tab
import app.compose.tabs.TabRow
import app.compose.theme.AppTheme
import app.file.openDownloadedPdf
import app.funds.R
import app.funds.ui.TransactionsViewModel
import app.funds.ui.transaction.event.TransactionsAction
import app.funds.ui.transaction.event.TransactionsEvent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import placeholder.ScreenPlaceholder
import screenevent.collectEvents
import select.SelectBox
import transactions2.TransactionsState
import ui.day.DayHeader
import ui.day.TransferEntryRow
import ui.toolbar.ToolbarNavigationIcon
import ui.toolbar.toolbarWithTitle

/**
 * Draws everything from state and holds no screen data of its own, so every toolbar, tab,
 * selector, download and refresh interaction reaches the view model only through onAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreenContent(
    state: TransactionsState,
    onAction: (TransactionsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        topBar = {
            Components.toolbarWithTitle(
                title = stringResource(R.string.transactions),
                navigationIcon = ToolbarNavigationIcon.BackIcon,
                onNavigationClick = { onAction(TransactionsAction.Back) },
            )
        },
        snackbarHost = { Components.SnackbarHost() },
    ) { mainPadding ->
        Column(modifier = modifier.padding(mainPadding)) {
            // indexOfFirst gives -1 when selectedTab matches no tab, and then no Tab below
            // compares equal, so none is marked selected. For example, tabs of types [A, B, C]
            // with selectedTab B give 1. The value is remembered against both keys, so it is
            // recomputed only when either changes.
            val selectedTabIndex = remember(state.selectedTab, state.tabs) {
                state.tabs.indexOfFirst { it.type == state.selectedTab }
            }
            Components.TabRow(selectedTabIndex = selectedTabIndex) {
                state.tabs.forEachIndexed { index, tab ->
                    Components.Tab(
                        selected = index == selectedTabIndex,
                        text = { Text(tab.name) },
                        onClick = { onAction(TransactionsAction.TabSelected(tab.type)) },
                    )
                }
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                // weight(1f) gives the selectors whatever width the download slot leaves, and
                // horizontal scrolling lets the two select boxes overflow that width without
                // pushing the download control out of the row.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .horizontalScroll(rememberScrollState())
                        .padding(
                            horizontal = AppTheme.dimensions.spacing.large,
                            vertical = AppTheme.dimensions.spacing.medium,
                        ),
                ) {
                    Components.SelectBox(
                        items = state.dates,
                        itemContent = { Text(it.dateLabel) },
                        onSelected = { onAction(TransactionsAction.DateSelected(it.date)) },
                        selectedContent = { Text(state.selectedDate.dateLabel) },
                    )
                    // When selectedInmate is null the box shows an empty string instead of
                    // failing, so the selector still renders before anything is chosen.
                    Components.SelectBox(
                        items = state.mivatia,
                        itemContent = { Text(it.name) },
                        onSelected = { onAction(TransactionsAction.InmateSelected(it.id)) },
                        selectedContent = { Text(state.selectedInmate ?: "") },
                    )
                }
                // The slot exists only while ableToDownloadPdf is true.
                // minimumInteractiveComponentSize keeps at least a touch-target footprint whether
                // the spinner or the button is inside.
                if (state.ableToDownloadPdf) {
                    Box(
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .padding(end = AppTheme.dimensions.spacing.medium),
                        contentAlignment = Alignment.Center,
                    ) {
                        // While downloadingFile is true, the button is swapped for a spinner, so
                        // this row cannot send another Download action until the flag clears.
                        if (state.downloadingFile) {
                            Components.CircularProgressIndicator()
                        } else {
                            IconButton(onClick = { onAction(TransactionsAction.Download) }) {
                                Icon(painter = AppIcons.Download, contentDescription = null)
                            }
                        }
                    }
                }
            }
            val pullToRefreshState = rememberPullToRefreshState()
            // The list state lives here, above the Crossfade, so it survives the switch between
            // the placeholder and the list, and so the effect below can scroll it.
            val listState = rememberLazyListState()
            // Scroll back to the top whenever a filter changes.
            LaunchedEffect(state.selectedTab, state.selectedDate, state.selectedInmate) {
                // The effect also runs on first composition, and it restarts whenever any of the
                // three keys changes. scrollToItem jumps without animation.
                listState.scrollToItem(0)
            }
            // isRefreshing follows state.inProgress, so the indicator also shows for loads the
            // user did not start by pulling.
            PullToRefreshBox(
                isRefreshing = state.inProgress,
                onRefresh = { onAction(TransactionsAction.Refresh) },
                state = pullToRefreshState,
            ) {
                // Keyed only on emptiness, the fade runs when the screen switches between
                // placeholder and list, not when the list content merely changes.
                Crossfade(targetState = state.transactions.isEmpty()) { empty ->
                    if (empty) {
                        // The placeholder is wrapped in a vertical scroll container so a pull
                        // gesture can still start a refresh while there are no transactions.
                        Components.ScreenPlaceholder(
                            firstLine = stringResource(R.string.no_transactions),
                            icon = AppIcons.NoData,
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                        )
                    } else {
                        TransactionsList(listState = listState, state = state.transactions)
                    }
                }
            }
        }
    }
}

/**
 * Emits one sticky header per map entry, keyed by the day string, followed by that day's rows.
 * Groups appear in the map's iteration order, and map keys cannot repeat, so header keys stay
 * unique.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildListItems(
    transactions: Map<String, List<TransactionsState.TransactionState>>,
) {
    for ((key, value) in transactions) {
        stickyHeader(key = key) {
            // The opaque background stops rows that scroll under the pinned header from showing
            // through it.
            DayHeader(
                day = key,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.background),
            )
        }
        // Rows get no explicit key, so they are identified by position within the list.
        items(value) { item ->
            TransferEntryRow(
                title = item.title,
                balance = item.balance,
                time = item.time,
                amount = item.amount,
                description = item.description,
                type = item.transactionType,
            )
        }
    }
}

/**
 * Takes kotlinx immutable collections, which the Compose compiler treats as stable, then passes
 * them on as a plain Map.
 */
@Composable
private fun TransactionsList(
    listState: LazyListState,
    state: ImmutableMap<String, ImmutableList<TransactionsState.TransactionState>>,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier.fillMaxSize(), state = listState) {
        buildListItems(state)
    }
}

/**
 * Entry point. onNavigateUp is called only when the view model emits NavigateUp, never directly
 * from a click.
 */
@Composable
fun TransactionsScreen(
    onNavigateUp: () -> Unit,
) {
    val viewModel: TransactionsViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // System back becomes the same Back action as the toolbar icon, so the view model decides
    // whether to emit NavigateUp.
    BackHandler { viewModel.onAction(TransactionsAction.Back) }
    val context = LocalContext.current
    // NavigateUp calls the navigation callback. ShowPdf opens the event's uri using the current
    // composition's context.
    viewModel.events.collectEvents { event ->
        when (event) {
            TransactionsEvent.NavigateUp -> onNavigateUp()

            is TransactionsEvent.ShowPdf -> context.openDownloadedPdf(event.uri)
        }
    }

    val currentState = state

    // Passing the bound onAction reference keeps a single dispatch path for all actions from the
    // content.
    ScreenContent(
        state = currentState,
        onAction = viewModel::onAction,
    )
}
