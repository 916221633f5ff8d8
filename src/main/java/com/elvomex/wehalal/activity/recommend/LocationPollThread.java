/*
 * A background loop that posts an empty message with what = 1 to ChooseAddressActivity's handler,
 * once every three seconds, until stopped is set.
 */
package com.elvomex.wehalal.activity.recommend;

class LocationPollThread extends Thread {

	final ChooseAddressActivity activity;

	boolean stopped = false;

	LocationPollThread(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			if (stopped || stopped)
				break;
			activity.handler.sendEmptyMessage(1);
			try {
				// An interrupted sleep is only logged, and the loop keeps running.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
