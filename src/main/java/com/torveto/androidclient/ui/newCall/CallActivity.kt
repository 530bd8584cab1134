/*
 * A dial-pad screen where the typed number drives a contact search and calls are placed from the
 * pad or from a search result. Digits from the pad grid are appended to enterNumber. Each change
 * re-runs the view model's inputNumber, and the screen shows the formatted number, its city text
 * and the matching users from view model state. Scrolling the result list slides the pad away, and
 * the finish button either brings it back or, if the pad is already shown, acts as back. Both call
 * paths go through ContactUtils.callNumber, whose callback drives the shared loading overlay.
 */
package com.torveto.androidclient.ui.newCall

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.torveto.androidclient.R
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.bean.RelationModel
import com.torveto.androidclient.compose.base.BaseComposeActivity
import com.torveto.androidclient.compose.component.DImage
import com.torveto.androidclient.compose.component.LoadingContent
import com.torveto.androidclient.compose.theme.black
import com.torveto.androidclient.compose.theme.textBlack
import com.torveto.androidclient.compose.theme.white
import com.torveto.androidclient.ui.add.ContactAddActivity
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.getFormatPhoneNumber
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.getPurePhoneNumber

/**
 * Activity hosting the dial screen; other screens open it through the companion's start.
 */
class CallActivity : BaseComposeActivity() {

    @Composable
    override fun MainContent() {
        // viewModel() returns the instance scoped to this activity, so the view model survives
        // configuration changes, while the plain remember states below do not.
        val callViewModel: CallViewModel = viewModel()
        // Each pair is one pad key: first is the text appended to the input, second is the small
        // caption under it.
        val numbers = callViewModel.numbers
        // Holds the raw typed text; formatting is applied only for display through
        // formattedNumber.
        val enterNumber = remember { mutableStateOf("") }

        // The contact lists load once when this content first enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            callViewModel.loadAllUsers()
        }

        // Each change of enterNumber restarts this effect, and the coroutine started for the
        // previous value is cancelled. Every keystroke triggers a fresh inputNumber.
        LaunchedEffect(enterNumber.value) {
            callViewModel.inputNumber(enterNumber.value)
        }

        val searchUserList = callViewModel.searchUserList
        // Recomputed only when enterNumber.value changes; the text field shows this value, not the
        // raw text.
        val formattedNumber by remember {
            derivedStateOf { getFormatPhoneNumber(enterNumber.value) }
        }
        // Collected with lifecycle awareness, so the flow is only collected while the activity is
        // at least STARTED.
        val numberCity by callViewModel.numberCityFlow.collectAsStateWithLifecycle()

        // True for any non-empty input; it only controls the add-contact button, because
        // onDialClick does its own emptiness check.
        val canDial by remember {
            derivedStateOf {
                enterNumber.value.isNotEmpty()
            }
        }
        // Starts true, so the pad is visible when the screen opens.
        val isShowKeyboard = remember {
            mutableStateOf(true)
        }

        val lazyListState = rememberLazyListState()
        // Records the list's first visible index at the moment the pad is hidden by scrolling.
        val currentKeyboardIndex = remember {
            mutableIntStateOf(0)
        }

        // Kept with no keys because it only touches the enterNumber state object, and reads .value
        // at click time; on empty input dropLast(1) returns the empty string, so nothing changes.
        val onDeleteClick: () -> Unit = remember {
            {
                enterNumber.value = enterNumber.value.dropLast(1)
            }
        }

        // Two-step behaviour: with the pad showing, the button leaves the screen; with the pad
        // hidden, the first press only restores the pad.
        val onResultClick: () -> Unit = remember(this) {
            {
                if (isShowKeyboard.value) {
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    isShowKeyboard.value = true
                }
            }
        }

        // Set by the callNumber callback of both call paths and read by LoadingContent around the
        // whole screen.
        val isLoading = remember { mutableStateOf(false) }

        // Dials the raw enterNumber text rather than formattedNumber; an empty input makes the
        // click do nothing.
        val onDialClick: () -> Unit = remember(this) {
            {
                if (enterNumber.value.isNotEmpty()) {
                    ContactUtils.callNumber(this, NumberCall(enterNumber.value)) {
                        isLoading.value = it
                    }
                }
            }
        }

        // Passes the current raw input to the add-contact screen; only reachable while canDial
        // shows the button.
        val contactAdd: () -> Unit = remember(this) {
            {
                ContactAddActivity.startAdd(this, enterNumber.value)
            }
        }

