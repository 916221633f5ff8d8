/*
 * Drives the zakat tab of the Muslim tools and its calculators through Robolectric. Metal prices
 * reach the static fields of `ZakatFragment`, and the calculators compare against `nisabValue`.
 * Results are saved in `MuslimHomeApplication.preferences` under keys that start with the member
 * number, and the overview reads them back when the shell is brought back to the front.
 * `openZakat` is the shared entry point, and `NameSearchTest` reuses it along with `text` and
 * `textOf`. Tests change the store's price table or the preferences and undo the price change
 * themselves.
 */
package com.elvomex.wehalal.activity.muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.MainActivity;
import com.welmedor.framework.vo.Row;

/**
 * The zakat tab of the Muslim tools: the metal prices, the overview of saved results and the
 * calculators it opens. The stand-in prices gold at 480.50 and silver at 5.90 yuan a gram, so
 * the nisab is 85 g of gold, 40842.50 yuan.
 */
@RunWith(RobolectricTestRunner.class)
public class ZakatTest {

	/**
	 * The prices are static, so they are reset before each test; otherwise a price from an earlier
	 * test could satisfy a `Wait.until(auPrice > 0)` before this test's own load.
	 */
	@Before
	public void signedOutWithoutPrices() {
		MuslimHomeApplication.setMemberNo(null);
		MuslimHomeApplication.setToken(null);
		ZakatFragment.auPrice = 0;
		ZakatFragment.agPrice = 0;
		ZakatFragment.nisabValue = 0;
	}

