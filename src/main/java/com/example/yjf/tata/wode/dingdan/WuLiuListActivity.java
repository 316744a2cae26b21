/*
 * Shows a logistics list screen. initData reads order_number from the intent, sets the title and
 * attaches a WuLiuAdapter to the list, and the back bar finishes the activity. The adapter reports
 * ten rows, returns null items and uses positions as ids. For each row, getView inflates
 * wd_wuliu_list_item only when no recycled view is supplied. It stores a ViewHoler in the view's
 * tag, so a recycled row gets its holder back from the tag instead of looking up its child views
 * again.
 */
package com.example.yjf.tata.wode.dingdan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;

/**
 * Description: 物流列表信息
 */
public class WuLiuListActivity extends BaseActivity {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView listview;
    private String order_number;

    @Override
    protected int initContentView() {
        return R.layout.wd_wuliu_list_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        listview = (ListView) view.findViewById(R.id.listview);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Stored from the intent, though nothing else in this class reads it.
        order_number = getIntent().getStringExtra("order_number");
        tv_common_title.setText("物流信息");
        listview.setAdapter(new WuLiuAdapter());
    }

    public class WuLiuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count is fixed at ten and does not depend on any data.
            return 10;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHoler viewHoler;
            // A null view means nothing to recycle, so the row is inflated and its holder is
            // created and tagged. Otherwise the holder is taken from the tag.
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.wd_wuliu_list_item, null);
                viewHoler = new ViewHoler(view);
                view.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) view.getTag();
            }
            return view;
        }

        class ViewHoler {
            private TextView tv_date;
            private TextView tv_title;

            public ViewHoler(View view) {
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
            }
        }
    }

}
