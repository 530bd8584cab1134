/*
 * Builds the Compose pieces of a contact add/edit form: a scrolling page shell, a top bar with
 * cancel and confirm actions, icon-led text rows, drop-down select rows and a phone block holding
 * number rows. Most field rows keep their text in local remembered state seeded from a
 * Contact.Other or Contact.Phone, and on each edit they write the new text straight back into that
 * object. The edited values therefore live on the objects the caller passed in. The name row
 * instead reports changes only through its callback. The file-level opt-in is needed because
 * ExposedDropdownMenuBox and menuAnchor are experimental Material 3 APIs.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.torveto.androidclient.ui.add

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torveto.androidclient.R
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.CustomerField
import com.torveto.androidclient.compose.component.DInput
import com.torveto.androidclient.compose.component.LoadingContent
import com.torveto.androidclient.compose.theme.background
import com.torveto.androidclient.compose.theme.black
import com.torveto.androidclient.compose.theme.primary
import com.torveto.androidclient.compose.theme.white
import com.torveto.androidclient.utils.getNotNull

/**
 * Page shell: the caller's form content goes into a full-size column that clears the system bars,
 * paints the theme background and scrolls vertically, all wrapped in LoadingContent driven by
 * isLoading.
 */
@Composable
fun ContentAddContent(
    isLoading: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    LoadingContent(isLoading = isLoading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(background)
                .verticalScroll(rememberScrollState())
        ) {
            content()
        }
    }
}

/**
 * Top bar with cancel on the left, confirm on the right and a title between them; isEdit only
 * switches the title between the edit and add wording, and both actions go straight to the
 * clickable labels.
 */
