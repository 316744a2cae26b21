package com.example.yjf.tata.faxian.activity.picture;

import java.util.List;

/**
 * @desc: 图片回调接口
 */
public interface OnResultCallbackListener<T> {

    /**
     * 图片处理成功
     */
    void onResult(List<T> result);

    /**
     * 图片处理取消
     */
    void onCancel();
}
