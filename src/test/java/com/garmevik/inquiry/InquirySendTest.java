/*
 * Robolectric tests of sending an inquiry: each signs the asker in, opens the friend's chat, taps
 * 询价 and drives InquirySendActivity until it finishes. What was sent is then checked on the server
 * by signing a recipient in and reading its received list through received, which asks for the
 * first page. Screens are launched through one Screens instance and closed after each test. The
 * fake microphone set in holdForTwoAndAHalfSeconds is shared static state, so close clears it for
 * the next test.
 */
package com.garmevik.inquiry;

import static com.garmevik.AppTestSupport.waitFor;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER;
import static com.garmevik.inquiry.InquiryTestSupport.ASKER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.FRIEND;
import static com.garmevik.inquiry.InquiryTestSupport.FRIEND_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER;
import static com.garmevik.inquiry.InquiryTestSupport.SUPPLIER_PWD;
import static com.garmevik.inquiry.InquiryTestSupport.clickText;
import static com.garmevik.inquiry.InquiryTestSupport.content;
import static com.garmevik.inquiry.InquiryTestSupport.erpMessage;
import static com.garmevik.inquiry.InquiryTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.AppTestSupport;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.inquiry.InquiryChoiceUserActivity;
import com.garmevik.activity.inquiry.InquirySendActivity;
import com.garmevik.fragment.inquiry.InquiryGroupListFragment;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

/** Sending an inquiry from a chat: text, a photo, tags and the chosen recipients. */
@RunWith(RobolectricTestRunner.class)
public class InquirySendTest {

    /**
     * Keeps every screen launched in a test so close can destroy them all.
     */
    private final Screens screens = new Screens();

    @Before
    public void serverUp() {
        // Restores the server data before each test, so a test's inquiries never show up in
        // another's received list.
        AppTestSupport.serverUp();
    }

