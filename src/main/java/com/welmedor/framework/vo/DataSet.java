package com.welmedor.framework.vo;

import java.util.ArrayList;

/** An ordered list of Rows. */
public class DataSet extends ArrayList {
}
