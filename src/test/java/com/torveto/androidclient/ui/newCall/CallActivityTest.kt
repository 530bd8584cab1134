package com.torveto.androidclient.ui.newCall

import android.Manifest
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.platform.app.InstrumentationRegistry
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.waitUntil
import com.torveto.androidclient.ui.add.ContactAddActivity
import com.torveto.androidclient.utils.ContactUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Compose dial pad, driven through its semantics tree (androidx.compose.ui.test) with the contacts stored in Room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone-sized screen: the pad covers the lower half, the first result rows stay clear of it
class CallActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    /**
     * An empty compose rule is used because Robolectric builds the activity; the rule only reads
     * the semantics tree.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun clean() = resetApp() // no phone area cached by an earlier test
    @After fun reset() = resetApp()

    /**
     * For each digit it clicks the node with that text that has a click action but no set-text
     * action; that rules out the number field, so only the pad key is hit.
     */
    private fun type(digits: String) = digits.forEach {
        compose.onNode(hasText(it.toString()) and hasClickAction() and !hasSetTextAction()).performClick()
    }

    /**
     * Waits up to 10 seconds until at least one node shows the text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Returns only the next started intent, or null when none is queued.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun typingListsMatchesOfAllSourcesWithAreaAddContactAndCalls() {
        StandIn.login()
        runBlocking {
            // Colleagues come in first, then customers, so both sources are stored before the pad
            // searches.
            ContactUtils.requestInnerContacts()
            ContactUtils.requestOuterContacts()
            // The local contact's number is stored with spaces, yet it still has to match the
            // typed "135".
            RoomHelper.appDatabase.contactDao().insertContact(Contact("l1", "本地李", null, listOf(Contact.Phone("p", "手机", "135 0000 1111")), 0))
        }
        // `CALL_PHONE` is granted, so calls start as direct `ACTION_CALL` intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // a finger-driven phone is in touch mode: there clearing the number field's focus does not hand it straight back
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        Robolectric.buildActivity(CallActivity::class.java).setup()

        type("135")
        // The local contact shows up last, so waiting for it means all sources have been searched.
        waitForText("本地李")
        // colleague, customer and phone-book contact, in that order
        val rows = compose.onAllNodes(hasClickAction() and SemanticsMatcher("a result row") { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.size == 3 }).fetchSemanticsNodes()
        // The first of a row's three texts is the name; the expected order is colleague, customer,
        // phone-book contact.
        assertEquals(listOf("刘洋", "黄志明", "本地李"), rows.map { it.config[SemanticsProperties.Text][0].text })
        // The unmerged tree gives the number's own text node, together with its span styles.
        val number = compose.onNodeWithText("13512345678", useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].single()
        val blue = number.spanStyles.single { it.item.color == Color(0xFF017DF1) }
        // The coloured span covers exactly the three typed characters, 0 until 3.
        assertEquals("typed part marked", 0 until 3, blue.start until blue.end)

        compose.onNodeWithText("刘洋").performClick()
        // Clicking the colleague's row calls his stored number, 13544445555.
        waitUntil { nextStarted()?.also { assertEquals("tel:13544445555", it.dataString) } != null }

        // These digits extend the typed "135" to the 11-digit "13512345678".
        type("12345678")
        // The area lookup for the full number must show before the add button is used.
        waitForText("广东 广州")
        compose.onNodeWithText("添加联系人").performClick()
        nextStarted()!!.run {
            assertEquals(ContactAddActivity::class.java.name, component!!.className)
            // The add screen receives the typed number under the "number" extra.
            assertEquals("13512345678", getStringExtra("number"))
        }
        // the dial button sits between "finish" and "delete", the last clickable nodes without text
        val plain = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        // `hasText("", substring = true)` matches any node that has text, so the negated set is
        // the nodes without text; the second to last of them is the dial button.
        plain[plain.fetchSemanticsNodes().size - 2].performClick()
        // The dial button calls the typed number directly.
        waitUntil { nextStarted()?.also { assertEquals(Intent.ACTION_CALL to "tel:13512345678", it.action to it.dataString) } != null }
    }
}
