/*
 * A request whose optional proxyEty overrides the configured exchange mode for this one call.
 */
package com.app.data.exchange;

import com.app.client.exchange.model.CacheRecord;
import com.welmedor.framework.vo.IVO;

/**
 * 交换请求
 */
public class ExchangeRequest extends IVO {

  /**
   * 本次交易指定的代理对象，为空时按系统配置的交换方式执行
   */
  public CacheRecord proxyEty = null;

  public ExchangeRequest(String act) {
    super(0, act);
  }

}
