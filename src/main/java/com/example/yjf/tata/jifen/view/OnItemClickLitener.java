/*
 * Callback for a row being tapped or long-pressed, receiving the row's view and its position.
 */
package com.example.yjf.tata.jifen.view;

import android.view.View;

public interface OnItemClickLitener
{
    void onItemClick(View view, int position);
    void onItemLongClick(View view , int position);
}
