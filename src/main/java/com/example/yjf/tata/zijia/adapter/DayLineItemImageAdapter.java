/*
 * Pages through one stop's scenic images, building a rounded, centre-cropped image view for each
 * page and loading its URL with Picasso. Each page also refreshes imgList, the deduplicated set of
 * all URLs. A tap then opens the full-screen viewer at the tapped image's index in that list.
 */
package com.example.yjf.tata.zijia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DayLineItemImageAdapter extends PagerAdapter {

    /**
     * Grows on every instantiateItem call and is pruned by removeDuplicate each time, so it holds
     * each distinct URL once, in first-seen order.
     */
    ArrayList<String> imgList=new ArrayList<>();//图集
    List<PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean.ScenicImgListBean> scenicImgList;
    Activity activity;
    public DayLineItemImageAdapter(List<PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean.ScenicImgListBean> scenicImgList, Activity activity) {
        this.scenicImgList = scenicImgList;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return scenicImgList != null ? scenicImgList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view== object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RoundImageView imageView = new RoundImageView(App.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        for(int j=0;j<scenicImgList.size();j++){
            imgList.add(scenicImgList.get(j).getImg());
        }

        //去除重复数据
        removeDuplicate(imgList);

        // This reads scenicImgList, not imgList. Duplicates are removed only from imgList, so page
        // positions still line up with the source list.
        PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean.ScenicImgListBean list=scenicImgList.get(position);
        if (list!=null){
            final String strContetnt=list.getImg();
            Picasso.with(App.context).load(strContetnt).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(imageView);

            // The viewer's start index comes from indexOf on the deduplicated list. For example,
            // URLs [a, b, a] give imgList [a, b], and tapping page 3 opens the viewer at index 0.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   //点击图片去看大图
                    SharedUtils.ImageShowList(activity,imgList, imgList.indexOf(strContetnt),"","2");
                }
            });
        }

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem returned; isViewFromObject uses that view as its
        // own key.
        container.removeView((View) object);
    }

    //去除重复数据
    public static void removeDuplicate(ArrayList<String> arr){
        // Compares each element with every later one and deletes later matches working from the
        // back, so a removal never shifts an index still to be visited. First occurrences are
        // kept, and the cost is O(n²).
        for(int i=0;i<arr.size()-1;i++ ){
            for(int j=arr.size()-1;j>i;j--){
                if(arr.get(j).equals(arr.get(i))){
                    arr.remove(j);
                }
            }
        }
    }
}