        // Calls the result's own phone rather than the typed text, and shares the same loading
        // flag as the dial button.
        val clickSearchUser: (CallViewModel.SearchUser) -> Unit = remember(this) {
            { searchUser ->
                ContactUtils.callNumber(this, NumberCall(searchUser.phone)) {
                    isLoading.value = it
                }
            }
        }

        // Types 0 and 2 both open ContactUserDetailActivity with contact, and type 1 opens
        // InnerUserDetailActivity with contactInner. A null relation or any other type does
        // nothing, and the !! throws if the field for the matched type is null.
        val toContactDetail: (RelationModel?) -> Unit = remember(this) {
            {
                when (it?.type) {
                    0 -> {
                        ContactUserDetailActivity.start(this, it.contact!!)
                    }

                    1 -> {
                        InnerUserDetailActivity.start(this, it.contactInner!!)
                    }

                    2 -> {
                        ContactUserDetailActivity.start(this, it.contact!!)
                    }
                }
            }
        }

        // Hide the dial pad once the result list starts scrolling
        LaunchedEffect(Unit) {
            // snapshotFlow emits each time isScrollInProgress changes. Only a change to true while
            // the pad is visible acts, so once the pad is hidden, further scrolls are ignored
            // until onResultClick shows it again.
            snapshotFlow { lazyListState.isScrollInProgress }.collect {
                if (isShowKeyboard.value && it) {
                    currentKeyboardIndex.intValue = lazyListState.firstVisibleItemIndex
                    isShowKeyboard.value = false
                }
            }
        }

