package com.example.yjf.tata.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.PrefUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.robolectric.Robolectric;

import java.util.Arrays;

import backend.Backend;

/** Chat test helpers: the IM stand-in's user on this device, a chat screen opened as the lists open it. */
public final class ChatSupport {
    /** an answer of the IM stand-in: its value is kept, an error fails the test */
    private static final class Answer<T> implements V2TIMCallback, V2TIMValueCallback<T> {
        /**
         * the last value a success handed over; it stays null for callbacks without one.
         */
        T value;

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onError(int code, String desc) {
            // an error throws where the IM call was made, so the test fails there.
            throw new AssertionError(desc);
        }
    }

    private ChatSupport() {
    }

    public static void imLogin(String userId) {
        V2TIMManager.getInstance().login(userId, "sig", new Answer<>());
    }

    /** the IM stand-in keeps its user across tests: log out in tear-down */
    public static void imLogout() {
        V2TIMManager.getInstance().logout(new Answer<>());
    }

    /** the profile of the IM user, as the app sets it when it signs in to IM */
    public static void profile(String nickName, String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickName);
        info.setFaceUrl(faceUrl);
        V2TIMManager.getInstance().setSelfInfo(info, new Answer<>());
    }

    /** from sends a text to to, as if from another phone */
    public static void send(String from, String to, String text) {
        // from is logged in only for this send; the logout leaves no IM user behind for the next
        // openChat.
        imLogin(from);
        V2TIMManager.getInstance().sendC2CTextMessage(text, to, new Answer<>());
        imLogout();
    }

    /** the chat screen on me's phone (logged in to the app and IM), as ChatFragment/QunLiaoListActivity open it (type 1 one-to-one, 2 group) */
    public static ChatActivity openChat(String me, int type, String id, String name) {
        // the app's user id is stored before the screen is built, so the screen already sees me
        // when it is created.
        PrefUtils.putString(App.context, "user_id", me);
        imLogin(me);
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName(name);
        Intent intent = new Intent(App.context, ChatActivity.class).putExtra("chatInfo", info);
        // setup runs create, start and resume, so the returned screen is already on show.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    public static ChatLayout chatLayout(ChatActivity chat) {
        return chat.findViewById(R.id.chat_layout);
    }

    /** the drawn row of the chat's message at position (negative: from the end) */
    public static ViewGroup message(ChatActivity chat, int position) {
        ListView list = chatLayout(chat).getMessageLayout();
        int count = list.getAdapter().getCount();
        // a negative position counts from the end, e.g. -1 with 3 rows draws row 2; a null
        // convertView draws a new row.
        return (ViewGroup) list.getAdapter().getView(position < 0 ? count + position : position, null, list);
    }

    /** taps the entry with this title in the input's "more" panel */
    public static void more(ChatActivity chat, String title) {
        ViewGroup input = chatLayout(chat).getInputLayout();
        // child 1 of the input layout is the "more" panel; each entry must be a TextView, or the
        // cast throws.
        ViewGroup panel = (ViewGroup) input.getChildAt(1);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View item = panel.getChildAt(i);
            if (title.equals(((TextView) item).getText().toString())) {
                item.performClick();
                return;
            }
        }
        // a missing title fails the test.
        throw new AssertionError("no entry " + title);
    }

    /** the texts of the visible TextViews under view, one a line */
    public static String texts(View view) {
        // a hidden or gone view adds nothing, nor do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** types text into the chat's input and presses 发送 */
    public static void type(ChatActivity chat, String text) {
        // child 0 of the input layout is the bar: its child 0 is the text field, child 2 the send
        // button.
        ViewGroup bar = (ViewGroup) chatLayout(chat).getInputLayout().getChildAt(0);
        ((TextView) bar.getChildAt(0)).setText(text);
        bar.getChildAt(2).performClick();
    }

    /** a chat group made by members[0] (logged in to IM), as IM and the backend's group_members know it; its id */
    public static String group(Backend backend, String name, String... members) {
        imLogin(members[0]);
        Answer<String> id = new Answer<>();
        // members[0] creates the group, so only the others are invited; it needs at least one
        // member, or members[0] throws.
        V2TIMManager.getInstance().createGroup(name, Arrays.asList(members).subList(1, members.length), id);
        for (String member : members) {
            // id.value is read right after createGroup, so the answer has to come before the call
            // returns, or null is stored; the creator gets a group_members row too.
            backend.store.insert("group_members", "group_id", id.value, "user_id", member);
        }
        return id.value;
    }

    /** lays a list out so that its rows exist */
    public static void layout(View list) {
        // an exact 1080 by 1920 pass; until a RecyclerView is laid out it has no view holders to
        // find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** a click, then the main looper runs what it posted: ButterKnife's click guard opens again only then */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
