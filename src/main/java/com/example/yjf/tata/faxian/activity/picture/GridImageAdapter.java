/*
 * Shows the chosen LocalMedia items as picture tiles, followed by one add tile while fewer than
 * selectMax are chosen. The add tile always sits at position list.size(), so the item count and
 * each view type follow from the list size alone. Deleting a picture removes it from the list in
 * place and notifies RecyclerView, bringing the add tile back when the list drops from full.
 * setList keeps the caller's list object, so those removals show in getData and in the caller's
 * list. Taps and long presses on pictures go to optional listeners; taps on the add tile go to the
 * listener given at construction.
 */
package com.example.yjf.tata.faxian.activity.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 发布图文时已选图片的九宫格, 未选满时最后一格是添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /** 添加按钮 */
    public static final int TYPE_CAMERA = 1;
    /** 已选图片 */
    public static final int TYPE_PICTURE = 2;
    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * getItemCount compares against this; a list at or above the maximum shows no add tile.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list object itself, which deletes below then change; the adapter is not
     * notified here.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give 4 cells (3 plus the add tile), and nine pictures
        // give 9 cells with no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only while the add tile is shown, so it is the add tile;
        // every earlier position is a picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_addstory_img_item, parent, false);
        // Overrides whatever height the item layout declares, so each cell takes the height of its
        // content.
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both branches use the same ImageView, so each branch resets the listeners and visibility
        // that the other branch may have left on a recycled holder.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.add_IB.setImageResource(R.drawable.iv_add_the_pic);
            holder.delete_IV.setVisibility(View.INVISIBLE);
            holder.add_IB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Clears a long-click handler left from when this holder showed a picture.
            holder.add_IB.setOnLongClickListener(null);
            return;
        }
        holder.delete_IV.setVisibility(View.VISIBLE);
        holder.delete_IV.setImageResource(android.R.drawable.ic_delete);
        holder.delete_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live position rather than the bound one, because earlier deletes shift
                // rows; NO_POSITION means the row is already on its way out.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the rows from the removed index onward so their images and handlers
                    // match the shifted list.
                    notifyItemRangeChanged(index, list.size());
                    if (list.size() == selectMax - 1) {
                        // 删之前已选满, 添加按钮回到最后
                        notifyItemInserted(list.size());
                    }
                }
            }
        });
        // Shows the app placeholder until the picture at this path has loaded into the tile.
        Glide.with(context).load(list.get(position).getPath()).placeholder(R.mipmap.tata).into(holder.add_IB);
        holder.add_IB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the holder's current position, which stays in step with list after
                    // deletes.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.add_IB.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition(), v);
                }
                // Consumes the long press even when no listener is set, so no click follows it.
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView add_IB;
        ImageView delete_IV;

        public ViewHolder(View view) {
            super(view);
            add_IB = (ImageView) view.findViewById(R.id.add_IB);
            delete_IV = (ImageView) view.findViewById(R.id.delete_IV);
        }
    }
}
