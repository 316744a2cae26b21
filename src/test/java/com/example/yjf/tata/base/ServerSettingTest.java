/*
 * Logs a user in against the Backend, then sends one HttpUtils POST to a fixed absolute address
 * with that user's id. It checks that the reply arrives in the typed callback, parsed into a
 * TencentUserSignBean that carries code 200 and the logged-in user's nickname.
 */
package com.example.yjf.tata.base;

import static org.junit.Assert.assertEquals;

import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * Only requestSuccess writes this field, so it stays null if the request fails or has not
     * answered.
     */
    private TencentUserSignBean answer;

    @Test
    public void requestToTheCodedAddressReachesTheBackendAndIsParsed() {
        Backend backend = TestSupport.backend();
        Map<String, Object> user = TestSupport.login(backend, "13800000001", "小沓");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", (String) user.get("id"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do", params, TencentUserSignBean.class,
                new RequestCallBack<TencentUserSignBean>() {
                    @Override
                    public void requestSuccess(TencentUserSignBean response) {
                        answer = response;
                    }

                    @Override
                    public void requestError(String error, int code) {
                    }
                });
        // answer is read only after settle(); if requestError ran instead, answer is still null
        // and the next line throws a NullPointerException.
        TestSupport.settle();
        assertEquals(200, answer.getCode());
        assertEquals("小沓", answer.getContent().getNick_name());
    }
}
