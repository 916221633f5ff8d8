/*
 * Runs as a Runnable to fetch update information and report it back to the owning UpdateManager.
 * fetchUpdate builds one request body from the owner and tries each address in UpdateUrls.urls in
 * order until the inherited a(request, class) yields an UpdateInfo. The owner's finishUpdate gets
 * info.result when an update is found. It gets null when no address answers, when no update
 * exists, or when run catches an exception.
 */
package com.milevio.agent.update;

import a.a.gd;
import a.a.ge;

import android.content.Context;

import com.milevio.agent.UpdateUrls;

import org.json.JSONObject;

/** 获取在线更新信息服务类。 */
public class UpdateTask extends ge implements Runnable {
    Context context;
    final UpdateManager owner;

    public UpdateTask(UpdateManager processor, Context context) {
        this.owner = processor;
        this.context = context.getApplicationContext();

    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void run() {
        try {
            fetchUpdate();
        } catch (Exception e) {
            owner.finishUpdate(null);
            gd.c("MobclickAgent", "reques update error", e);
        }
    }

    private void fetchUpdate() {
        JSONObject header = owner.buildRequestBody(context);
        UpdateRequest req = new UpdateRequest(owner, header);
        UpdateInfo info = null;
        // 依次尝试每个地址，直到取得更新信息
        for (String url : UpdateUrls.urls) {
            // The same request object is reused, with each pass only setting the next address.
            req.a(url);
            info = (UpdateInfo) a(
                    req, UpdateInfo.class);
            if (info != null) {
                break;
            }
        }
        if (info == null) {
            owner.finishUpdate(null);
        } else if (info.hasUpdate) {
            // The listener is optional and is notified before the owner handles and dispatches the
            // info.
            if (owner.listener != null) {
                owner.listener.onUpdate(info.status, info.detail);
            }
            owner.handleUpdateInfo(context, info);
            owner.dispatchUpdateInfo(context, info);
            owner.finishUpdate(info.result);
        } else {
            owner.finishUpdate(null);
        }

    }

}
