/*
 * Sets up shared app state at startup and can redirect network requests. onCreate fills the static
 * context, main-thread handler and application fields that other classes read. It then adds a
 * request interceptor to the shared OkHttpUtils client and starts the image loader. The
 * interceptor reads the tata.server system property on every request, so setting or clearing it
 * takes effect without a restart.
 */
package com.example.yjf.tata.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 描述:全局Application
 */
public class App extends Application {
    public static Context context;
    public static Handler handler;
    public static App application;
    /** 正在播放的视频 */
    public JCVideoPlayer VideoPlaying;

    /** the two addresses the code sends its requests to */
    private static final String[] SERVERS = {AppUrl.IPWAIWANG, "http://203.0.113.1:8082/"};

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Bound to the main looper, so posts from background threads run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        application = this;
        initServer();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 描述:系统属性 tata.server 指定服务器时,把发往两个服务器地址的请求转到它
     */
    private void initServer() {
        // The list belongs to the shared client, so adding to it affects every later request; the
        // scan stops a second call from adding a duplicate interceptor.
        List<Interceptor> interceptors = OkHttpUtils.getInstance().getOkHttpClient().interceptors();
        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof ServerInterceptor) {
                return;
            }
        }
        interceptors.add(new ServerInterceptor());
    }

    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("tata.server");
            String url = request.urlString();
            for (String from : SERVERS) {
                if (server != null && !server.isEmpty() && url.startsWith(from)) {
                    // Only the prefix is swapped. With property S and a url made of a listed
                    // prefix plus "/a.do", the leading slashes are trimmed and the result is S +
                    // "a.do", so S needs its own trailing slash. A missing or empty S leaves the
                    // request unchanged.
                    request = request.newBuilder().url(server + url.substring(from.length()).replaceFirst("^/+", "")).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
