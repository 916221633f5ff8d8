/*
 * Runnable that writes one request and its response to UooCache; callers start it on a new Thread.
 */
package com.app.data.exchange;

import com.app.client.exchange.support.cache.UooCache;

/**
 * 异步将交换的请求和返回结果保存到缓存中去。
 */
public class ExchangeTask implements Runnable {

  // 要缓存的请求对象．
  ExchangeRequest uoi = null;

  ExchangeResponse uoo = null;

  public ExchangeTask(ExchangeRequest uoi, ExchangeResponse uoo) {
    this.uoi = uoi;
    this.uoo = uoo;
  }

  @Override
  public void run() {
    UooCache.saveCache(uoi, uoo);
  };
}
