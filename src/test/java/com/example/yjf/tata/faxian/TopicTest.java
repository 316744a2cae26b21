/*
 * Covers browsing, reading and answering topics through HuaTiFragment, HuaTiContentActivity,
 * CanYuHuiDaActivity and NewHuaTiActivity, against an in-memory Backend. Topics are posts with
 * find_type "1" stored through Fx.post, and answers are answers rows keyed by topic_id; each test
 * drives the screens and reads those rows back. Answer photos come in as a "photos" string list
 * extra and are uploaded before the answer is sent. UploadManager.UPLOADED maps an uploaded name
 * to its bytes, which lets the removal test tell which photo was attached.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.CanYuHuiDaActivity;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.NewHuaTiActivity;
import com.example.yjf.tata.faxian.fragments.HuaTiFragment;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Browsing topics, reading a topic and answering it */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    /**
     * JUnit applies this rule around each test method; its behaviour comes from
     * TestSupport.dropsLateAnswers.
     */
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void topicIsListedOpenedReadAndAnsweredWithAPhoto() throws Exception {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000051", "小沓").get("id");
        Map<String, Object> wang = b.newUser("13900000052", "老王");
        wang.put("head_img", "http://images.example/wang.jpg");
        Object asker = wang.get("id");
        // Fx.post returns the generated post id, and that id is what the answer row and the topic
        // page use as the topic.
        String topic = Fx.post(b, asker, "find_type", "1", "title", "川藏线要准备什么？", "infomation", "第一次自驾");
        b.store.insert("answers", "topic_id", topic, "user_id", asker, "infomation", "备好氧气", "multi_graph", "", "sys_time", "2024-05-02 10:00:00");
        HuaTiFragment tab = new HuaTiFragment();
        Fx.host(tab);
        ListView topics = tab.requireView().findViewById(R.id.lv_fx_ht);
        assertEquals("川藏线要准备什么？", Fx.text(topics.getAdapter().getView(0, null, topics), R.id.tv_ht_title));
        // Clicking row 0 starts the topic page, and that intent is built into a real activity.
        topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
        Intent open = shadowOf(tab.requireActivity()).getNextStartedActivity();
        HuaTiContentActivity page = Robolectric.buildActivity(HuaTiContentActivity.class, open).setup().get();
        TestSupport.settle();
        assertEquals("第一次自驾", Fx.text(page, R.id.tv_ht_content));
        // Opening the page counts one reading.
        assertEquals("1次阅读", Fx.text(page, R.id.tv_yd));
        ListView answers = page.findViewById(R.id.lv_ht_huida);
        assertEquals("备好氧气", Fx.text(answers.getAdapter().getView(0, null, answers), R.id.tv_quan_title));
        // leaving the topic before it arrives is safe
        Robolectric.buildActivity(HuaTiContentActivity.class, open).create().start().resume().pause().stop().destroy();
        TestSupport.settle();
        page.findViewById(R.id.tv_canyu_huida).performClick();
        CanYuHuiDaActivity a = Robolectric.buildActivity(CanYuHuiDaActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("第一次自驾", Fx.text(a, R.id.tv_ht_content));
        // An empty answer is refused with a toast.
        a.findViewById(R.id.tv_fabiao_huida).performClick();
        assertEquals("请填写回答内容", ShadowToast.getTextOfLatestToast());
        GridView grid = a.findViewById(R.id.my_goods_GV);
        // The add button of grid item 0 asks for photos, and the request is answered with one temp
        // file's path.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_IB).performClick();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(File.createTempFile("photo", ".jpg").getPath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        // The photo upload runs on its own thread, so 20 settles with a condition that never holds
        // give it time to finish.
        Fx.settleUntil(() -> false, 20);
        ((EditText) a.findViewById(R.id.et_huida)).setText("带上防晒");
        // With text and an uploaded photo, sending stores the answer and finishes the screen.
        a.findViewById(R.id.tv_fabiao_huida).performClick();
        TestSupport.settle();
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> answer = b.store.find("answers", "user_id", me);
        assertEquals(topic, answer.get("topic_id"));
        assertEquals("带上防晒", answer.get("infomation"));
        // multi_graph holds the uploaded address: ht_huida, digits, an underscore, digits and
        // .jpg.
        assertTrue((String) answer.get("multi_graph"), ((String) answer.get("multi_graph")).matches("http://images.example/ht_huida\\d+_\\d+\\.jpg"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPhotoRemovedAfterItsUploadIsNotAttachedToTheAnswer() throws Exception {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000053", "小沓").get("id");
        Object asker = b.newUser("13900000054", "老王").get("id");
        String topic = Fx.post(b, asker, "find_type", "1", "title", "带什么相机？", "infomation", "去拍星空");
        // The answer screen is opened directly. The circle_id extra carries the topic id and title
        // carries the description.
        Intent open = new Intent(App.context, CanYuHuiDaActivity.class).putExtra("title", "去拍星空").putExtra("circle_id", topic);
        CanYuHuiDaActivity a = Robolectric.buildActivity(CanYuHuiDaActivity.class, open).setup().get();
        GridView grid = a.findViewById(R.id.my_goods_GV);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_IB).performClick();
        ArrayList<String> photos = new ArrayList<>();
        // The two photos hold different single bytes, 0 and 1, so the uploaded contents show which
        // one was attached.
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) i});
            photos.add(photo.getPath());
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        Fx.settleUntil(() -> false, 20);
        // Deleting grid item 0 removes the photo holding byte 0, and the grid count checked next
        // is 2.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete_IV).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.et_huida)).setText("广角镜头");
        a.findViewById(R.id.tv_fabiao_huida).performClick();
        TestSupport.settle();
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        String url = (String) b.store.find("answers", "user_id", me).get("multi_graph");
        assertTrue(url, url.matches("http://images.example/ht_huida\\d+_\\d+\\.jpg"));
        // The URL's last path segment is the upload name, and its bytes are {1}. Only the second
        // photo was attached, even though both had been uploaded.
        assertArrayEquals(new byte[]{1}, UploadManager.UPLOADED.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void answersLoadedAfterAFailedFirstPageAreListed() {
        Backend b = TestSupport.backend();
        TestSupport.login(b, "13900000055", "小沓");
        Object asker = b.newUser("13900000056", "老王").get("id");
        // No topic with id "999" exists yet, so the first load finds nothing.
        Intent open = new Intent(App.context, HuaTiContentActivity.class).putExtra("huati_id", "999");
        HuaTiContentActivity page = Robolectric.buildActivity(HuaTiContentActivity.class, open).setup().get();
        TestSupport.settle();
        // the topic is there by the time the user pulls up; its second page holds its oldest answer
        Fx.post(b, asker, "find_type", "1", "title", "川藏线要准备什么？", "id", "999");
        for (int i = 0; i < 11; i++) {
            b.store.insert("answers", "topic_id", "999", "user_id", asker, "infomation", "回答" + i, "multi_graph", "",
                    "sys_time", "2024-05-02 10:" + (10 + i) + ":00");
        }
        // Pulling up (false) loads the next page. With 11 answers and one on the second page, that
        // page holds only the oldest, answer 0.
        TestSupport.pull(page.findViewById(R.id.refreshLayout), false);
        ListView answers = page.findViewById(R.id.lv_ht_huida);
        assertEquals(1, answers.getAdapter().getCount());
        assertEquals("回答0", Fx.text(answers.getAdapter().getView(0, null, answers), R.id.tv_quan_title));
    }

    @Test
    public void aNewTopicIsPublishedWithItsQuestionAndDescription() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000057", "小沓").get("id");
        // The new-topic screen needs no extras.
        NewHuaTiActivity a = Robolectric.buildActivity(NewHuaTiActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_question)).setText("带什么相机？");
        ((EditText) a.findViewById(R.id.et_question_miaoshu)).setText("去拍星空");
        a.findViewById(R.id.tv_fabu_ht).performClick();
        TestSupport.settle();
        assertTrue(a.isFinishing());
        // The topic is stored as a post: find_type "1", the question in title, the description in
        // infomation.
        Map<String, Object> topic = b.store.find("posts", "user_id", me);
        assertEquals("1", topic.get("find_type"));
        assertEquals("带什么相机？", topic.get("title"));
        assertEquals("去拍星空", topic.get("infomation"));
    }
}