	/** The Muslim tools opened from the home menu's tile, on the zakat tab. */
	static ActivityController<MuslimMainActivity> openZakat() {
		// Starts from the home screen so the shell gets the same intent the home menu's tile
		// builds.
		MainActivity main = Screens.start(MainActivity.class);
		Screens.click(main, R.id.menu_button4);
		Intent tools = Screens.nextIntent(main);
		// `setup()` takes the shell through create, start, resume and making it visible; the
		// controller is returned so tests can drive its lifecycle later.
		ActivityController<MuslimMainActivity> shell = Robolectric.buildActivity(MuslimMainActivity.class, tools).setup();
		Screens.click(shell.get(), R.id.tab_zakat);
		return shell;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Keys are the member number followed by the name; with the number null, Java string
	 * concatenation gives "nullzakat_surplus_money".
	 */
	private static String key(String name) {
		return MuslimHomeApplication.getMemberNo() + name;
	}

	/** Leaves the shell for a calculator and comes back, as the tab is shown again. */
	private static void comeBack(ActivityController<MuslimMainActivity> shell) {
		// Goes through the lifecycle of a return from another activity, which is when the overview
		// shows saved results again.
		shell.pause().stop().restart().start().resume();
	}

	@Test
	public void overviewShowsPricesNisabAndSavedResultsOnTheChosenYear() {
		// `commit()` writes before the shell opens, so the overview reads these values on its
		// first showing.
		MuslimHomeApplication.preferences.edit().putString(key("zakat_surplus_money"), "100.00")
				.putString(key("zakat_gold_silver"), "200.00").putString(key("zakat_business"), "300.00")
				.putString(key("zakat_mineral"), "1000.00").putString(key("zakat_agriculture_no"), "20.0")
				.putString(key("zakat_agriculture_have"), "10.0").putString(key("zakat_livestock_camel"), "0,0,0,0,2,0")
				.putString(key("zakat_livestock_sheep"), "1,2,3").putString(key("zakat_livestock_cow"), "0,1").commit();
		ActivityController<MuslimMainActivity> shell = openZakat();
		MuslimMainActivity tools = shell.get();
		// The prices load asynchronously, so the test waits for gold before checking the three
		// statics.
		Wait.until(() -> ZakatFragment.auPrice > 0);
		assertEquals(480.5, ZakatFragment.auPrice, 0);
		assertEquals(5.9, ZakatFragment.agPrice, 0);
		// 85 g × 480.50 = 40842.50; the tolerance allows for floating-point error in the product.
		assertEquals(40842.5, ZakatFragment.nisabValue, 1e-9);

		assertEquals("￥100.00", text(tools, R.id.zakat_surplus_text));
		assertEquals("￥200.00", text(tools, R.id.zakat_gold_silver_text));
		assertEquals("￥300.00", text(tools, R.id.zakat_business_text));
		assertEquals("￥1000.00", text(tools, R.id.zakat_mineral_text));
		// The total is the four money results: 100 + 200 + 300 + 1000 = 1600.
		assertEquals("￥1600.00", text(tools, R.id.zakat_total_text));
		assertEquals("20.00kg", text(tools, R.id.agriculture_no_text));
		assertEquals("30.00kg", text(tools, R.id.zakat_agriculture_text));
		// The camel string's fifth slot holds 2, shown as a count with its age label.
		assertEquals("2峰", text(tools, R.id.camel_count_text));
		assertEquals("(两岁满的母驼)", text(tools, R.id.camel_age_text));
		// Slots that are 0 hide their text: the camel's second line and, with "0,1", the cow's
		// first.
		assertEquals(View.GONE, tools.findViewById(R.id.camel_count_text2).getVisibility());
		assertEquals(View.GONE, tools.findViewById(R.id.cow_count_text).getVisibility());
		assertEquals("1头", text(tools, R.id.cow_count_text2));
		assertEquals("3只", text(tools, R.id.sheep_third_text));

		// the Hijri year rescales the 2.5% results to 2.575%, the 20% mineral result stays
		Screens.click(tools, R.id.zakat_hijri_radio);
		// 100 × 1.03 = 103, the ratio of 2.575% to 2.5%.
		assertEquals("￥103.00", text(tools, R.id.zakat_surplus_text));
		assertEquals("￥1000.00", text(tools, R.id.zakat_mineral_text));
		// 103 + 206 + 309 + 1000 = 1618.
		assertEquals("￥1618.00", text(tools, R.id.zakat_total_text));
		// The Hijri choice survives the shell leaving and coming back; the gold and silver figure,
		// not checked before, is 206 after it.
		comeBack(shell);
		assertEquals("￥206.00", text(tools, R.id.zakat_gold_silver_text));
		assertEquals("￥1000.00", text(tools, R.id.zakat_mineral_text));
		assertEquals("￥1618.00", text(tools, R.id.zakat_total_text));
		// Switching back to the Gregorian year restores the figures as saved: 300 and 1600.
		Screens.click(tools, R.id.zakat_gregorian_radio);
		assertEquals("￥300.00", text(tools, R.id.zakat_business_text));
		assertEquals("￥1600.00", text(tools, R.id.zakat_total_text));

		// Tapping the total hides its detail and unchecks its box.
		Screens.click(tools, R.id.zakat_total);
		assertEquals(View.GONE, tools.findViewById(R.id.zakat_total_detail_layout).getVisibility());
		assertFalse(((CheckBox) tools.findViewById(R.id.zakat_total_checkBox)).isChecked());

		Screens.click(tools, R.id.about_muslim_zakat);
		Activity explanation = Screens.next(tools);
		assertTrue(explanation instanceof ExplanationActivity);
		assertTrue(textOf(explanation.getWindow().getDecorView()).contains("85克黄金或595克白银"));
	}

	/**
	 * After a first load, the test resets the statics and empties the store's price table; a
	 * second open must still get 480.5 and 5.9, so they come from a cache.
	 */
	@Test
	public void pricesComeFromTheirCacheWhenTheStandInRefuses() throws Exception {
		openZakat();
		Wait.until(() -> ZakatFragment.auPrice > 0);
		// Without this reset, the first open's values would pass the checks below however the
		// second open behaved.
		ZakatFragment.auPrice = 0;
		ZakatFragment.agPrice = 0;
		ZakatFragment.nisabValue = 0;
		Backend backend = Backend.start();
		List<Row> prices;
		synchronized (backend.store) {
			// A copy is taken before clearing, so the `finally` block can put the rows back for
			// later tests.
			prices = new ArrayList<Row>(backend.store.table("metal_prices"));
			backend.store.table("metal_prices").clear();
		}
		try {
			openZakat();
			// Waits on `nisabValue`, the last value derived from the prices.
			Wait.until(() -> ZakatFragment.nisabValue > 0);
			assertEquals(480.5, ZakatFragment.auPrice, 0);
			assertEquals(5.9, ZakatFragment.agPrice, 0);
		} finally {
			synchronized (backend.store) {
				backend.store.table("metal_prices").addAll(prices);
			}
		}
	}

	/**
	 * Starts signed out, so the results are saved under keys beginning "null".
	 */
	@Test
	public void surplusAndGoldSilverResultsAreSavedForTheOverview() {
		ActivityController<MuslimMainActivity> shell = openZakat();
		MuslimMainActivity tools = shell.get();
		Wait.until(() -> ZakatFragment.auPrice > 0);

		Screens.click(tools, R.id.zakat_surplus_icon);
		SurplusMoneyActivity surplus = (SurplusMoneyActivity) Screens.next(tools);
		// The surplus calculator shows the gold price per gram it compares against.
		assertEquals("￥480.5/g", text(surplus, R.id.surplus_price_label));
		Screens.type(surplus, R.id.surplus_item_cash_text, "20000");
		Screens.type(surplus, R.id.surplus_item_deposit_text, "30000");
		Screens.type(surplus, R.id.surplus_item_debt_text, "10000");
		// 40000 is below 85 g of gold
		assertEquals("0", text(surplus, R.id.subtotal_input));
		Screens.type(surplus, R.id.surplus_item_receivables_text, "10000.999");
		assertEquals("10000.99", text(surplus, R.id.surplus_item_receivables_text));
		// 20000 + 30000 − 10000 + 10000.99 = 50000.99, above the nisab, × 2.5% = 1250.02; the
		// input keeps only two decimals.
		assertEquals("1250.02", text(surplus, R.id.subtotal_input));
		Screens.click(surplus, R.id.zakat_rate1);
		// The other rate gives 1287.52, which is 1250.02 × 1.03.
		assertEquals("1287.52", text(surplus, R.id.subtotal_input));
		Screens.click(surplus, R.id.title_right_layout);
		assertTrue(surplus.isFinishing());

		Screens.click(tools, R.id.zakat_gold_silver_icon);
		GoldSilverActivity gold = (GoldSilverActivity) Screens.next(tools);
		assertEquals("￥5.9/g", text(gold, R.id.silver_price_label));
		Screens.type(gold, R.id.gold_24k_edit, "80");
		Screens.type(gold, R.id.gold_22k_edit, "10");
		// 80 + 10 x 0.917 g of pure gold, counted in whole grams
		assertEquals("89", text(gold, R.id.gold_total_edit));
		// 89 g × 480.50 = 42764.50, above the 40842.50 nisab.
		assertEquals("42764.5", text(gold, R.id.gold_money_edit));
		// 42764.50 × 2.5% = 1069.11.
		assertEquals("1069.11", text(gold, R.id.subtotal_edit));
		Screens.click(gold, R.id.wafk);
		// The other rate gives 1101.18, 1069.11 × 1.03.
		assertEquals("1101.18", text(gold, R.id.subtotal_edit));
		Screens.click(gold, R.id.content_layout);
		assertTrue(gold.isFinishing());

		comeBack(shell);
		// The overview shows the 2.5% figures, not the 1.03 ones chosen before saving.
		assertEquals("￥1250.02", text(tools, R.id.zakat_surplus_text));
		assertEquals("￥1069.11", text(tools, R.id.zakat_gold_silver_text));
		// 1250.02 + 1069.11 = 2319.13.
		assertEquals("￥2319.13", text(tools, R.id.zakat_total_text));
		// the inputs come back on the calculator's next visit
		Screens.click(tools, R.id.zakat_surplus_icon);
		SurplusMoneyActivity again = (SurplusMoneyActivity) Screens.next(tools);
		// The debt input comes back from an earlier save, so the calculator reads its own saved
		// fields on opening.
		assertEquals("10000", text(again, R.id.surplus_item_debt_text));
	}

	/**
	 * 0.5 g of silver × 5.90 = 2.95 stays fractional.
	 */
	@Test
	public void goldAndSilverWeighedInDecimalGramsKeepTheirFractions() {
		MuslimMainActivity tools = openZakat().get();
		Wait.until(() -> ZakatFragment.auPrice > 0);
		Screens.click(tools, R.id.zakat_gold_silver_icon);
		GoldSilverActivity gold = (GoldSilverActivity) Screens.next(tools);
		Screens.type(gold, R.id.silver_total_edit, "0.5");
		assertEquals("2.95", text(gold, R.id.silver_money_edit));
		// 84.5 + 0.6 x 0.917 g of pure gold reach the 85 g nisab
		Screens.type(gold, R.id.gold_24k_edit, "84.5");
		Screens.type(gold, R.id.gold_22k_edit, "0.6");
		assertEquals("85", text(gold, R.id.gold_total_edit));
		// With 85 g of gold at 480.50 and 2.95 of silver, (40842.50 + 2.95) × 2.5% = 1021.14.
		assertEquals("1021.14", text(gold, R.id.subtotal_edit));
	}

	/**
	 * Each calculator is saved and closed before the next one opens, then the shell comes back
	 * once to show them all.
	 */
	@Test
	public void businessMineralAgricultureAndLivestockResultsAreSavedForTheOverview() {
		ActivityController<MuslimMainActivity> shell = openZakat();
		MuslimMainActivity tools = shell.get();
		Wait.until(() -> ZakatFragment.nisabValue > 0);

		Screens.click(tools, R.id.zakat_business_icon);
		BusinessZakatActivity business = (BusinessZakatActivity) Screens.next(tools);
		Screens.type(business, R.id.goods_edit, "20000");
		Screens.type(business, R.id.share_edit, "20000");
		// 20000 + 20000 = 40000 is below the nisab, so nothing is due.
		assertEquals("0", text(business, R.id.subtotal_edit));
		Screens.type(business, R.id.share_edit, "30000");
		// 20000 + 30000 = 50000 × 2.5% = 1250.00.
		assertEquals("1250.00", text(business, R.id.subtotal_edit));
		Screens.click(business, R.id.content_layout);

		Screens.click(tools, R.id.zakat_mineral_icon);
		MineralZakatActivity mineral = (MineralZakatActivity) Screens.next(tools);
		Screens.type(mineral, R.id.mineral_goods_input, "40000");
		// 40000 is below the nisab, so nothing is due.
		assertEquals("0", text(mineral, R.id.subtotal_input));
		Screens.type(mineral, R.id.mineral_goods_input, "50000");
		// 50000 × 20% = 10000.00; mineral wealth uses 20%, not 2.5%.
		assertEquals("10000.00", text(mineral, R.id.subtotal_input));
		Screens.click(mineral, R.id.title_right_layout);

		Screens.click(tools, R.id.zakat_agriculture_icon);
		AgricultureZakatActivity agriculture = (AgricultureZakatActivity) Screens.next(tools);
		Screens.type(agriculture, R.id.no_edit, "200");
		Screens.type(agriculture, R.id.have_edit, "300");
		// 200 × 10% = 20.0 and 300 × 5% = 15.0.
		assertEquals("20.0", text(agriculture, R.id.no_total_edit));
		assertEquals("15.0", text(agriculture, R.id.have_total_edit));
		Screens.click(agriculture, R.id.content_layout);

		Screens.click(tools, R.id.zakat_livestock_icon);
		LivestockZakatActivity livestock = (LivestockZakatActivity) Screens.next(tools);
		Screens.type(livestock, R.id.livestock_item_camel_count_text, "80");
		Screens.type(livestock, R.id.livestock_item_cow_count_text, "70");
		Screens.type(livestock, R.id.livestock_item_sheep_count_text, "130");
		// 80 camels give two camels of one age, and the second slot of the string is empty.
		assertEquals("2峰两岁满的母驼  ", text(livestock, R.id.livestock_item_camel_subtotal_text));
		assertEquals("1头一岁公牛或母牛  1头两岁公牛或母牛", text(livestock, R.id.livestock_item_cow_subtotal_text));
		// 130 sheep give 2.
		assertEquals("2", text(livestock, R.id.livestock_item_sheep_subtotal_text));
		Screens.click(livestock, R.id.title_right_layout);
		assertTrue(livestock.isFinishing());

		comeBack(shell);
		assertEquals("￥1250.00", text(tools, R.id.zakat_business_text));
		assertEquals("￥10000.00", text(tools, R.id.zakat_mineral_text));
		// 1250 + 10000 = 11250; agriculture and livestock are not money and stay out of the total.
		assertEquals("￥11250.00", text(tools, R.id.zakat_total_text));
		assertEquals("15.00kg", text(tools, R.id.agriculture_have_text));
		// 20 + 15 = 35.00 kg.
		assertEquals("35.00kg", text(tools, R.id.zakat_agriculture_text));
		assertEquals("2峰", text(tools, R.id.camel_count_text));
		assertEquals("(两岁满的母驼)", text(tools, R.id.camel_age_text));
		assertEquals("1头", text(tools, R.id.cow_count_text));
		assertEquals("1头", text(tools, R.id.cow_count_text2));
		// The sheep result is shown in the second slot; the first shows 0.
		assertEquals("0只", text(tools, R.id.sheep_first_text));
		assertEquals("2只", text(tools, R.id.sheep_second_text));

		// lowered below the thresholds: none due is saved and shown
		Screens.click(tools, R.id.zakat_livestock_icon);
		LivestockZakatActivity lowered = (LivestockZakatActivity) Screens.next(tools);
		// Counts below each threshold save a zero result, which overwrites the earlier one.
		Screens.type(lowered, R.id.livestock_item_camel_count_text, "3");
		Screens.type(lowered, R.id.livestock_item_cow_count_text, "20");
		Screens.type(lowered, R.id.livestock_item_sheep_count_text, "30");
		Screens.click(lowered, R.id.title_right_layout);
		comeBack(shell);
		// The overview shows 0 and hides the cow's second line.
		assertEquals("0峰", text(tools, R.id.camel_count_text));
		assertEquals("0头", text(tools, R.id.cow_count_text));
		assertEquals(View.GONE, tools.findViewById(R.id.cow_count_text2).getVisibility());
		assertEquals("0只", text(tools, R.id.sheep_third_text));
	}

	@Test
	public void cowsAreCountedInWholeTensSoSeventyFiveAreDueAsSeventy() {
		ActivityController<MuslimMainActivity> shell = openZakat();
		MuslimMainActivity tools = shell.get();
		Screens.click(tools, R.id.zakat_livestock_icon);
		LivestockZakatActivity livestock = (LivestockZakatActivity) Screens.next(tools);
		Screens.type(livestock, R.id.livestock_item_cow_count_text, "75");
		// 75 gives the same as 70: one of each of the two cow ages.
		assertEquals("1头一岁公牛或母牛  1头两岁公牛或母牛", text(livestock, R.id.livestock_item_cow_subtotal_text));
		Screens.type(livestock, R.id.livestock_item_cow_count_text, "65");
		// 65 counts as 60: two of the first age, with the second slot empty.
		assertEquals("2头一岁公牛或母牛  ", text(livestock, R.id.livestock_item_cow_subtotal_text));
	}

	/**
	 * No results are saved at the start.
	 */
	@Test
	public void calculatorsGiveNothingBelowTheirThresholdsAndRefuseAnEmptySave() {
		ActivityController<MuslimMainActivity> shell = openZakat();
		MuslimMainActivity tools = shell.get();
		Wait.until(() -> ZakatFragment.nisabValue > 0);
		// nothing saved: one "0头" row
		assertEquals(View.GONE, tools.findViewById(R.id.cow_age_text2).getVisibility());

		// Saving with nothing entered shows a toast and keeps the calculator open.
		Screens.click(tools, R.id.zakat_mineral_icon);
		MineralZakatActivity mineral = (MineralZakatActivity) Screens.next(tools);
		Screens.click(mineral, R.id.title_right_layout);
		assertEquals("尚未有计算结果，请输入相应数值!", Screens.toast());
		assertFalse(mineral.isFinishing());
		// A lone "." is cleared from the input.
		Screens.type(mineral, R.id.mineral_goods_input, ".");
		assertEquals("", text(mineral, R.id.mineral_goods_input));

		Screens.click(tools, R.id.zakat_livestock_icon);
		LivestockZakatActivity livestock = (LivestockZakatActivity) Screens.next(tools);
		// Each pair is a camel count and the sheep it is shown as due: below 25 camels the result
		// is in sheep (5 gives 1, 24 gives 4), and the camel result stays "0".
		int[][] camels = { { 4, 0 }, { 5, 1 }, { 24, 4 } };
		for (int[] c : camels) {
			Screens.type(livestock, R.id.livestock_item_camel_count_text, String.valueOf(c[0]));
			// The camel count goes into the message, so a failure names the case.
			assertEquals(c[0] + " camels", String.valueOf(c[1]), text(livestock, R.id.livestock_item_sheep_subtotal_text));
			assertEquals("0", text(livestock, R.id.livestock_item_camel_subtotal_text));
		}
		// The camel field is emptied, so its sheep result does not mix with the 39 sheep below.
		Screens.type(livestock, R.id.livestock_item_camel_count_text, "");
		Screens.type(livestock, R.id.livestock_item_sheep_count_text, "39");
		Screens.type(livestock, R.id.livestock_item_cow_count_text, "29");
		// 39 sheep and 29 cows are both below their thresholds.
		assertEquals("0", text(livestock, R.id.livestock_item_sheep_subtotal_text));
		assertEquals("0", text(livestock, R.id.livestock_item_cow_subtotal_text));
		// the clear button shows while its field has focus
		livestock.findViewById(R.id.livestock_item_cow_count_text).requestFocus();
		// The cow label is visible while the cow field has focus.
		assertEquals(View.VISIBLE, livestock.findViewById(R.id.livestock_item_cow_label).getVisibility());
		// Clicking the label empties its field.
		Screens.click(livestock, R.id.livestock_item_cow_label);
		assertEquals("", text(livestock, R.id.livestock_item_cow_count_text));
		// Leaving by the back button saves nothing, so no cow key appears in the preferences.
		Screens.click(livestock, R.id.left_button_layout);
		assertTrue(livestock.isFinishing());
		SharedPreferences prefs = MuslimHomeApplication.preferences;
		assertFalse(prefs.contains(key("zakat_livestock_cow")));
	}

	/** All the text that the views below root show, one line each. */
	static String textOf(View root) {
		// Walks the tree depth first in child order.
		StringBuilder all = new StringBuilder();
		// A `TextView` adds its text and a newline.
		if (root instanceof TextView)
			all.append(((TextView) root).getText()).append('\n');
		// A `ViewGroup` adds its children's text in order.
		if (root instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
				all.append(textOf(((android.view.ViewGroup) root).getChildAt(i)));
		// An empty tree gives "".
		return all.toString();
	}
}
