/*
 * Shows the member's recommended shops as a paged list, filtered by a row of shop-type tabs. On
 * first view creation it requests the shop types, and their reply builds the tabs through
 * renderShopTypes, which selects the first tab and requests page 1 of its shops. Each shop reply
 * is appended to shops, advances pageIndex and may set noMoreData. ShopListScrollListener asks for
 * the next page when the list rests at its end, and ShopTypeClickListener resets paging and the
 * list before loading another type. Both requests share one loading dialog and one callback, told
 * apart by service name.
 */
package com.elvomex.wehalal.activity.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.utils.ImageSpecialLoader;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.elvomex.wehalal.BaseFragment;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.a.news.NewsAdapter;
import com.elvomex.wehalal.bean.Shop;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class RecommendShopFragment extends BaseFragment {
    private View rootView;

    private LinearLayout backLayout;

    private LoadingDialog progressDialog;

    /**
     * Package-visible so ShopListScrollListener can lock and unlock image loading as the list
     * scrolls.
     */
    ImageSpecialLoader imageLoader;
    private ListView listView;

    private RecommendShopClickListener shopTypeClickListener = new RecommendShopClickListener(this);

    NewsAdapter shopAdapter;

    /**
     * The list's rows, shared with shopAdapter by reference; cleared on a type change and appended
     * to by each shop reply.
     */
    ArrayList shops;

    private ArrayList shopTypes;

    private LinearLayout shopTypeContainer;

    /**
     * The tab currently marked selected; its id is the tab's index as set in renderShopTypes.
     */
    View selectedView;

    /**
     * Type id sent with every shop request, including the follow-up pages the scroll listener asks
     * for.
     */
    String currentShopTypeId;

    private TextView emptyText;

    /**
     * Once true, loadShops sends nothing until ShopTypeClickListener sets it back to false.
     */
    boolean noMoreData;

    /**
     * Next page to request, starting at 1; it is raised after each shop reply that carries a
     * dataset.
     */
    int pageIndex = 1;
    /**
     * Used in callbackByExchange's end-of-data test.
     */
    private int pageSize = 10;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type request goes out only on this first creation, together with the one-time setup
        // of views, lists and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_recommend_shop, null);

            progressDialog = LoadingDialog.show(getActivity());
            backLayout = (LinearLayout) rootView.findViewById(R.id.title_back_layout);
            listView = (ListView) rootView.findViewById(R.id.shop_list);
            shopTypeContainer = (LinearLayout) rootView.findViewById(R.id.recommend_shop_type_container);
            emptyText = (TextView) rootView.findViewById(R.id.empty_text);

            imageLoader = new ImageSpecialLoader(getActivity(), MuslimHomeApplication.getCachePath(1));


            shops = new ArrayList();
            shopTypes = new ArrayList();

            // The adapter holds the same shops instance, so adding to shops and then calling
            // notifyDataSetChanged is how the list updates.
            shopAdapter = new NewsAdapter(getActivity(), imageLoader);
            shopAdapter.setItems(shops);
            listView.setAdapter(shopAdapter);

            backLayout.setOnClickListener(shopTypeClickListener);
            listView.setOnItemClickListener(new ShopItemClickListener(this));
            listView.setOnScrollListener(new ShopListScrollListener(this));

            loadShopTypes();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null)
                p.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Requests page pageIndex of the given type's shops, and the reply arrives in
     * callbackByExchange. It returns at once when noMoreData is set, so callers need no end check
     * of their own.
     */
    void loadShops(String shopType) {
        if (!noMoreData) {
            // The dialog is null after onDestroy, so a late call shows nothing.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
            try {
                ExchangeRequest request = new ExchangeRequest("queryMyRecommendShop");
                request.set("shop_type_id", shopType);
                request.set("current_page", pageIndex);
                request.set("member_no", MuslimHomeApplication.getMemberNo());
                request.set("token", MuslimHomeApplication.getToken());
                RequestSender.send(this, request, true);
            } catch (JException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the shop types; callbackByExchange handles the reply under the service name
     * "queryShopType".
     */
    private void loadShopTypes() {
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        try {
            ExchangeRequest request = new ExchangeRequest("queryShopType");
            request.set("member_no", MuslimHomeApplication.getMemberNo());
            request.set("token", MuslimHomeApplication.getToken());
            RequestSender.send(this, request, true);
        } catch (JException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
        super.callbackByExchange(request, response);
        // A connection failure picks one of two toasts depending on whether any network is
        // connected, and it closes the dialog whichever request failed.
        if (response.iCode == NetUtil.CONNECT_FAILED) {//链接异常
            if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance()))
                ToastUtils2.showToastGlobal("网络连接异常");
            else
                ToastUtils2.showToastGlobal("网络未连接");
            if (progressDialog != null)
                progressDialog.dismiss();
        } else {
            if (request.sService.equals("queryMyRecommendShop")) {
                // A negative iCode shows sMsg as a toast and leaves the list and the paging state
                // untouched.
                if (response.iCode < 0)
                    ToastUtils2.showToastGlobal(response.sMsg);
                else {
                    try {
                        DataSet ds = response.getDataSet("SHOPS");
                        // A null dataset leaves pageIndex and noMoreData unchanged, so the same
                        // page is asked for again on the next request.
                        if (ds != null) {
                            emptyText.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Only an empty first page shows the empty text; an empty later page
                            // just ends paging below.
                            if (ds.size() == 0 && pageIndex == 1) {
                                emptyText.setVisibility(View.VISIBLE);
                                emptyText.setText("当前我的推荐为空");
                            }
                            for (int i = 0; i < ds.size(); i++) {
                                Row row = (Row) ds.get(i);
                                Shop item = new Shop();
                                item.setCollectCount(row.getString("COLLECT_COUNT"));
                                item.setDiscussCount(row.getString("DISCUSS_COUNT"));
                                item.setLaData(row.getString("LADATA"));
                                item.setPhone(row.getString("PHONE"));
                                item.setPraiseCount(row.getString("PRAISE_COUNT"));
                                item.setShopId(row.getString("SHOP_ID"));
                                item.setShopName(row.getString("SHOP_NAME"));
                                item.setShopPic(row.getString("SHOPPIC"));
                                item.setSite(row.getString("SITE"));
                                item.setStatus(row.getString("STAUS"));
                                item.setTypeName(row.getString("TYPE_NAME"));
                                shops.add(item);
                            }
                            shopAdapter.notifyDataSetChanged();

                            // After this increment, (pageIndex - 1) * pageSize is what the shop
                            // count would be if every page received so far had been full. Example:
                            // a first reply of 10 rows gives pageIndex 2 and 10 < 10 is false; a
                            // second reply of 4 rows gives 14 < 20, so noMoreData becomes true. An
                            // empty first page gives 0 < 10 and ends paging at once.
                            pageIndex++;
                            if (shops.size() < (pageIndex - 1) * pageSize)
                                noMoreData = true;
                        }
                    } catch (JException e) {
                        e.printStackTrace();
                    }
                }
                // Closes the dialog after either outcome of the shop query. The type query closes
                // it only on error or when no types arrive; otherwise the first shop query's reply does.
                if (progressDialog != null)
                    progressDialog.dismiss();
            } else if (request.sService.equals("queryShopType")) {
                // The dialog is closed here on error because no shop request will follow to close
                // it.
                if (response.iCode < 0) {
                    ToastUtils2.showToastGlobal(response.sMsg);
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } else {
                    try {
                        // Types are replaced rather than appended, so a repeated type reply
                        // rebuilds the tabs from scratch.
                        shopTypes.clear();
                        DataSet ds = response.getDataSet("shop_types");
                        if (ds != null && ds.size() > 0) {
                            for (int i = 0; i < ds.size(); i++) {
                                Row row = (Row) ds.get(i);
                                Shop item = new Shop();
                                item.setShopTypeId(row.getString("SHOP_TYPE_ID"));
                                item.setTypePicUrl(row.getString("SHOP_TYPE_PIC_URL"));
                                item.setTypeName(row.getString("TYPE_NAME"));
                                shopTypes.add(item);
                            }
                            // The dialog stays open here: renderShopTypes starts the first shop
                            // request, and its reply closes the dialog.
                            renderShopTypes();
                        } else if (progressDialog != null)
                            progressDialog.dismiss();
                    } catch (JException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the tab row from shopTypes. Each tab gets an equal share of the screen width, its
     * index as view id, its indicator view as tag and a ShopTypeClickListener bound to its type.
     */
    private void renderShopTypes() {
        shopTypeContainer.removeAllViews();
        if (shopTypes != null && shopTypes.size() > 0) {
            int size = shopTypes.size();
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_shop_type_item, null);
                TextView typeName = (TextView) view.findViewById(R.id.shop_type_name);
                ImageView splitter = (ImageView) view.findViewById(R.id.shop_type_splitter);
                TextView indicator = (TextView) view.findViewById(R.id.shop_type_indicator);

                typeName.setText(((Shop) shopTypes.get(i)).getTypeName());

                // Tab and indicator widths use integer division of screenWidth by size; for
                // example 1080 pixels and 7 types give 154 each, and the remaining 2 pixels stay
                // empty.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / size, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);

                layoutParams = new LinearLayout.LayoutParams(MuslimHomeApplication.screenWidth / size, (int)getResources().getDimension(R.dimen.shop_type_indicator_width));
                indicator.setLayoutParams(layoutParams);

                Shop type = (Shop) shopTypes.get(i);
                // Ids run from 0 to size - 1, and ShopTypeClickListener compares them to tell a
                // newly tapped tab from the selected one.
                view.setId(i);
                view.setTag(indicator);
                view.setOnClickListener(new ShopTypeClickListener(this, type));

                // The first tab starts selected and its shops are requested at once; that reply
                // also closes the dialog opened for the type request.
                if (i == 0) {
                    selectedView = view;
                    selectedView.setSelected(true);
                    currentShopTypeId = type.getShopTypeId();
                    loadShops(currentShopTypeId);
                }

                // Only the last tab has its splitter hidden.
                if (i == size - 1)
                    splitter.setVisibility(View.GONE);

                shopTypeContainer.addView(view);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing and then nulling means later calls skip the dialog, since loadShops,
        // loadShopTypes and callbackByExchange each check it for null.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }
}
