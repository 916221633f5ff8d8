/*
 * Holds three int counts, each set to zero by the constructor, and a reference to the owning
 * activity.
 */
package com.elvomex.wehalal.activity.muslim;

class ZakatCountHolder {
	
	final LivestockZakatActivity activity;

    public int tabiCount;
    public int musinnahCount;
    public int remainderCount;

    
    ZakatCountHolder(LivestockZakatActivity activity) {
    	this.activity = activity;
    	tabiCount=0;
    	musinnahCount=0;
    	remainderCount=0;
    }
}