@Composable
fun ContentAddTopbar(
    isEdit: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    Row(
        modifier = Modifier.background(white),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // clickable comes before padding, so the 15 dp padding is part of the tap target.
        Text(
            text = "取消",
            modifier = Modifier
                .clickable(onClick = onCancel)
                .padding(15.dp),
            color = primary,
            fontSize = 15.sp
        )

        // Weight 1f gives the title all the width left after the two padded buttons, and centered
        // text keeps it in the middle of that span.
        Text(
            text = if (isEdit) "编辑联系人" else "新增联系人",
            modifier = Modifier.weight(1f),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Text(
            text = "确定",
            modifier = Modifier
                .clickable(onClick = onConfirm)
                .padding(15.dp),
            color = primary,
            fontSize = 15.sp
        )
    }
}

/**
 * Name row: the typed text passes through getNotNull before reaching onChange, and the row keeps
 * no local state, so it shows whatever name the caller passes back in.
 */
@Composable
fun ContactAddNameInput(name: String?, onChange: (String) -> Unit) {
    AddInputItem(
        icon = R.drawable.ic_add_name,
        hint = "姓名",
        value = name,
        onChange = { onChange(it.getNotNull()) }
    )
}

@Composable
fun ContactAddInput(
    other: Contact.Other
) {
    val name: String = other.name.getNotNull()
    // The icon is picked by keywords in the field name, checked top to bottom so the first match
    // wins: a name containing both the company and address keywords, such as 单位地址, gets the
    // company icon, and a name matching none gets the default icon.
    val res: Int = when {
        name.contains("单位") -> R.drawable.ic_add_company
        name.contains("地址") -> R.drawable.ic_add_address
        name.contains("Email") || name.contains("邮箱") -> R.drawable.ic_add_email
        name.contains("级别") -> R.drawable.ic_level
        name.contains("备注") -> R.drawable.ic_add_remark
        else -> R.drawable.ic_add_default
    }

    // Local state is seeded from other.value once and remembered across recompositions; each edit
    // updates it for display and writes the same text into other.value, so the Contact.Other
    // object itself carries the edit.
    var str by remember { mutableStateOf(other.value.getNotNull()) }
    AddInputItem(
        icon = res,
        hint = name,
        value = str,
        onChange = {
            str = it
            other.value = str
        }
    )
}

/**
 * Read-only select row: same card and icon rules as ContactAddInput, but the value comes from the
 * caller and changes only by picking one of data's entries from a drop-down.
 */
@Composable
fun ContactSelectInput(
    name: String,
    value: String,
    onChange: (String) -> Unit,
    data: List<String>
) {
    // Kept in the same order as in ContactAddInput, so a given field name shows the same icon in
    // both kinds of row.
    val res: Int = when {
        name.contains("单位") -> R.drawable.ic_add_company
        name.contains("地址") -> R.drawable.ic_add_address
        name.contains("Email") || name.contains("邮箱") -> R.drawable.ic_add_email
        name.contains("级别") -> R.drawable.ic_level
        name.contains("备注") -> R.drawable.ic_add_remark
        else -> R.drawable.ic_add_default
    }


    // Menu open state is local to this row and starts closed.
    var expanded by remember { mutableStateOf(false) }

    // Padding before background puts a 14 dp side margin and an 8 dp top margin outside the white
    // rounded card; height after background makes the card itself 52 dp tall, with 13 dp of inner
    // side padding.
    Row(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .padding(top = 8.dp)
            .background(white, shape = RoundedCornerShape(8.dp))
            .height(52.dp)
            .padding(horizontal = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (res == 0) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp)
            )
        } else {
            // The 40 dp box minus 8 dp of padding on each side leaves a 24 dp glyph.
            Icon(
                imageVector = ImageVector.vectorResource(res),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp),
                tint = Color(0xFF333333)
            )
        }

        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier.padding(horizontal = 10.dp)
        ) {
            // The read-only field is the menu anchor; PrimaryNotEditable marks it as a
            // non-editable field, so a tap opens the menu rather than editing text.
            DInput(
                modifier = Modifier
                    .weight(1f)
                    .menuAnchor(MenuAnchorType.PrimaryNotEditable, true),
                value = value,
                hint = name,
                readOnly = true,
                maxLines = 1,
                onValueChange = onChange
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.background(white)
            ) {
                // An empty data list gives a menu with no items. Picking an item reports it
                // through onChange and closes the menu; the shown value changes only once the
                // caller passes the new value back.
                data.forEach {
                    DropdownMenuItem(
                        onClick = {
                            onChange(it)
                            expanded = false
                        },
                        text = {
                            Text(text = it)
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun ContactAddSelect(
    other: Contact.Other
) {
    // str is seeded once from other.value, and each pick updates str for display and writes it
    // into other.value, while other.data supplies the choices.
    var str by remember { mutableStateOf(other.value.getNotNull()) }
    ContactSelectInput(
        name = other.name.getNotNull(),
        value = str,
        onChange = {
            str = it
            other.value = str
        },
        data = other.data.getNotNull()
    )
}

/**
 * 带图标的输入行
 */
@Composable
fun AddInputItem(
    @DrawableRes icon: Int,
    hint: String,
    value: String?,
    onChange: (String) -> Unit
) {
    // Same margins and 52 dp white rounded card as ContactSelectInput, so both kinds of row line
    // up in the form.
    Row(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .padding(top = 8.dp)
            .background(white, shape = RoundedCornerShape(8.dp))
            .height(52.dp)
            .padding(horizontal = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A zero resource id draws an empty 40 dp box in place of the icon, keeping the input
        // aligned with rows that have one.
        if (icon == 0) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp)
            )
        } else {
            Icon(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp),
                tint = Color(0xFF333333)
            )
        }
        // Weight 1f lets the input fill the rest of the row after the 40 dp icon.
        DInput(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp),
            value = value,
            hint = hint,
            maxLines = 1,
            onValueChange = onChange
        )
    }
}

/**
 * 更多号码 item ⾏
 */
@Composable
fun PhoneInputItem(
    phone: Contact.Phone,
    phoneFieldList: List<CustomerField.Field>,
    onDelete: () -> Unit
) {
    // Three pieces of local state: the typed number, whether the type menu is open and the shown
    // type label; the two text values are seeded once from phone.
    var str by remember { mutableStateOf(phone.value) }
    var isDropExpanded by remember { mutableStateOf(false) }
    var inputName by remember { mutableStateOf(phone.name) }

    Column {
        Row(
            modifier = Modifier.height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ExposedDropdownMenuBox(
                expanded = isDropExpanded,
                onExpandedChange = {
                    isDropExpanded = !isDropExpanded
                }
            ) {
                // The type label plus its arrow act as the menu anchor.
                Row(
                    modifier = Modifier
                        .menuAnchor(MenuAnchorType.PrimaryNotEditable, true)
                        .padding(horizontal = 7.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(text = inputName.getNotNull(), color = black, fontSize = 15.sp)
                    Spacer(modifier = Modifier.width(10.dp))
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_down),
                        contentDescription = null
                    )
                }
                ExposedDropdownMenu(
                    expanded = isDropExpanded,
                    onDismissRequest = { isDropExpanded = false },
                    modifier = Modifier.background(white)
                ) {
                    // Choosing a type updates the shown label, writes both the field's name and
                    // item into phone, then closes the menu; an empty phoneFieldList gives an
                    // empty menu.
                    phoneFieldList.forEach {
                        DropdownMenuItem(
                            onClick = {
                                inputName = it.name
                                isDropExpanded = false
                                phone.name = it.name
                                phone.item = it.item
                            },
                            text = {
                                Text(text = it.name.getNotNull())
                            }
                        )
                    }
                }
            }

            // Input is filtered rather than altered: an edit is kept only if every character is a
            // digit, space, dash, plus sign or parenthesis, so "+86 (10) 1234" is accepted while
            // "12a" is dropped and the field keeps its previous text; an empty string passes, so
            // the field can be cleared.
            DInput(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp),
                value = str,
                hint = "请输入",
                maxLines = 1,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                onValueChange = { userInput ->
                    if (userInput.all { it.isDigit() || it in " -+()" }) {
                        str = userInput
                        // Written back on each accepted edit, so phone carries the number as
                        // shown.
                        phone.value = str
                    }
                }
            )

            // Deletion is left to onDelete; this row removes nothing itself.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_add_delete),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onDelete)
            )
        }

        // A thin divider under each number row separates consecutive rows.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = Color(0xFFE7E7E7)
        )
    }

}

/**
 * 添加号码 item ⾏
 */
@Composable
fun PhoneInputAdd(
    onClick: () -> Unit
) {
    // The whole 52 dp row is the tap target; the label takes the remaining width, so the add icon
    // sits at the right end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = "添加号码",
            color = Color(0xFF999999),
            fontSize = 15.sp
        )

        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_add_add),
            contentDescription = null
        )
    }
}

/**
 * Phone card: the phone icon sits left of a weighted column in which the caller's content lambda
 * runs.
 */
@Composable
fun PhoneInputContent(
    content: @Composable ColumnScope.() -> Unit
) {
    // No height is set, so the card grows with however many rows the content adds; Alignment.Top
    // keeps the icon at the top rather than centered on the whole block.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .padding(top = 8.dp)
            .background(white, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 13.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 6 dp top offset plus 8 dp of padding puts the 24 dp glyph's center at 6 + 8 + 12 =
        // 26 dp, the middle of the first 52 dp row.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_add_phone),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 6.dp)
                .size(40.dp)
                .padding(8.dp)
        )

        Column(
            modifier = Modifier.weight(1f),
            content = content
        )
    }
}
