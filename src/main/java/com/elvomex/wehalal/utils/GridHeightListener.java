/*
 * One-shot layout listener that sets a GridView's height to the row count times the first item's
 * measured height plus the R.dimen.y dimension.
 */
package com.elvomex.wehalal.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class GridHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{
    private final GridView gridView;
    private final ListAdapter adapter;

    GridHeightListener(GridView gridView, ListAdapter adapter){
        this.gridView = gridView;
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout(){
        // Removed first, because setting the layout params below triggers another layout pass that
        // would otherwise run this again.
        gridView.getViewTreeObserver().removeGlobalOnLayoutListener( this );
        // There are three columns: seven items give ceil(7/3.0) = 3 rows.
        int rows = (int) Math.ceil( adapter.getCount()/3.0 );//行数
        int totalHeight = 0;
        View itemView = adapter.getView(0, null, gridView);
        // Measured with unspecified specs, and every row is taken to be this item's height.
        itemView.measure(0, 0);
        totalHeight = rows * ( itemView.getMeasuredHeight() + (int)MuslimHomeApplication.getInstance().getResources().getDimension(R.dimen.y) );
        ViewGroup.LayoutParams lp = gridView.getLayoutParams();
        lp.height = totalHeight;
        gridView.setLayoutParams( lp );
    }


}
