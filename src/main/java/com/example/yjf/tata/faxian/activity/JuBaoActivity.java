/*
 * Shows a two-level list of report reasons and opens JuBaoXiangQingActivity for whichever reason
 * the user taps. initData reads "jibao_id" and "type" from the intent and, based on type, fills
 * two parallel lists. title holds the section headings, and title_er holds, at the same index, the
 * reason strings for that section. JuBaoAdapter renders one row per heading, each with an inner
 * ListView driven by JuBaoErAdapter over that section's array. A tap forwards jibao_id, the tapped
 * reason text and type to the detail screen, while the back button simply finishes without setting
 * a result.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;

import java.util.ArrayList;

public class JuBaoActivity extends BaseActivity
{

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView listview;
    private String jibao_id;
    private String type;

    /**
     * Fixed reason arrays; initData picks which of them to show for each type.
     */
    private String contentReasons[] = new String[]{"色情低俗", "政治敏感", "违法犯罪", "垃圾广告、售卖假货等", "造谣传谣、涉嫌欺诈", "侮辱谩骂", "非原创内容"};
    private String infringementReasons[] = new String[]{"侵犯权益"};
    private String minorReasons[] = new String[]{"未成年不正当行为", "内容不适合未成年观看"};
    private String harmfulBehaviorReasons[] = new String[]{"引人不适", "疑似自我伤害", "诱导点赞、分享、关注", "其他"};
    private String commerceReasons[] = new String[]{"电商发货、售后等订单问题", "出售禁限售商品", "假货及盗版", "虚假宣传", "品牌侵权", "利用微信、QQ等渠道私下交易"};
    private String harassmentReasons[] = new String[]{"发布不适当内容对我造成骚扰", "垃圾广告、售卖假货等", "色情低俗", "违法犯罪", "政治敏感"};
    private String fraudReasons[] = new String[]{"涉嫌诈骗", "此账号可能被盗用了"};


    /**
     * Parallel to title: entry i holds the reasons listed under heading i. Both lists must grow
     * together, or getView's title_er.get(position) goes out of range.
     */
    private ArrayList<String[]> title_er = new ArrayList<>();
    private ArrayList<String> title = new ArrayList<>();

    /**
     * Static reference assigned in initView, so other code can reach the running report screen.
     */
    public static JuBaoActivity instance;

    @Override
    protected void initView()
    {
        instance = this;
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        listview = view.findViewById(R.id.listview);
    }

    @Override
    protected void initListener()
    {
        ll_common_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    protected void initData()
    {
        jibao_id = getIntent().getStringExtra("jibao_id");
        type = getIntent().getStringExtra("type");
        // "0" gives four sections, "1" gives one, and any other value, including null when the
        // extra is missing, gives two.
        if ("0".equals(type))
        {
            title.add("内容违规");
            title.add("侵权");
            title.add("未成年");
            title.add("其他");

            title_er.add(contentReasons);
            title_er.add(infringementReasons);
            title_er.add(minorReasons);
            title_er.add(harmfulBehaviorReasons);
        }
        else if ("1".equals(type))
        {
            title.add("选择你要举报的内容");
            title_er.add(commerceReasons);
        }
        else
        {
            title.add("举报内容");
            title.add("其他");
            title_er.add(harassmentReasons);
            title_er.add(fraudReasons);
        }
        tv_common_title.setText("举报");
        listview.setAdapter(new JuBaoAdapter());

    }

    @Override
    protected int initContentView()
    {
        return R.layout.jubao_activity;
    }

    public class JuBaoAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // One row per heading; the reason rows inside each come from that row's own adapter.
            return title.size();
        }

        @Override
        public Object getItem(int position)
        {
            return title.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHoler holer;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.jubao_list_item, null);
                holer = new ViewHoler(convertView);

                convertView.setTag(holer);
            }
            else
            {
                holer = (ViewHoler) convertView.getTag();
            }
            String titles = title.get(position);
            holer.tv_title.setText(titles);
            // A fresh inner adapter is created on every call, so a recycled row always shows the
            // reasons for its current position.
            JuBaoErAdapter adapter = new JuBaoErAdapter(title_er.get(position));
            holer.listview_item.setAdapter(adapter);

            // The inner ListView sits inside another list, so its height is set from its rows
            // here, after the adapter is in place.
            AppUtils.setListViewHeightBasedOnChildren(holer.listview_item);


            return convertView;
        }


        class ViewHoler
        {
            private TextView tv_title;
            private ListView listview_item;

            public ViewHoler(View view)
            {
                tv_title = view.findViewById(R.id.tv_title);
                listview_item = view.findViewById(R.id.listview_item);
            }
        }
    }


    /**
     * Lists one section's reason strings. The array must not be null, because getCount reads its
     * length.
     */
    public class JuBaoErAdapter extends BaseAdapter
    {
        private String[] strings;

        public JuBaoErAdapter(String[] strings)
        {
            this.strings = strings;
        }

        @Override
        public int getCount()
        {
            return strings.length;
        }

        @Override
        public Object getItem(int position)
        {
            return strings[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHoler holer;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.jubaoer_list_item, null);
                holer = new ViewHoler(convertView);

                convertView.setTag(holer);
            }
            else
            {
                holer = (ViewHoler) convertView.getTag();
            }

            final String s = strings[position];
            holer.tv_title.setText(s);

            // The listener captures this row's reason text. The report screen is not finished, so
            // it stays underneath the detail screen.
            holer.rl_content.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Passes the id and type through unchanged and adds the chosen reason as
                    // "jibao_title".
                    Intent intent = new Intent(JuBaoActivity.this, JuBaoXiangQingActivity.class);
                    intent.putExtra("jibao_id", jibao_id);
                    intent.putExtra("jibao_title", s);
                    intent.putExtra("type", type);
                    startActivity(intent);

                }
            });


            return convertView;
        }


        class ViewHoler
        {
            private TextView tv_title;
            private RelativeLayout rl_content;

            public ViewHoler(View view)
            {
                tv_title = view.findViewById(R.id.tv_title);
                rl_content = view.findViewById(R.id.rl_content);
            }
        }
    }
}
