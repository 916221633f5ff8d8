package com.welmedor.framework.engine;

import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;

/** A service that ServiceAction runs by name. */
public interface IService {

	OVO execute(IVO ivo);

	void destroy();
}
