/*
 * Caches one article row's child views, looked up once at inflation, so rebinding a recycled row
 * needs no lookups.
 */
package com.elvomex.wehalal.a.news;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleHolder {
	RelativeLayout evenRow;
	RelativeLayout oddRow;
	TextView oddText;
	TextView evenText;
	ImageView evenImage;
	ImageView oddImage;
	final ArticleAdapter adapter;
	ArticleHolder(ArticleAdapter adapter){
		this.adapter = adapter;
	}
}
