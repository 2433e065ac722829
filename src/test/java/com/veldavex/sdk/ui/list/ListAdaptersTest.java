/*
 * Tests FilterableAdapter's prefix filter through a minimal String subclass, and ClickAdapter's
 * row binding using clicks that ClickParser builds from JSON. Click timestamps are set relative to
 * now in New York time, so each row's age stays the same whenever the test runs. That age,
 * together with the status, decides which row offers the missing button.
 */
package com.veldavex.sdk.ui.list;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Click;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.net.parse.ClickParser;

import net.mirinix.standin.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(StandInRunner.class)
public class ListAdaptersTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The smallest concrete adapter; getView returns null because only items and counts are
     * checked.
     */
    static final class Names extends FilterableAdapter<String> {
        Names() {
            super(RuntimeEnvironment.getApplication());
        }

        public View getView(int p, View v, android.view.ViewGroup parent) {
            return null;
        }
    }

    /**
     * Reads through getCount and getItem, so it sees the filtered list, not the full one.
     */
    private static List<String> shown(FilterableAdapter<String> adapter) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) list.add(adapter.getItem(i));
        return list;
    }

    private static void filter(FilterableAdapter<String> adapter, String query) {
        // Calls performFiltering and publishResults directly, so results appear synchronously
        // instead of after Filter.filter's background pass.
        FilterableAdapter<String>.ItemFilter filter = (FilterableAdapter<String>.ItemFilter) adapter.getFilter();
        filter.publishResults(query, filter.performFiltering(query));
    }

    @Test
    public void filterMatchesTheTextOrAnyWordByPrefixIgnoringCase() {
        Names adapter = new Names();
        // "CAR" matches "Car Wash" by its first word and "Fast car" by its second. "Scary" does
        // not match, because "car" sits inside the word.
        adapter.replaceAll(Arrays.asList("Car Wash", "Fast car", "Bike", "Scary"));
        filter(adapter, "CAR");
        assertEquals(Arrays.asList("Car Wash", "Fast car"), shown(adapter));
        filter(adapter, "zzz");
        assertTrue(shown(adapter).isEmpty());
        // Once filtered, changes go to the full list and show after the next pass.
        adapter.replaceAll(Arrays.asList("Bike", "Bicycle"));
        assertTrue(shown(adapter).isEmpty());
        filter(adapter, "");
        assertEquals(Arrays.asList("Bike", "Bicycle"), shown(adapter));
    }

    /**
     * Formats now minus the given minutes in the pattern and zone ClickParser reads, so parsing
     * recovers that same instant.
     */
    private static String ago(long minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return format.format(new Date(System.currentTimeMillis() - minutes * 60_000));
    }

    private ClickAdapter clicks(OfferType type) throws Exception {
        String click = "{\"offer_name\":\"%s\",\"click_status\":\"%s\",\"timestamp\":\"%s\",\"offer_id\":%d,\"sec_token\":\"t%d\",\"amount\":%s}";
        // Each click differs from Farm in one way: Quiz is only 10 minutes old, Maps has status
        // completed, and Old is 20161 minutes (14 days and one minute) old.
        ArrayList<Click> list = ClickParser.parseClicks(new JSONObject("{\"response\":{\"results\":["
                + String.format(Locale.US, click, "Farm", "clicked", ago(60), 11, 11, "7.0") + ","
                + String.format(Locale.US, click, "Quiz", "clicked", ago(10), 12, 12, "1.239") + ","
                + String.format(Locale.US, click, "Maps", "completed", ago(60), 13, 13, "3") + ","
                + String.format(Locale.US, click, "Old", "clicked", ago(20161), 14, 14, "3") + "]}}"));
        ClickAdapter adapter = new ClickAdapter(host, type);
        adapter.currencySymbol = "pts";
        adapter.replaceAll(list);
        return adapter;
    }

    private View row(ClickAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(host));
    }

    @Test
    public void clickRowShowsNameStatusAmountAndTheMissingButtonOnlyForAReportableClick() throws Exception {
        ClickAdapter adapter = clicks(OfferType.OFFER_WALL);
        View first = row(adapter, 0);
        assertEquals("Farm", ((TextView) first.findViewById(R.id.offer_name)).getText().toString());
        assertEquals("clicked", ((TextView) first.findViewById(R.id.click_status)).getText().toString());
        // The amount 7.0 is shown as "7" and 1.239 as "1.24", each followed by the currency
        // symbol.
        assertEquals("7 pts", ((TextView) first.findViewById(R.id.amount)).getText().toString());
        assertEquals("1.24 pts", ((TextView) row(adapter, 1).findViewById(R.id.amount)).getText().toString());
        TextView missing = first.findViewById(R.id.missing_btn);
        // The button label includes the adapter's currency symbol.
        assertEquals("Missing pts?", missing.getText().toString());
        int[] expected = {View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], row(adapter, i).findViewById(R.id.missing_btn).getVisibility());
        }
        // The same Farm click in a SURVEYS adapter hides the button, so the offer type also
        // decides visibility.
        assertEquals(View.INVISIBLE, row(clicks(OfferType.SURVEYS), 0).findViewById(R.id.missing_btn).getVisibility());
    }
}