        // Attached to the number field below.
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        // Everything, including the pad and the action row, sits inside LoadingContent, which
        // receives isLoading.value.
        LoadingContent(isLoading = isLoading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(white)
                    .statusBarsPadding()
            ) {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // As soon as the field gains focus, the soft keyboard is hidden and focus is
                    // forced away, so the text can only change through the pad and delete buttons.
                    // onValueChange still writes whatever the field reports back into enterNumber.
                    BasicTextField(
                        value = formattedNumber, onValueChange = {
                            enterNumber.value = it
                        },
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, top = 40.dp)
                            .focusRequester(focusRequester) // Apply focusRequester to the BasicTextField
                            .defaultMinSize(minWidth = 10.dp)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    keyboardController?.hide()
                                    focusManager.clearFocus(force = true)
                                }
                            },
                        textStyle = TextStyle(
                            color = black,
                            fontSize = 43.sp,
                            textAlign = TextAlign.Center
                        ),
                        maxLines = 1
                    )
                    // Shows the latest value of numberCityFlow under the number.
                    Text(
                        text = numberCity,
                        modifier = Modifier.padding(top = 12.dp),
                        color = Color(0xFF818181),
                        fontSize = 16.sp,
                    )
                    // Appears as soon as one character is entered and disappears when the input is
                    // deleted back to empty.
                    if (canDial) {
                        OutlinedButton(
                            onClick = contactAdd,
                            modifier = Modifier.padding(top = 6.dp)
                        ) {
                            Text(text = stringResource(id = R.string.contactsAdd))
                        }
                    }
                    // Search results
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        state = lazyListState,
                        contentPadding = PaddingValues(bottom = 172.dp)
                    ) {
                        // The raw input is passed to every row for match highlighting. The
                        // LazyColumn's 172dp bottom padding lets the last rows scroll above the
                        // overlaid bottom bar.
                        items(searchUserList) {
                            PhoneItem(enterNumber.value, it, toContactDetail, clickSearchUser)
                        }
                    }
                }

                // Bottom action bar
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The offsets equal the pad's full height, so it slides entirely below its
                    // slot while fading.
                    AnimatedVisibility(
                        isShowKeyboard.value,
                        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
                    ) {
                        Column(
                            modifier = Modifier.background(
                                Color(0xFFF8F8F8), shape = RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 8.dp,
                                )
                            ),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Three fixed columns lay the pad keys out in rows of three, in the
                            // order of numbers.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(3),
                                contentPadding = PaddingValues(
                                    horizontal = 12.dp,
                                    vertical = 0.dp
                                )
                            ) {
                                // A tap appends the key's first value. For example "13" followed
                                // by key "8" gives "138", which restarts the inputNumber effect
                                // and updates formattedNumber and canDial.
                                items(numbers) { number ->
                                    Number(number) {
                                        enterNumber.value += number.first
                                    }
                                }
                            }
                        }
                    }

                    // Stays visible when the pad is hidden, so the finish, dial and delete buttons
                    // remain available.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF8F8F8))
                            .padding(top = 15.dp, bottom = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This weighted spacer and the one at the end of the row split the
                        // leftover width equally, which centres the three buttons.
                        Spacer(modifier = Modifier.weight(1f))
                        DImage(
                            modifier = Modifier
                                .size(40.dp)
                                .clickable {
                                    onResultClick()
                                },
                            id = R.drawable.ic_dial_finish
                        )
                        Spacer(modifier = Modifier.size(50.dp))
                        DImage(
                            modifier = Modifier
                                .size(54.dp)
                                .clickable {
                                    onDialClick()
                                },
                            id = R.drawable.iv_dial
                        )
                        Spacer(modifier = Modifier.size(50.dp))
                        DImage(
                            modifier = Modifier
                                .size(40.dp)
                                .clickable {
                                    onDeleteClick()
                                },
                            id = R.drawable.ic_dial_delete
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }

    /**
     * One search-result row. Tapping the row calls the user, and tapping the trailing icon opens
     * the detail screen.
     */
    @Composable
    fun PhoneItem(
        inputNumber: String,
        searchUser: CallViewModel.SearchUser,
        toContactDetail: (RelationModel?) -> Unit,
        onClick: (CallViewModel.SearchUser) -> Unit
    ) {
        Column(
            modifier = Modifier
                .clickable { onClick(searchUser) }
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = searchUser.name.getNotNull(),
                color = textBlack,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.size(2.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Start index of the cleaned input inside the cleaned phone, or -1 when it does
                // not occur. With empty input, indexOf returns 0, so the whole number ends up in
                // the trailing grey span.
                val enterEnd = getPurePhoneNumber(searchUser.phone).indexOf(getPurePhoneNumber(inputNumber))
                // Highlight the part of the number that matches the input
                val ann = buildAnnotatedString {
                    // Worked case, assuming getPurePhoneNumber leaves both strings unchanged:
                    // phone "13800138000" and input "0013" give enterEnd 3, so "138" is grey,
                    // "0013" blue and "8000" grey.
                    if (enterEnd >= 0) {
                        withStyle(style = SpanStyle(color = Color(0xFF9A9A9A))) {
                            append(getPurePhoneNumber(searchUser.phone).substring(0, enterEnd))
                        }
                        withStyle(style = SpanStyle(color = Color(0xFF017DF1))) {
                            // The end of the blue span is taken from the raw input's length, not
                            // from the length of its cleaned form.
                            append(getPurePhoneNumber(searchUser.phone).substring(enterEnd, enterEnd + inputNumber.length))
                        }
                        withStyle(style = SpanStyle(color = Color(0xFF9A9A9A))) {
                            append(getPurePhoneNumber(searchUser.phone).substring(enterEnd + inputNumber.length))
                        }
                    } else {
                        // No match, so the whole cleaned number is shown in grey.
                        withStyle(style = SpanStyle(color = Color(0xFF9A9A9A))) {
                            append(getPurePhoneNumber(searchUser.phone))
                        }
                    }
                }
                Text(
                    text = ann,
                    fontSize = 15.sp
                )
                // Takes the width left after the number and is cut with an ellipsis on one line,
                // so long company names cannot push the detail icon off the row.
                Text(
                    text = searchUser.company.getNotNull(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 4.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Icon(
                    ImageVector.vectorResource(R.drawable.ic_call_detail),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            // The icon's own clickable handles the tap, so it opens the detail
                            // screen instead of starting the row's call.
                            toContactDetail(searchUser.relation)
                        }
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            // Half-transparent thin divider separating consecutive rows.
            HorizontalDivider(thickness = 0.5.dp, color = Color(0x80D9D9D9))
        }
    }

    @Composable
    fun Number(number: Pair<String, String>, onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .clickable {
                    onClick()
                }
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = number.first,
                color = black,
                fontSize = 32.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = number.second,
                color = Color(0xFF999999),
                fontSize = 11.sp
            )
        }
    }

    companion object {
        /**
         * Starts the activity with a bare intent; it takes no number, and the input always starts
         * empty.
         */
        fun start(context: Context) {
            val intent = Intent(context, CallActivity::class.java)
            context.startActivity(intent)
        }
    }
}
