package com.app.data.exchange;

import com.welmedor.framework.vo.OVO;

/**
 * 交换返回结果
 */
public class ExchangeResponse extends OVO {

}
