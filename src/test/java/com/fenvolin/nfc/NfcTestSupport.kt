/*
 * Gathers the steps the NFC tests share. enableNfc sets up the shadowed adapter. hold and remove
 * set StandInIsoDep.card, the static field every IsoDep exchange reads, and hold also hands a tag
 * to the reader. login, texts, click and the dialog helpers act on the screens. A card stays on
 * the reader until hold or remove changes that field.
 */
package com.fenvolin.nfc

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.card.StandInCard

/** The NFC area's test steps: a phone with NFC on, a card held to it, a logged-in user. */
object NfcTestSupport {
    /** The phone has NFC, switched on (or off). */
    fun enableNfc(on: Boolean = true) {
        // All three are set: hardware present, the package feature declared, and the adapter's
        // enabled flag, which is the only one that on toggles.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(on)
    }

    /** Holds the card to the phone: the reader the screen started finds its tag (null: a tag lost at once). */
    fun hold(card: StandInCard?) {
        StandInIsoDep.card = card
        // A fresh tag with ISO_DEP as its only technology and one empty extras bundle. The
        // exchanges never read the tag itself, since StandInIsoDep answers from card.
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 1L)
        // card is set before dispatch because the screen's first exchange can start as soon as the
        // tag arrives.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).dispatchTagDiscovered(tag)
    }

    /** Takes the card away: the next exchange finds the tag lost. */
    fun remove() {
        StandInIsoDep.card = null
    }

    /** Logs a new user in through the login screen; answers the account id. */
    fun login(): String {
        UserCenterSupport.logIn()
        // The non-null assertions throw if login left no account id, so a test fails here instead
        // of later.
        return UserInfoManager.getLoginInfo()!!.loginAccount!!.loginAccountId!!
    }

    fun texts(activity: Activity) = AppTestSupport.visibleTexts(activity.window.decorView)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Taps the button of the dialog showing the text (the NFC screens' prompts). */
    fun clickDialogButton(text: String) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
        // Searches depth-first and returns the first TextView whose text equals the label exactly,
        // so the label must match in full.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Only the latest dialog is searched, and a missing dialog or label throws.
        find(dialog.window!!.decorView)!!.performClick()
    }

    fun dialogTexts(): List<String> =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppTestSupport.visibleTexts(it.window!!.decorView) } ?: emptyList()
}
