package com.elvomex.wehalal.utils;

import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sets a three-column GridView's height to fit all its rows once it has been laid out.
 */
public class GridHeightAdjuster {


    public static void adjustGridHeight(GridView gridView){
        ListAdapter listAdapter = gridView.getAdapter();
        if( listAdapter != null ){
            gridView.getViewTreeObserver().addOnGlobalLayoutListener( new GridHeightListener(gridView, listAdapter) );
        }
    }
}
