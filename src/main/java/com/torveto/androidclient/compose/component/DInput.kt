/*
 * Two stateless text-input composables built on BasicTextField. The caller holds the text and gets
 * each edit through the callback, and must pass the new string back as value or the field will not
 * change. A null value is shown as an empty field. Each decorationBox draws the inner field and
 * then, while the value is null or empty, the non-empty hint on top of it in a Box aligned to the
 * top start. DInput takes keyboard options, masks input for the Password keyboard type and turns
 * single-line when maxLines is 1, while DTextArea always stays multi-line with the default
 * keyboard.
 */
package com.torveto.androidclient.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ============================================================
// DInput — 单行/多行输入框
//
// Compose 中我们用单向数据流（UDF）：
//   - value：状态提升，由父组件持有
//   - onChange：父组件通过回调更新状态
//
// keyboardType 支持：传入 KeyboardType.Password 时自动切换为密码输入
// ============================================================
@Composable
fun DInput(
    modifier: Modifier = Modifier,
    /** 输入框内容（受控值） */
    value: String?,
    /** 文字颜色 */
    color: Color = Color.Black,
    /** 占位符字号 */
    fontSize: TextUnit = 16.sp,
    /** 占位符文字 */
    hint: String? = null,
    /** 占位符颜色 */
    placeHolderColor: Color = Color.Gray,
    /** 是否禁用（只读） */
    readOnly: Boolean = false,
    /** 最大行数 — 1 为单行 */
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    /** 内容变化回调 */
    onValueChange: (String) -> Unit
) {
    // 占位符可见性：内容为空时显示，有内容时隐藏
    val placeholderVisible = value.isNullOrEmpty()

    // 输入文字样式（固定 16sp）
    val textStyle = TextStyle(
        color = color,
        fontSize = 16.sp
    )

    // 自动检测键盘类型：传入 Password 时走密码输入（隐藏内容）
    val visualTransformation = if (keyboardOptions.keyboardType == KeyboardType.Password) {
        // Masking only changes how the text is drawn, so onValueChange still receives the plain
        // characters. The check is an exact match, so KeyboardType.NumberPassword is not masked
        // here.
        PasswordVisualTransformation()
    } else {
        // Every other keyboard type draws the text exactly as entered.
        VisualTransformation.None
    }

    // BasicTextField 是无装饰的纯输入控件
    // - value: 输入框内容（受控）
    // - onValueChange: 内容变化回调
    // - decorationBox: 自定义装饰层，输入内容和占位符叠在同一个 Box 内
    BasicTextField(
        value = value ?: "",
        onValueChange = onValueChange,
        modifier = modifier,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        visualTransformation = visualTransformation,

        decorationBox = { innerTextField ->
            // contentAlignment = TopStart → 输入内容和占位符都从左上角开始排
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // 输入框本体
                innerTextField()

                // 占位符 — 叠在输入文字上方
                if (hint != null && hint.isNotEmpty() && placeholderVisible) {
                    // The hint uses the fontSize parameter, while typed text always uses 16sp, so
                    // with fontSize = 12.sp the two sizes differ. Because it is drawn after
                    // innerTextField, it sits over the field's start. It disappears only after the
                    // parent passes a non-empty value back and recomposes.
                    Text(
                        text = hint,
                        color = placeHolderColor,
                        fontSize = fontSize
                    )
                }
            }
        }
    )
}

// ============================================================
// DTextArea — 多行输入框
//
// 与 DInput 的区别：
// 1. 无键盘配置（使用系统默认键盘）
// 2. 支持有限行数（maxLines）
// ============================================================
@Composable
fun DTextArea(
    modifier: Modifier = Modifier,
    /** 输入框内容（受控值） */
    value: String?,
    /** 文字颜色 */
    color: Color = Color.Black,
    /** 占位符字号 */
    fontSize: TextUnit = 16.sp,
    /** 占位符文字 */
    placeHolder: String? = null,
    /** 占位符颜色 */
    placeHolderColor: Color = Color.Gray,
    /** 是否禁用（只读） */
    disabled: Boolean = false,
    /** 最大行数 */
    maxLines: Int = Int.MAX_VALUE,
    /** 内容变化回调 */
    onChange: (String) -> Unit
) {
    // 占位符可见性：内容为空时显示，有内容时隐藏
    val placeholderVisible = value.isNullOrEmpty()

    // The size is fixed at 16sp whatever fontSize is passed, so fontSize only affects the
    // placeholder.
    val textStyle = TextStyle(
        color = color,
        fontSize = 16.sp
    )

    // With singleLine = false, the Enter key inserts a newline. maxLines caps how many lines are
    // visible, so with maxLines = 3 a fourth line scrolls inside the field. No keyboardOptions or
    // keyboardActions are passed, so the defaults apply.
    BasicTextField(
        value = value ?: "",
        onValueChange = onChange,
        modifier = modifier,
        readOnly = disabled,
        textStyle = textStyle,
        singleLine = false,
        maxLines = maxLines,

        decorationBox = { innerTextField ->
            // Box TopStart 固定输入内容和占位符的起点
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // BasicTextField requires decorationBox to call innerTextField exactly once, or
                // the editable text is not shown.
                innerTextField()
                // 占位符 — 叠在输入文字上方
                if (placeHolder != null && placeHolder.isNotEmpty() && placeholderVisible) {
                    // Only an empty or null value shows the placeholder, so a value of a single
                    // space hides it. An empty placeHolder string draws nothing.
                    Text(
                        text = placeHolder,
                        color = placeHolderColor,
                        fontSize = fontSize
                    )
                }
            }
        }
    )
}

// ============================================================
// 预览
// ============================================================
@Preview(showBackground = true)
@Composable
private fun DInputPreview() {
    // 最简单的输入框
    DInput(
        modifier = Modifier.padding(vertical = 10.dp),
        value = "",
        hint = "请输入",
        onValueChange = {},
    )
}
