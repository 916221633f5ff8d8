package com.elvomex.wehalal.activity.muslim;

/**
 * Camels due for LivestockZakatActivity, counted by herd-size band; all start at zero.
 * sheepEquivalent is the total that tallyCamels adds up alongside the bands.
 */
class CamelZakatResult {

	final LivestockZakatActivity activity;

	public int count25To35;
	public int count36To45;
	public int count46To60;
	public int count61To75;
	public int count76To90;
	public int count91To120;
	public int sheepEquivalent;

	CamelZakatResult(LivestockZakatActivity activity) {
		this.activity = activity;
		count25To35 = 0;
		count36To45 = 0;
		count46To60 = 0;
		count61To75 = 0;
		count76To90 = 0;
		count91To120 = 0;
		sheepEquivalent = 0;
	}
}
