/*
 * Wraps a prebuilt JSON body as a request: a() returns that body and b() returns the inherited
 * field d.
 */
package com.milevio.agent.update;

import a.a.gf;

import org.json.JSONObject;

/** 获取在线更新信息请求类。 */
public class UpdateRequest extends gf {
    private JSONObject response;


    public UpdateRequest(UpdateManager processor, JSONObject response) {
        super(null);
        this.response = response;
    }

    @Override
    public JSONObject a() {
        return response;
    }

    @Override
    public String b() {
        return d;
    }

}
