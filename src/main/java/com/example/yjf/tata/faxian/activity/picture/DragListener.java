/*
 * Callbacks reporting whether dragging is active and whether delete state is on.
 */
package com.example.yjf.tata.faxian.activity.picture;

/**
 * 拖动监听
 */
public interface DragListener {

    void deleteState(boolean deleteState);

    void dragState(boolean dragState);
}