    @After
    public void close() {
        // Destroys the screens first, then drops the fake microphone source.
        screens.closeAll();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void textAndPhotoInquiryFromAChatReachesTheFriend() throws Exception {
        // 2048 zero bytes, so the download below must measure exactly 2048.
        File photo = photo("brake.png", 2048);
        InquirySendActivity send = openFromChat("雅阁前刹车片");
        EditText text = send.findViewById(R.id.inquiry_edit);
        // The second line is sent after ^, as the Info check below shows.
        text.append("\n机油滤芯");
        // the image tab shows the phone's photos after the camera and album entries
        send.findViewById(R.id.inquiry_bom_lin_three).performClick();
        RecyclerView photos = send.findViewById(R.id.inquiry_bom_img_recycler);
        // Row 2 comes after the camera and album rows.
        row(photos, 2).performClick();
        RecyclerView tags = send.findViewById(R.id.inquiry_add_msg_recycler);
        // The chosen tag is sent as Label.
        clickText(tags, "现金");
        send.findViewById(R.id.t_top_right_text).performClick();

        waitFor(send::isFinishing);
        assertTrue(ShadowToast.showedToast("发布询价成功"));

        InquiryTestSupport.signIn(FRIEND, FRIEND_PWD);
        // The list is newest first, so index 0 is this test's inquiry.
        JSONObject item = received().getJSONObject(0).getJSONObject("ImInquiryItem");
        assertEquals(ASKER, item.getString("ImKey"));
        assertEquals("雅阁前刹车片^机油滤芯", item.getString("Info"));
        assertEquals("现金", item.getString("Label"));
        // A new inquiry reaches the friend not yet quoted.
        assertEquals("False", item.getString("IsQuote"));
        assertEquals(2, item.getJSONArray("ImInquiryZipCodeListGroup").size());
        // Downloads the uploaded picture and compares its size with the file written above.
        try (InputStream in = new URL(item.getString("ImgUrl")).openStream()) {
            assertEquals(photo.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void aVoiceInquiryCarriesTheRecordingAndItsLength() throws Exception {
        InquirySendActivity send = openFromChat("");
        // Switches to voice mode.
        send.findViewById(R.id.inquiry_bom_lin_two).performClick();
        View record = send.findViewById(R.id.inquiry_img_recording);
        holdForTwoAndAHalfSeconds(record);
        // 2500 ms shows as 0:02, whole seconds only, and is sent as VoiceDuration 2.
        assertEquals("0:02", ((TextView) send.findViewById(R.id.inquiry_audio_text_time)).getText().toString());
        assertEquals(View.VISIBLE, send.findViewById(R.id.inquiry_img_play).getVisibility());
        // recording again frees the audio track of the first recording's player
        waitFor(() -> AppTestSupport.field(send, "mPlayer") != null);
        Object first = AppTestSupport.field(send, "mPlayer");
        send.findViewById(R.id.inquiry_img_delete_audio).performClick();
        holdForTwoAndAHalfSeconds(record);
        // A different player object marks the end of the second recording.
        waitFor(() -> AppTestSupport.field(send, "mPlayer") != first);
        // The first player's track is released, not left holding audio.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, ((AudioTrack) AppTestSupport.field(first, "audioTrack")).getState());
        send.findViewById(R.id.t_top_right_text).performClick();
        waitFor(send::isFinishing);

        InquiryTestSupport.signIn(FRIEND, FRIEND_PWD);
        JSONObject item = received().getJSONObject(0).getJSONObject("ImInquiryItem");
        assertEquals(ASKER, item.getString("ImKey"));
        assertEquals("2", item.getString("VoiceDuration"));
        // The URL is the failure message, so a wrong suffix shows what was sent.
        assertTrue(item.getString("VoiceUrl"), item.getString("VoiceUrl").endsWith(".mp3"));
    }

    @Test
    public void recipientsPickedAmongFriendsAndGroupsAllReceiveIt() throws Exception {
        InquirySendActivity send = openFromChat("大灯总成");
        // The group must exist before the chooser opens so it is listed.
        InquiryTestSupport.team("配件采购群", SUPPLIER);
        send.findViewById(R.id.inquiry_user_lin).performClick();
        Intent choose = InquiryTestSupport.nextScreen(send);
        // The chooser starts with only the chat's partner chosen.
        assertEquals(Collections.singletonList(FRIEND), choose.getStringArrayListExtra("userList"));
        InquiryChoiceUserActivity choice = screens.launch(choose);
        // Fragment index 0 is the group list.
        InquiryGroupListFragment groups = InquiryTestSupport.fragment(choice, InquiryGroupListFragment.class, 0);
        clickText(groups.getView(), "配件采购群");
        clickText(groups.getView(), "确定");
        // Confirming closes the chooser.
        assertTrue(choice.isFinishing());
        // Runs what the closing chooser posted to the main looper before the send.
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.t_top_right_text).performClick();
        waitFor(send::isFinishing);

        // The friend chosen from the chat and the group's member each get the inquiry.
        for (String[] who : new String[][]{{FRIEND, FRIEND_PWD}, {SUPPLIER, SUPPLIER_PWD}}) {
            InquiryTestSupport.signIn(who[0], who[1]);
            assertEquals("大灯总成", received().getJSONObject(0).getJSONObject("ImInquiryItem").getString("Info"));
        }
    }

    @Test
    public void anIncompleteInquiryIsNotSent() throws Exception {
        InquirySendActivity send = openFromChat("");
        send.findViewById(R.id.t_top_right_text).performClick();
        // With no text, sending is refused with a toast.
        assertTrue(ShadowToast.showedToast("请输入询价内容"));
        // voice mode: nothing recorded yet
        send.findViewById(R.id.inquiry_bom_lin_two).performClick();
        // Voice mode hides the text field.
        assertEquals(View.GONE, send.findViewById(R.id.inquiry_edit).getVisibility());
        send.findViewById(R.id.t_top_right_text).performClick();
        assertTrue(ShadowToast.showedToast("请录入语音"));
        // a press shorter than a second records nothing
        View record = send.findViewById(R.id.inquiry_img_recording);
        // The press lasts 300 ms by its event times, under the one-second minimum.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(ShadowToast.showedToast("请录制至少1秒的声音"));
        assertEquals("0:00", ((TextView) send.findViewById(R.id.inquiry_audio_text_time)).getText().toString());
        assertFalse(send.isFinishing());

        // forwarding another's inquiry starts with nobody chosen
        Intent forward = new Intent(send, InquirySendActivity.class);
        // The intent has no extras, not even the chat's type, so nobody is chosen as a recipient.
        InquirySendActivity relay = screens.launch(forward);
        ((EditText) relay.findViewById(R.id.inquiry_edit)).setText("前杠");
        relay.findViewById(R.id.t_top_right_text).performClick();
        assertTrue(ShadowToast.showedToast("请选择接收人"));

        InquiryTestSupport.signIn(FRIEND, FRIEND_PWD);
        // received fails on an empty list, so this check needs the friend's server data to hold
        // some inquiry already.
        assertFalse(received().toString().contains("前杠"));
    }

    /**
     * Holds the record button for 2.5 s of the app's clock. Robolectric's microphone answers every
     * read at once, so the recorder's thread, which runs in real time, is given 2.5 s of 16 kHz
     * silence and then the end of the input; otherwise the file's size would depend on how fast
     * the machine is.
     */
    static void holdForTwoAndAHalfSeconds(View record) {
        // 40000 samples are 2.5 s at 16 kHz; each read returns at most what is left, then -1 once
        // none is left, which ends the recorder's input.
        ShadowAudioRecord.setSourceProvider(audio -> new ShadowAudioRecord.AudioRecordSource() {
            int left = 40000;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, left);
                left -= n;
                return n > 0 ? n : -1;
            }
        });
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The main looper's clock moves 2500 ms between the press and the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The release's event time of 2500 ms matches the time passed above.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2500, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The asker has the friend's chat open, types a line and taps 询价. */
    InquirySendActivity openFromChat(String typed) throws Exception {
        AppTestSupport.loginAs(ASKER, ASKER_PWD);
        // Opened with noLog as after a login, as ImTestSupport.signIn does, so the IM is signed in
        // as the asker.
        MainActivity main = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("logType", "noLog"));
        InquiryTestSupport.befriend(FRIEND);
        // The chat is started from the main screen, so its intent is read from main's started
        // screens.
        P2PMessageActivity.start(main, FRIEND, SessionTypeEnum.P2P);
        P2PMessageActivity chat = screens.launch(InquiryTestSupport.nextScreen(main));
        // The message field is found by its hint.
        View input = InquiryTestSupport.findHint(content(chat), "输入消息");
        ((EditText) input).setText(typed);
        clickText(content(chat), "询价");
        // The inquiry screen's intent is also read from main's started screens.
        Intent next = InquiryTestSupport.nextScreen(main);
        assertEquals(InquirySendActivity.class.getName(), next.getComponent().getClassName());
        // An inquiry started from a one-to-one chat carries type P2P.
        assertEquals("P2P", next.getStringExtra("type"));
        return screens.launch(next);
    }

    /** The inquiries sent to the signed-in user, newest first, as the received tab asks for them. */
    static JSONArray received() {
        // QueryType 1 asks for the received list, as the received tab does.
        JSONArray list = erpMessage(listQuery("1")).getJSONArray("ImInquiryListGroup");
        // An empty or missing list fails here with one message instead of a null or index error
        // later.
        assertFalse("nothing received", list == null || list.isEmpty());
        return list;
    }

    static JSONObject listQuery(String type) {
        JSONObject q = new JSONObject();
        // Page 0 with 10 per page: the first ten items only.
        q.put("Code", 25047);
        q.put("Page", 0);
        q.put("CountPerPage", 10);
        q.put("QueryType", type);
        return q;
    }

    /** A picture of size bytes among the phone's camera photos. */
    static File photo(String name, int size) throws Exception {
        // The Camera folder under the public DCIM directory, created if absent.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes size zero bytes.
            out.write(new byte[size]);
        }
        return f;
    }
}
