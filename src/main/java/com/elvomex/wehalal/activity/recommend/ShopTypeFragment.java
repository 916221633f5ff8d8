/*
 * Lists the shop types with their images, fetched from the queryShopType service when the view is
 * first built. The root view is kept and reused across onCreateView calls. Back clicks, item taps
 * and scrolling are handed to RecommendFragmentClickListener, RecommendItemClickListener and
 * RecommendScrollListener, each of which is given this fragment. Every reply closes the loading
 * dialog before it is handled.
 */
package com.elvomex.wehalal.activity.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.elvomex.wehalal.a.news.ArticleAdapter;
import com.elvomex.wehalal.bean.Shop;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.DualButtonPopup;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

public class ShopTypeFragment extends BaseFragment {
    /**
     * Package-visible, like most fields here, so classes in this package that are given this
     * fragment can reach it.
     */
    View rootView;

    private ListView listView;
    private LinearLayout backLayout;

    DualButtonPopup dialog;

    /**
     * Shared by the back layout and the DualButtonPopup created in onCreateView.
     */
    private RecommendFragmentClickListener backClickListener = new RecommendFragmentClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new RecommendItemClickListener(this);

    ArticleAdapter typeAdapter;

    /**
     * The list passed to ArticleAdapter; rows added to it show up after notifyDataSetChanged.
     */
    ArrayList shopTypes;

    ImageSpecialLoader imageLoader;

    private LoadingDialog progressDialog;

    /**
     * No method of this class assigns these fields; they are package-visible for the classes that
     * receive this fragment.
     */
    String selectedTypeId,selectedTypeName;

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

        // Views, adapter and listeners are built once, and the type request is sent only on this
        // first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_shop_type, null);

            progressDialog = LoadingDialog.show(getActivity());
            backLayout = (LinearLayout) rootView.findViewById(R.id.title_back_layout);
            listView = (ListView) rootView.findViewById(R.id.type_list);

            imageLoader = new ImageSpecialLoader(getActivity(), MuslimHomeApplication.getCachePath(4));


            shopTypes = new ArrayList();

            typeAdapter = new ArticleAdapter(getActivity(), shopTypes, imageLoader);
            listView.setAdapter(typeAdapter);
            // Created here but not shown by this class; it takes backClickListener as its
            // listener.
            dialog = new DualButtonPopup(getActivity(), backClickListener);

            backLayout.setOnClickListener(backClickListener);
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnScrollListener(new RecommendScrollListener(this));

            loadShopTypes();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null)
                p.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Called only from the first onCreateView, after progressDialog has been assigned, so show()
     * is reached with a non-null dialog.
     */
    private void loadShopTypes() {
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
        // The dialog closes on every reply, success or failure, since this is the only request the
        // class sends.
        if (progressDialog != null)
            progressDialog.dismiss();
        // On a connection failure the toast depends on whether any network is connected.
        if (response.iCode == NetUtil.CONNECT_FAILED) {//链接异常
            if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance()))
                ToastUtils2.showToastGlobal("网络连接异常");
            else
                ToastUtils2.showToastGlobal("网络未连接");
        } else {
            if (request.sService.equals("queryShopType")) {
                if (response.iCode < 0)
                    ToastUtils2.showToastGlobal(response.sMsg);
                else {
                    try {
                        // Rows are appended without clearing shopTypes; this is the one place the
                        // list is filled, and it runs only for the request sent on first creation.
                        DataSet ds = response.getDataSet("SHOP_TYPES");
                        if (ds != null) {
                            for (int i = 0; i < ds.size(); i++) {
                                Row row = (Row) ds.get(i);
                                Shop item = new Shop();
                                item.setShopTypeId(row.getString("SHOP_TYPE_ID"));
                                item.setTypePicUrl(row.getString("SHOP_TYPE_PIC_URL"));
                                item.setTypeName(row.getString("TYPE_NAME"));
                                shopTypes.add(item);
                            }
                            typeAdapter.notifyDataSetChanged();
                        }
                    } catch (JException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is nulled after dismissing so that callbackByExchange, which checks for null,
        // skips it after destruction.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }
}
