/*
 * Checks the draggable privacy icon that an agreed launch adds to the activity's decor view. It
 * must be absent after seven idle seconds and present at eight, and a tap must open a two-item
 * popup whose items start the privacy page with the agreement or the policy URL. The popup must be
 * built in the activity that shows it, and a released drag must move the icon to the nearer side.
 * touch builds bare motion events at a fixed y of 10, and tapAndChoose and drag combine it into
 * the gestures the tests replay.
 */
package com.dalnezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.dialog.AgreementPopup;
import com.dalnezo.common.utils.dialog.FloatIconView;

import org.junit.Test;

public class FloatIconTest extends AppTest {

    /**
     * Sends one event straight to the icon with down time, event time and meta state all 0 and y
     * fixed at 10, so only the action and x differ between calls.
     */
    private static void touch(View icon, int action, int x) {
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /** Taps the icon where it rests and picks the popup's item. */
    private static String tapAndChoose(FloatIconView icon, AdActivity activity, int item) {
        // A down and an up at the same x with no move between them count as a tap, which must open
        // the popup rather than start a drag.
        touch(icon, MotionEvent.ACTION_DOWN, 0);
        touch(icon, MotionEvent.ACTION_UP, 0);
        AgreementPopup popup = AgreementPopup.getInstance(activity);
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        assertEquals(2, items.getChildCount());
        // Each item is a group whose second child holds the label, so a caller passes 0 for the
        // agreement item and 1 for the policy item.
        assertEquals("用户协议", ((TextView) ((ViewGroup) items.getChildAt(0)).getChildAt(1)).getText());
        assertEquals("隐私政策", ((TextView) ((ViewGroup) items.getChildAt(1)).getChildAt(1)).getText());
        // One click must both dismiss the popup and start the page; started then checks which
        // component was started, and url reads what its web view loaded.
        items.getChildAt(item).performClick();
        assertFalse(popup.isShowing());
        return PrivacyPagesTest.url(PrivacyPagesTest.started(activity));
    }

    private static void drag(FloatIconView icon, int toX) {
        // The down starts at the icon's current x, so the move's offset is toX minus that x; the
        // idle second after the up lets the icon settle at its edge before getX is read.
        touch(icon, MotionEvent.ACTION_DOWN, (int) icon.getX());
        touch(icon, MotionEvent.ACTION_MOVE, toX);
        touch(icon, MotionEvent.ACTION_UP, toX);
        idleFor(1);
    }

    @Test
    public void iconShowsAfter8sAndItsPopupOpensEachPage() {
        AdActivity activity = launchAgreed();
        // Seven seconds are not enough: the icon must appear only after the eighth second has
        // passed.
        idleFor(7);
        assertNull(floatIcon(activity.getWindow().getDecorView()));
        idleFor(1);
        FloatIconView icon = floatIcon(activity.getWindow().getDecorView());
        assertNotNull(icon);

        assertEquals(PrivacyPagesTest.UA, tapAndChoose(icon, activity, 0));
        assertEquals(PrivacyPagesTest.PP, tapAndChoose(icon, activity, 1));
    }

    @Test
    public void aNewActivitysPopupIsBuiltInIt() {
        AdActivity first = launchAgreed();
        idleFor(8);
        tapAndChoose(floatIcon(first.getWindow().getDecorView()), first, 0);
        first.finish();
        AdActivity second = launch();
        idleFor(8);
        tapAndChoose(floatIcon(second.getWindow().getDecorView()), second, 1);
        // After the first activity finishes, getInstance for the second must give a popup whose
        // content view was inflated with the second activity as its context.
        assertSame(second, AgreementPopup.getInstance(second).getContentView().getContext());
    }

    @Test
    public void draggedIconSnapsToTheNearerEdge() {
        AdActivity activity = launchAgreed();
        idleFor(8);
        FloatIconView icon = floatIcon(activity.getWindow().getDecorView());
        int width = ((View) icon.getParent()).getWidth();
        assertTrue(width > 0);

        // Releasing right of the middle must leave the icon's left edge at the parent width minus
        // the icon width, e.g. 400 and 40 give 360; releasing at a quarter of the width must then
        // bring it to 0.
        drag(icon, width * 3 / 4);
        assertEquals(width - icon.getWidth(), icon.getX(), 0);
        drag(icon, width / 4);
        assertEquals(0, icon.getX(), 0);
    }
}
