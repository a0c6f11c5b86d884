/*
 * Drives ChatActivity through its text box and send button and reads the list adapter, where each
 * RowItem's selected flag marks the user's own message. setUp moves the clock a day on with
 * NextDay.start before building the activity. Replies come from a delayed main-looper task, so
 * tests advance the looper to see them.
 */
package com.mivavan.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The text chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ChatActivity chat;
    private ListView messages;

    @Before
    public void setUp() {
        NextDay.start();
        chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        messages = chat.findViewById(R.id.listMessage);
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
    }

    private boolean fromUser(int position) {
        // True for the user's row, false for a reply.
        return ((RowItem) messages.getAdapter().getItem(position)).selected;
    }

    @Test
    public void aMessageGetsAReplyThreeSecondsLater() {
        assertNotNull(((ImageView) chat.findViewById(R.id.tvAvatar)).getDrawable());
        View loading = chat.findViewById(R.id.progress);

        send("hello");
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(fromUser(0));
        assertEquals("", ((EditText) chat.findViewById(R.id.editText)).getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // 2.9 s is not enough and 100 ms more brings the reply, so the delay is 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, messages.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, messages.getAdapter().getCount());
        assertFalse(fromUser(1));
        // The progress view hides once the reply arrives.
        assertEquals(View.INVISIBLE, loading.getVisibility());
        // both sides' rows inflate
        assertNotNull(messages.getAdapter().getView(0, null, messages));
        assertNotNull(messages.getAdapter().getView(1, null, messages));

        chat.findViewById(2131230847).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        send("");
        // An empty message raises a toast and adds no row.
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(0, messages.getAdapter().getCount());
    }

    @Test
    public void repliesGoInOrderAndTheLastOneRepeats() {
        for (int i = 1; i <= 7; i++) {
            send("message " + i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // replyIndex advances once per reply up to 5 and then stays there, so messages 6 and 7
            // get the last reply again.
            assertEquals(Math.min(i, 5), chat.replyIndex);
        }
        // Seven messages plus seven replies give 14 rows.
        assertEquals(14, messages.getAdapter().getCount());
    }
}
